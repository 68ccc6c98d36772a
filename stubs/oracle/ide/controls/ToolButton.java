// Stand-in for the host IDE framework: a toolbar button running an action.
package oracle.ide.controls;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Shows the action's icon (its name only when it has no icon) and is not focusable, like toolbar
 * buttons.
 */
public class ToolButton extends JButton {
    public ToolButton(Action action) {
        // Without an action nothing is configured from one, so the button's own setters aren't
        // called with nulls.
        if (action != null) {
            setAction(action);
        }
        setFocusable(false);
        setMargin(new Insets(2, 2, 2, 2));
        setHideActionText(action == null || action.getValue(Action.SMALL_ICON) != null);
    }
}
