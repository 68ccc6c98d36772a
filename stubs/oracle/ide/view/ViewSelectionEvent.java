// Stand-in for the host IDE framework: tells that the selection inside a view changed.
package oracle.ide.view;

import java.util.EventObject;

public class ViewSelectionEvent extends EventObject {
    public ViewSelectionEvent(View view) {
        super(view);
    }
}
