// Stand-in for the host IDE framework: fills a context menu before it shows.
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener {
    void menuWillShow(ContextMenu popup);

    void menuWillHide(ContextMenu popup);

    /** Called on a double click in the view; true when the listener handled it. */
    boolean handleDefaultAction(Context context);
}
