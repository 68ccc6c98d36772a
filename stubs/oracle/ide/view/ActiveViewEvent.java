// Stand-in for the host IDE framework: tells that another view of the main window became active.
package oracle.ide.view;

import java.util.EventObject;

public class ActiveViewEvent extends EventObject {
    private final View view;

    public ActiveViewEvent(Object source, View view) {
        super(source);
        this.view = view;
    }

    /** The view that became active. */
    public View getView() {
        return view;
    }
}
