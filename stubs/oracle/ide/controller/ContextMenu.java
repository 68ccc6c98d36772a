// Stand-in for the host IDE framework: a view's popup menu, filled by its ContextMenuListeners each time it shows.
package oracle.ide.controller;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;
import oracle.ide.view.View;

/**
 * show() empties the menu, sets its Context and lets the listeners fill it (menuWillShow); hiding it
 * calls menuWillHide. The listeners are the menu's own plus those the manifests declared for the
 * view of the Context.
 */
public class ContextMenu {
    private static final Map<String, List<ContextMenuListener>> viewListeners =
        new HashMap<String, List<ContextMenuListener>>();

    private final List<ContextMenuListener> listeners = new CopyOnWriteArrayList<ContextMenuListener>();
    private final JPopupMenu popup = new JPopupMenu();
    private volatile Context context;

    public ContextMenu() {
        popup.putClientProperty(ContextMenu.class, this);
        popup.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                fireMenuWillHide();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /** Host-internal: a listener for the context menus of every view with that id. */
    public static void registerViewListener(String viewId, ContextMenuListener listener) {
        synchronized (viewListeners) {
            List<ContextMenuListener> list = viewListeners.get(viewId);
            if (list == null) {
                list = new ArrayList<ContextMenuListener>();
                viewListeners.put(viewId, list);
            }
            list.add(listener);
        }
    }

    public void addContextMenuListener(ContextMenuListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The Context the menu was last shown for. */
    public Context getContext() {
        return context;
    }

    public JMenuItem createMenuItem(IdeAction action) {
        return Menubar.newMenuItem(action);
    }

    public void add(JMenuItem item) {
        add(item, MenuConstants.SECTION_DEFAULT);
    }

    /** Adds the item to its section; sections are kept in order with separators between them. */
    public void add(JMenuItem item, float section) {
        item.putClientProperty(Menubar.SECTION, Float.valueOf(section));
        Menubar.insert(popup, item, section);
    }

    /** Host-internal: removes an item. */
    public void remove(JMenuItem item) {
        popup.remove(item);
    }

    /** Host-internal: the menu items currently in the menu. */
    public List<JMenuItem> getItems() {
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem) {
                items.add((JMenuItem)c);
            }
        }
        return items;
    }

    /** The Swing popup menu. */
    public JPopupMenu getGUI(boolean create) {
        return popup;
    }

    /**
     * Host-internal: fills the menu for the Context and shows it at x, y of the invoker. A menu left
     * empty is not shown, and its listeners get menuWillHide at once.
     */
    public void show(Context context, Component invoker, int x, int y) {
        if (popup.isVisible()) {
            popup.setVisible(false);
        }
        popup.removeAll();
        this.context = context;
        for (ContextMenuListener listener : allListeners()) {
            listener.menuWillShow(this);
        }
        if (getItems().isEmpty()) {
            fireMenuWillHide();
            return;
        }
        popup.show(invoker, x, y);
    }

    /** Host-internal: a double click in the view; asks the listeners until one handles it. */
    public boolean handleDefaultAction(Context context) {
        this.context = context;
        for (ContextMenuListener listener : allListeners()) {
            if (listener.handleDefaultAction(context)) {
                return true;
            }
        }
        return false;
    }

    private void fireMenuWillHide() {
        for (ContextMenuListener listener : allListeners()) {
            listener.menuWillHide(this);
        }
    }

    private List<ContextMenuListener> allListeners() {
        List<ContextMenuListener> all = new ArrayList<ContextMenuListener>();
        Context c = context;
        View view = c == null ? null : c.getView();
        if (view != null) {
            synchronized (viewListeners) {
                List<ContextMenuListener> list = viewListeners.get(view.getId());
                if (list != null) {
                    all.addAll(list);
                }
            }
        }
        all.addAll(listeners);
        return all;
    }
}
