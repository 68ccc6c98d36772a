// Stand-in for the host IDE framework: a dockable window showing a tree of model elements.
package oracle.ide.navigator;

import oracle.ide.docking.DockableWindow;

public abstract class NavigatorWindow extends DockableWindow {
    protected NavigatorWindow(String id) {
        super(id);
    }
}
