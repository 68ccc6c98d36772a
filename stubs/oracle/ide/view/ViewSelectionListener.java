// Stand-in for the host IDE framework: listens for the selection inside a view changing.
package oracle.ide.view;

import java.util.EventListener;

public interface ViewSelectionListener extends EventListener {
    void viewSelectionChanged(ViewSelectionEvent e);
}
