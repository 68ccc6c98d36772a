// Stand-in for the host IDE framework: helpers for showing docked windows.
package oracle.ide.docking;

public final class DockUtil {
    private DockUtil() {
    }

    /** Shows the dockable, brings its tab to the front and makes it the active view. */
    public static void showDockableWindow(Dockable dockable) {
        if (dockable != null) {
            DockStation.getDockStation().showDockable(dockable);
        }
    }
}
