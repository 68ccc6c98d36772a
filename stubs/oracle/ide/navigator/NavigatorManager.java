// Stand-in for the host IDE framework: owns a navigator window, e.g. the workspace (Applications) navigator.
package oracle.ide.navigator;

public class NavigatorManager {
    private static volatile NavigatorManager workspaceNavigatorManager;

    private final NavigatorWindow navigatorWindow;

    public NavigatorManager(NavigatorWindow navigatorWindow) {
        this.navigatorWindow = navigatorWindow;
    }

    /** The manager of the workspace navigator, or null when the IDE has no UI. */
    public static NavigatorManager getWorkspaceNavigatorManager() {
        return workspaceNavigatorManager;
    }

    /** Host-internal: set at boot. */
    public static void setWorkspaceNavigatorManager(NavigatorManager manager) {
        workspaceNavigatorManager = manager;
    }

    public NavigatorWindow getNavigatorWindow() {
        return navigatorWindow;
    }
}
