// Stand-in for the host IDE framework: navigator helpers for context menus.
package oracle.ide.navigator;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

public final class NavigatorConstants {
    /** Command name of the navigators' "New" item. */
    public static final String NEW_CMD = "New";

    private NavigatorConstants() {
    }

    /** Takes the "New" item out of the context menu, if it has one. */
    public static void removeNewMenuItem(ContextMenu popup) {
        for (JMenuItem item : popup.getItems()) {
            Action action = item.getAction();
            if (action instanceof IdeAction && NEW_CMD.equals(((IdeAction)action).getCommand())) {
                popup.remove(item);
            }
        }
    }
}
