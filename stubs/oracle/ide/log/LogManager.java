// Stand-in for the host IDE framework: the log window, one tab per shown log page, and the pages' shared context menu.
package oracle.ide.log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.ContextMenu;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableWindow;
import oracle.ide.util.IdeUtil;
import oracle.ide.view.View;

/**
 * Pages are registered with addPage; a page gets a tab when it is shown and loses it when closed.
 * Selecting a tab by hand makes its page the active view. All tab changes are made on the event
 * thread.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private final List<LogPage> pages = new CopyOnWriteArrayList<LogPage>();
    private final Set<LogPage> openPages = Collections.synchronizedSet(new HashSet<LogPage>());
    private final ContextMenu contextMenu = new ContextMenu();
    private final LogWindow logWindow = new LogWindow();
    private JTabbedPane tabs;
    private boolean selectingTab;

    private LogManager() {
    }

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    /** Registers the page and builds its component, so the page has it before its tab is shown. */
    public void addPage(LogPage page) {
        if (!pages.contains(page)) {
            pages.add(page);
            page.getGUI();
        }
    }

    /** Host-internal: the pages added so far. */
    public List<LogPage> getPages() {
        return pages;
    }

    /** The one context menu of all pages; its Context's view is the page it is shown on. */
    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    /** Host-internal: the log window (a dockable at the bottom of the main window). */
    public DockableWindow getLogWindow() {
        return logWindow;
    }

    /** Host-internal: whether the page has a tab and the log window is shown. */
    public boolean isPageShowing(LogPage page) {
        return openPages.contains(page) && logWindow.isVisible();
    }

    void showPage(final LogPage page, final boolean activate) {
        addPage(page);
        openPages.add(page);
        DockStation.getDockStation().setDockableVisible(logWindow, true);
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                JTabbedPane t = getTabs();
                int index = indexOf(page);
                if (index == -1) {
                    Component gui = page.getGUI();
                    if (gui instanceof JComponent) {
                        ((JComponent)gui).putClientProperty(View.VIEW_KEY, page);
                    }
                    selectingTab = true;
                    try {
                        t.addTab(page.getTitleName(), gui);
                        index = t.getTabCount() - 1;
                        t.setTabComponentAt(index, new TabHeader(page));
                    } finally {
                        selectingTab = false;
                    }
                    updateTab(page);
                }
                selectingTab = !activate;
                try {
                    t.setSelectedIndex(index);
                } finally {
                    selectingTab = false;
                }
                IdeMainWindow window = Ide.getMainWindow();
                if (activate && window != null) {
                    window.setActiveView(page);
                }
            }
        });
    }

    void closePage(final LogPage page) {
        openPages.remove(page);
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                int index = indexOf(page);
                if (index != -1) {
                    getTabs().removeTabAt(index);
                }
            }
        });
    }

    void updateTab(final LogPage page) {
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                int index = indexOf(page);
                if (index != -1) {
                    tabs.setTitleAt(index, page.getTitleName());
                    tabs.setToolTipTextAt(index, page.getToolTip());
                    Component header = tabs.getTabComponentAt(index);
                    if (header instanceof TabHeader) {
                        ((TabHeader)header).update();
                    }
                }
            }
        });
    }

    private int indexOf(LogPage page) {
        JTabbedPane t = getTabs();
        for (int i = 0; i < t.getTabCount(); i++) {
            Component c = t.getComponentAt(i);
            if (c instanceof JComponent && ((JComponent)c).getClientProperty(View.VIEW_KEY) == page) {
                return i;
            }
        }
        return -1;
    }

    private synchronized JTabbedPane getTabs() {
        if (tabs == null) {
            tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
            tabs.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    Component c = tabs.getSelectedComponent();
                    IdeMainWindow window = Ide.getMainWindow();
                    if (!selectingTab && window != null && c instanceof JComponent) {
                        Object view = ((JComponent)c).getClientProperty(View.VIEW_KEY);
                        if (view instanceof View) {
                            window.setActiveView((View)view);
                        }
                    }
                }
            });
        }
        return tabs;
    }

    /** The tab of a page: its icon and title, and a button closing the page. */
    private static final class TabHeader extends JPanel {
        private final LogPage page;
        private final JLabel label = new JLabel();

        TabHeader(final LogPage page) {
            super(new FlowLayout(FlowLayout.LEFT, 2, 0));
            this.page = page;
            setOpaque(false);
            JButton close = new JButton("\u00d7");
            close.setMargin(new Insets(0, 2, 0, 2));
            close.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            close.setContentAreaFilled(false);
            close.setFocusable(false);
            close.setToolTipText("Close");
            close.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (page instanceof AbstractLogPage) {
                        ((AbstractLogPage)page).close();
                    } else {
                        LogManager.getLogManager().closePage(page);
                    }
                }
            });
            add(label);
            add(close);
            update();
        }

        void update() {
            label.setText(page.getTitleName());
            label.setIcon(page.getTabIcon());
            setToolTipText(page.getToolTip());
        }
    }

    /** The log window: a tabbed pane of the shown pages. */
    private final class LogWindow extends DockableWindow {
        private JPanel panel;

        LogWindow() {
            super("LogWindow");
        }

        public synchronized Component getGUI() {
            if (panel == null) {
                panel = new JPanel(new BorderLayout());
                panel.add(getTabs(), BorderLayout.CENTER);
                panel.putClientProperty(View.VIEW_KEY, this);
            }
            return panel;
        }

        public String getTitleName() {
            return "Log";
        }
    }
}
