// Stand-in for the host IDE framework: a Swing action with an on/off state for check items.
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * The state is kept under Action.SELECTED_KEY, so check menu items and toggle buttons built on the
 * action follow it.
 */
public abstract class ToggleAction extends AbstractAction {
    protected ToggleAction(String name, Icon icon) {
        super(name, icon);
    }

    public void setState(boolean state) {
        putValue(Action.SELECTED_KEY, Boolean.valueOf(state));
    }

    public boolean getState() {
        return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
    }
}
