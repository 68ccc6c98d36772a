// Stand-in for the host IDE framework: the dock station, i.e. the dock area at the left of the main window and the log window below.
package oracle.ide.docking;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.log.LogManager;
import oracle.ide.util.IdeUtil;
import oracle.ide.view.View;

/**
 * Docked windows are tabs of the dock area, in dock order, present while they are visible; docking
 * alone does not show a window. The log window is the main window's bottom part. The visibility
 * state is kept even without a main window; the Swing changes are made on the event thread.
 */
public final class DockStation {
    private static final DockStation INSTANCE = new DockStation();

    private final List<Dockable> docked = new ArrayList<Dockable>();
    private final Set<Dockable> visible = new HashSet<Dockable>();
    private final Map<String, DockableFactory> factories = new LinkedHashMap<String, DockableFactory>();
    private final Set<DockableFactory> installed = new HashSet<DockableFactory>();

    private DockStation() {
    }

    public static DockStation getDockStation() {
        return INSTANCE;
    }

    /**
     * Docks the dockable: placed after the dockable it is relative to, else at its position (tab
     * index). A dockable already docked stays where it is.
     */
    public void dock(Dockable dockable, DockingParam param) {
        if (dockable == null) {
            return;
        }
        synchronized (this) {
            if (docked.contains(dockable)) {
                return;
            }
            int index = docked.size();
            if (param != null && param.getRelativeTo() != null && docked.contains(param.getRelativeTo())) {
                index = docked.indexOf(param.getRelativeTo()) + 1;
            } else if (param != null && param.getRelativeTo() == null) {
                index = Math.max(0, Math.min(param.getPosition(), docked.size()));
            }
            docked.add(index, dockable);
        }
    }

    /** Shows or hides the dockable (docking it first if needed). */
    public void setDockableVisible(final Dockable dockable, final boolean show) {
        if (dockable == null) {
            return;
        }
        if (!isBottom(dockable)) {
            dock(dockable, null);
        }
        synchronized (this) {
            if (show ? !visible.add(dockable) : !visible.remove(dockable)) {
                return;
            }
        }
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                updateGUI(dockable);
            }
        });
    }

    public synchronized boolean isDockableVisible(Dockable dockable) {
        return visible.contains(dockable);
    }

    /** Host-internal: shows the dockable, brings its tab to the front and makes it the active view. */
    public void showDockable(final Dockable dockable) {
        setDockableVisible(dockable, true);
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                IdeMainWindow window = Ide.getMainWindow();
                if (window == null) {
                    return;
                }
                if (!isBottom(dockable)) {
                    JTabbedPane area = window.getDockArea();
                    int index = area.indexOfComponent(dockable.getGUI());
                    if (index != -1) {
                        area.setSelectedIndex(index);
                    }
                }
                if (dockable instanceof View) {
                    window.setActiveView((View)dockable);
                }
                dockable.getGUI().requestFocusInWindow();
            }
        });
    }

    /** Host-internal: the factory for the view type, installed by installDockableFactories. */
    public synchronized void registerDockableFactory(String viewId, DockableFactory factory) {
        factories.put(viewId, factory);
    }

    /** Host-internal: calls install() of every registered factory not installed yet. */
    public void installDockableFactories() {
        List<DockableFactory> toInstall = new ArrayList<DockableFactory>();
        synchronized (this) {
            for (DockableFactory factory : factories.values()) {
                if (installed.add(factory)) {
                    toInstall.add(factory);
                }
            }
        }
        for (DockableFactory factory : toInstall) {
            factory.install();
        }
    }

    private static boolean isBottom(Dockable dockable) {
        return dockable == LogManager.getLogManager().getLogWindow();
    }

    private void updateGUI(Dockable dockable) {
        IdeMainWindow window = Ide.getMainWindow();
        if (window == null) {
            return;
        }
        boolean show = isDockableVisible(dockable);
        if (isBottom(dockable)) {
            window.setLogWindowVisible(show);
            return;
        }
        JTabbedPane area = window.getDockArea();
        Component gui = dockable.getGUI();
        int index = area.indexOfComponent(gui);
        if (show && index == -1) {
            if (gui instanceof JComponent && dockable instanceof View) {
                ((JComponent)gui).putClientProperty(View.VIEW_KEY, dockable);
            }
            List<Dockable> before;
            synchronized (this) {
                before = new ArrayList<Dockable>(docked.subList(0, Math.max(0, docked.indexOf(dockable))));
            }
            int at = 0;
            for (Dockable d : before) {
                if (area.indexOfComponent(d.getGUI()) != -1) {
                    at++;
                }
            }
            area.insertTab(dockable.getTitleName(), dockable.getTabIcon(), gui, null, at);
        } else if (!show && index != -1) {
            area.removeTabAt(index);
        }
        window.dockAreaChanged();
    }
}
