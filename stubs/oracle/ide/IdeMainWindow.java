// Stand-in for the host IDE framework: the main window (menu bar, dock area, editor area, log window, status bar).
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;

/**
 * The active view is the view whose GUI last got the keyboard focus or whose tab was selected by
 * hand (or that the host activated); listeners hear of every change. Closing the window runs
 * ExitCommand.
 */
public class IdeMainWindow extends JFrame {
    private final JTabbedPane dockArea = new JTabbedPane(JTabbedPane.BOTTOM);
    private final JPanel editorArea = new JPanel(new BorderLayout());
    private final JSplitPane topSplit;
    private final JSplitPane mainSplit;
    private final Component logWindow;
    private final List<ActiveViewListener> activeViewListeners =
        new CopyOnWriteArrayList<ActiveViewListener>();
    private volatile View lastActiveView;

    IdeMainWindow(String title, Menubar menubar, Component statusBar, Component logWindow) {
        super(title);
        this.logWindow = logWindow;
        setJMenuBar(menubar.getGUI());
        editorArea.setBackground(Color.GRAY.brighter());
        editorArea.setPreferredSize(new Dimension(700, 450));
        dockArea.setPreferredSize(new Dimension(280, 450));
        dockArea.setVisible(false);
        dockArea.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                View view = findView(dockArea.getSelectedComponent());
                if (view != null) {
                    setActiveView(view);
                }
            }
        });
        logWindow.setPreferredSize(new Dimension(980, 220));
        logWindow.setVisible(false);
        topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, dockArea, editorArea);
        mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplit, logWindow);
        mainSplit.setResizeWeight(1.0);
        JPanel content = new JPanel(new BorderLayout());
        content.add(mainSplit, BorderLayout.CENTER);
        if (statusBar instanceof JComponent) {
            ((JComponent)statusBar).setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        }
        content.add(statusBar, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                ExitCommand.exit();
            }
        });
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
            "permanentFocusOwner", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    View view = findView((Component)e.getNewValue());
                    if (view != null) {
                        setActiveView(view);
                    }
                }
            });
        pack();
    }

    public void addActiveViewListener(ActiveViewListener listener) {
        activeViewListeners.add(listener);
    }

    /** The view that was active last, or null. */
    public View getLastActiveView() {
        return lastActiveView;
    }

    /** Host-internal: makes the view the active one and tells the listeners. */
    public void setActiveView(View view) {
        if (view == null || view == lastActiveView) {
            return;
        }
        lastActiveView = view;
        ActiveViewEvent event = new ActiveViewEvent(this, view);
        for (ActiveViewListener listener : activeViewListeners) {
            listener.activeViewChanged(event);
        }
    }

    /**
     * Updates every registered action for the current Context (on the event thread), so that menu
     * items and buttons show the right state.
     */
    public static void updateVisibleActions() {
        if (Ide.getMainWindow() == null) {
            return;
        }
        Runnable update = new Runnable() {
            public void run() {
                Context context = Ide.getCurrentContext();
                for (IdeAction action : IdeAction.getActions()) {
                    action.updateAction(context);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
        } else {
            SwingUtilities.invokeLater(update);
        }
    }

    /** Host-internal: the dock area, one tab per visible docked window. */
    public JTabbedPane getDockArea() {
        return dockArea;
    }

    /** Host-internal: shows the dock area while it has tabs. */
    public void dockAreaChanged() {
        boolean show = dockArea.getTabCount() > 0;
        if (show != dockArea.isVisible()) {
            dockArea.setVisible(show);
            topSplit.resetToPreferredSizes();
        }
        topSplit.revalidate();
    }

    /** Host-internal: shows or hides the log window. */
    public void setLogWindowVisible(boolean show) {
        if (show != logWindow.isVisible()) {
            logWindow.setVisible(show);
            mainSplit.resetToPreferredSizes();
        }
        mainSplit.revalidate();
    }

    private static View findView(Component c) {
        for (; c != null; c = c.getParent()) {
            if (c instanceof JComponent) {
                Object view = ((JComponent)c).getClientProperty(View.VIEW_KEY);
                if (view instanceof View) {
                    return (View)view;
                }
            }
        }
        return null;
    }
}
