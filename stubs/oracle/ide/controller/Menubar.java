// Stand-in for the host IDE framework: the main window's menu bar, menus ordered by weight and items by section.
package oracle.ide.controller;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Menus and items carry their weight and section as client properties. Opening a menu made here
 * first updates the actions of its items for the current Context.
 */
public class Menubar {
    static final String WEIGHT = "oracle.ide.controller.weight";
    static final String SECTION = "oracle.ide.controller.section";

    private final JMenuBar menuBar = new JMenuBar();

    /**
     * A new menu (not yet on the bar); an '&' in the label marks the mnemonic. The section is the
     * one its items go to unless added with another.
     */
    public JMenu createMenu(String label, float weight, float section) {
        JMenu menu = new JMenu(StringUtils.stripMnemonic(label));
        int mnemonic = StringUtils.getMnemonicKeyCode(label);
        if (mnemonic != 0) {
            menu.setMnemonic(mnemonic);
        }
        menu.putClientProperty(WEIGHT, Float.valueOf(weight));
        menu.putClientProperty(SECTION, Float.valueOf(section));
        menu.addMenuListener(new UpdateOnOpen(menu));
        return menu;
    }

    /** A new submenu, to be added to a menu with add(item, menu, section). */
    public JMenu createSubMenu(String label, int mnemonic, float weight) {
        JMenu menu = new JMenu(label);
        if (mnemonic != 0) {
            menu.setMnemonic(mnemonic);
        }
        menu.putClientProperty(WEIGHT, Float.valueOf(weight));
        menu.addMenuListener(new UpdateOnOpen(menu));
        return menu;
    }

    /** A menu item for the action: a check box item when the action's "Check" value is true. */
    public JMenuItem createMenuItem(IdeAction action) {
        return newMenuItem(action);
    }

    static JMenuItem newMenuItem(IdeAction action) {
        if (Boolean.TRUE.equals(action.getValue("Check"))) {
            return new JCheckBoxMenuItem(action);
        }
        return new JMenuItem(action);
    }

    /** Puts the menu on the bar, after the menus of lower or equal weight. */
    public void add(JMenu menu) {
        float weight = weightOf(menu);
        int index = 0;
        while (index < menuBar.getMenuCount() && weightOf(menuBar.getMenu(index)) <= weight) {
            index++;
        }
        menuBar.add(menu, index);
        menuBar.revalidate();
    }

    /** Puts the item into the menu's section, separated from other sections. */
    public void add(JMenuItem item, JMenu menu, float section) {
        item.putClientProperty(SECTION, Float.valueOf(section));
        insert(menu.getPopupMenu(), item, section);
    }

    /** Host-internal: the Swing menu bar. */
    public JMenuBar getGUI() {
        return menuBar;
    }

    /**
     * Inserts the item after the items of sections up to its own (by weight inside a section) and
     * puts separators between sections.
     */
    static void insert(JPopupMenu popup, JComponent item, float section) {
        for (Component c : popup.getComponents()) {
            if (c instanceof JSeparator) {
                popup.remove(c);
            }
        }
        float weight = weightOf(item);
        int index = 0;
        Component[] items = popup.getComponents();
        while (index < items.length) {
            float s = sectionOf(items[index]);
            if (s > section || (s == section && weightOf(items[index]) > weight)) {
                break;
            }
            index++;
        }
        popup.insert(item, index);
        items = popup.getComponents();
        for (int i = items.length - 1; i > 0; i--) {
            if (sectionOf(items[i]) != sectionOf(items[i - 1])) {
                popup.insert(new JPopupMenu.Separator(), i);
            }
        }
    }

    static float weightOf(Component c) {
        Object w = c instanceof JComponent ? ((JComponent)c).getClientProperty(WEIGHT) : null;
        return w instanceof Float ? ((Float)w).floatValue() : 0f;
    }

    static float sectionOf(Component c) {
        Object s = c instanceof JComponent ? ((JComponent)c).getClientProperty(SECTION) : null;
        return s instanceof Float ? ((Float)s).floatValue() : MenuConstants.SECTION_DEFAULT;
    }

    /** Updates the actions of a menu's items when it opens. */
    private static final class UpdateOnOpen implements MenuListener {
        private final JMenu menu;

        UpdateOnOpen(JMenu menu) {
            this.menu = menu;
        }

        public void menuSelected(MenuEvent e) {
            Context context = Ide.getCurrentContext();
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem)c).getAction() instanceof IdeAction) {
                    ((IdeAction)((JMenuItem)c).getAction()).updateAction(context);
                }
            }
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuCanceled(MenuEvent e) {
        }
    }
}
