package oracle.ideimpl.runner;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;

/**
 * Forwards context menu events to the {@code RunManagerUI}, if one exists.
 */
final class RunnerContextMenuListener implements ContextMenuListener {
    /**
     * Called when the context menu is brought up on the screen
     * @param cm the {@code ContextMenu}
     */
    public void menuWillShow(ContextMenu cm) {
        // The UI may not exist yet, so each callback looks it up afresh and does nothing when it
        // is null.
        RunManagerUI ui = RunManagerUI.getInstance();

        if (ui != null)
            ui.menuWillShow(cm);
    }

    /**
     * Handles the default action
     * @param context the context
     * @return {@code true} if the default action was handled,
     *         {@code false} otherwise
     */
    public boolean handleDefaultAction(Context context) {
        RunManagerUI ui = RunManagerUI.getInstance();

        // With no UI, the default action is reported as not handled.
        if (ui != null)
            return ui.handleDefaultAction(context);
        else
            return false;
    }

    /**
     * Called when the context menu is hidden
     * @param cm the {@code ContextMenu}
     */
    public void menuWillHide(ContextMenu cm) {
        RunManagerUI ui = RunManagerUI.getInstance();

        if (ui != null)
            ui.menuWillHide(cm);
    }
}
