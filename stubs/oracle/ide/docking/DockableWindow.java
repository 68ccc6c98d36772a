// Stand-in for the host IDE framework: a view that lives in the dock station.
package oracle.ide.docking;

import oracle.ide.layout.ViewId;
import oracle.ide.view.View;

public abstract class DockableWindow extends View implements Dockable {
    protected DockableWindow(ViewId viewId) {
        super(viewId);
    }

    protected DockableWindow(String id) {
        super(id);
    }

    /** Whether the dock station shows it. */
    public boolean isVisible() {
        return DockStation.getDockStation().isDockableVisible(this);
    }
}
