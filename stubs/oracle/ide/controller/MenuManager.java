// Stand-in for the host IDE framework: the main menus registered by name ("View", "Run" ...).
package oracle.ide.controller;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

public final class MenuManager {
    private static final Map<String, JMenu> menus = new HashMap<String, JMenu>();

    private MenuManager() {
    }

    /** The menu registered under the name, or null. */
    public static synchronized JMenu getJMenu(String name) {
        return menus.get(name);
    }

    public static synchronized void putJMenu(String name, JMenu menu) {
        menus.put(name, menu);
    }
}
