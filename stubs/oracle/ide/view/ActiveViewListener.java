// Stand-in for the host IDE framework: listens for the active view of the main window changing.
package oracle.ide.view;

import java.util.EventListener;

public interface ActiveViewListener extends EventListener {
    void activeViewChanged(ActiveViewEvent e);
}
