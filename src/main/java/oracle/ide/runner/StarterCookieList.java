package oracle.ide.runner;

import java.util.ArrayList;

/**
 * Returned by a StarterFactory's canStart when it can start the node in more
 * than one way: each cookie in the list becomes a separate choice, paired
 * with the same factory.
 */
public class StarterCookieList extends ArrayList<Object> {
}
