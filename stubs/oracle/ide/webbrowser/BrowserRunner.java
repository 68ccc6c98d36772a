// Stand-in for the host IDE framework: opens URLs in a web browser (here: records them; no network).
package oracle.ide.webbrowser;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;

public class BrowserRunner {
    private static final BrowserRunner browserRunner = new BrowserRunner();

    private final List<URL> opened = new ArrayList<URL>();

    protected BrowserRunner() {
    }

    public static BrowserRunner getBrowserRunner() {
        return browserRunner;
    }

    /**
     * Asks for the URL to be shown. The stand-in host does not start a browser; it records the
     * URL, readable through getLastURL.
     * @param project the project asking, or null
     * @param browserName the browser to use, or null for the default
     */
    public synchronized void runBrowserOnURL(URL url, Project project, String browserName) {
        if (url != null) {
            opened.add(url);
        }
    }

    /** The last URL asked for, or null. */
    public synchronized URL getLastURL() {
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }

    /** Every URL asked for, in order. */
    public synchronized List<URL> getOpenedURLs() {
        return new ArrayList<URL>(opened);
    }
}
