// Stand-in for the host IDE framework: a toolbar button with a popup menu of actions.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.controller.IdeAction;

/**
 * Without an action of its own, pressing the button shows its popup menu under it; with one, it
 * runs that action.
 */
public class MenuToolButton extends ToolButton {
    private final JPopupMenu popup = new JPopupMenu();

    public MenuToolButton(IdeAction action) {
        super(action);
        popup.setInvoker(this);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getAction() == null && popup.getComponentCount() > 0) {
                    popup.show(MenuToolButton.this, 0, getHeight());
                }
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popup;
    }

    /** Adds a menu item for the action to the popup. */
    public void addPopupItem(ToggleAction action) {
        popup.add(new JMenuItem(action));
    }

    /** Removes the popup items of the action. */
    public void removePopupItem(IdeAction action) {
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem)c).getAction() == action) {
                popup.remove(c);
            }
        }
    }

    public void removeAllPopupItems() {
        popup.removeAll();
    }
}
