// Stand-in for the host IDE framework: docks an extension's windows and finds them by view id.
package oracle.ide.docking;

import oracle.ide.layout.ViewId;

public interface DockableFactory {
    /** Called once at boot, after the add-ins were initialized, to dock the factory's windows. */
    void install();

    Dockable getDockable(ViewId viewId);
}
