// Stand-in for the host IDE framework: a navigator window, a JTree over a root Folder that follows its UpdateMessages.
package oracle.ideri.navigator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;

/**
 * The root is the element the Context selects (else its node); it is hidden and its children are
 * the top rows. Every element of the tree that is an IdeSubject is observed: CHILD_ADDED and
 * CHILD_REMOVED add and remove tree nodes, OBJECT_MODIFIED repaints. Tree changes are made on the
 * event thread. A right click shows the window's ContextMenu, a double click asks its listeners'
 * handleDefaultAction; both with getContext(event), whose selection is the selected elements (the
 * lead one last).
 */
public class DefaultNavigatorWindow extends NavigatorWindow {
    private final Element root;
    private final Map<Object, TNode> nodes = new IdentityHashMap<Object, TNode>();
    private final Observer observer = new Observer() {
        public void update(Object observed, UpdateMessage change) {
            modelChanged(observed, change);
        }
    };
    private final TNode rootNode;
    private final DefaultTreeModel model;
    private final JTree tree;
    private final JToolBar toolbar = new JToolBar();
    private final JPanel panel = new JPanel(new BorderLayout());
    private final ContextMenu contextMenu = new ContextMenu();
    private final List<ViewSelectionListener> selectionListeners =
        new CopyOnWriteArrayList<ViewSelectionListener>();
    private volatile String title;

    public DefaultNavigatorWindow(Context context, String viewId) {
        super(viewId);
        Element[] selection = context == null ? null : context.getSelection();
        if (selection != null && selection.length > 0) {
            root = selection[0];
        } else {
            root = context == null ? null : context.getNode();
        }
        rootNode = buildNode(root);
        model = new DefaultTreeModel(rootNode);
        tree = new JTree(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new ElementRenderer());
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                fireSelectionChanged();
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2
                    && tree.getRowForLocation(e.getX(), e.getY()) != -1) {
                    contextMenu.handleDefaultAction(getContext(e));
                }
            }
        });
        expandAll(rootNode);
        toolbar.setFloatable(false);
        toolbar.setVisible(false);
        panel.add(toolbar, BorderLayout.NORTH);
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        panel.putClientProperty(View.VIEW_KEY, this);
        title = viewId;
    }

    public Component getGUI() {
        return panel;
    }

    public JTree getTree() {
        return tree;
    }

    /** Host-internal: the window's context menu. */
    public ContextMenu getContextMenu() {
        return contextMenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return title;
    }

    public void setToolbarVisible(boolean visible) {
        toolbar.setVisible(visible);
    }

    /** Selects the node and scrolls it into view. */
    public void setSelected(TNode node) {
        TreePath path = new TreePath(node.getPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    public void addViewSelectionListener(ViewSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /** The view's Context, selecting the selected elements (the lead one last). */
    public Context getContext(EventObject event) {
        Context context = super.getContext(event);
        List<Element> selected = new ArrayList<Element>();
        TreePath[] paths = tree.getSelectionPaths();
        // The model's lead, as the tree's own is not yet updated while selection listeners run.
        TreePath lead = tree.getSelectionModel().getLeadSelectionPath();
        if (paths != null) {
            for (TreePath path : paths) {
                if (!path.equals(lead)) {
                    selected.add(((TNode)path.getLastPathComponent()).getData());
                }
            }
            if (lead != null && tree.isPathSelected(lead)) {
                selected.add(((TNode)lead.getLastPathComponent()).getData());
            }
        }
        context.setSelection(selected.toArray(new Element[selected.size()]));
        if (selected.size() == 1 && selected.get(0) instanceof Node) {
            context.setNode((Node)selected.get(0));
        }
        return context;
    }

    /**
     * Whether model changes are always posted to the event queue (true) or, when they come on the
     * event thread, applied at once (false).
     */
    protected boolean coalesceTreeExplorerUpdates() {
        return true;
    }

    private TNode buildNode(Element element) {
        TNode node = new TNode(element);
        if (element == null) {
            return node;
        }
        synchronized (nodes) {
            nodes.put(element, node);
        }
        if (element instanceof IdeSubject) {
            ((IdeSubject)element).attach(observer);
        }
        Iterator children = element.mayHaveChildren() ? element.getChildren() : null;
        while (children != null && children.hasNext()) {
            node.add(buildNode((Element)children.next()));
        }
        return node;
    }

    private void forget(TNode node) {
        Element element = node.getData();
        synchronized (nodes) {
            nodes.remove(element);
        }
        if (element instanceof IdeSubject) {
            ((IdeSubject)element).detach(observer);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            forget((TNode)node.getChildAt(i));
        }
    }

    private void modelChanged(final Object observed, UpdateMessage change) {
        final int id = change.getMessageID();
        final List added = new ArrayList(change.getAddObjects());
        final List removed = new ArrayList(change.getRemoveObjects());
        Runnable apply = new Runnable() {
            public void run() {
                applyChange(observed, id, added, removed);
            }
        };
        if (!coalesceTreeExplorerUpdates() && SwingUtilities.isEventDispatchThread()) {
            apply.run();
        } else {
            SwingUtilities.invokeLater(apply);
        }
    }

    private void applyChange(Object observed, int id, List added, List removed) {
        TNode parent;
        synchronized (nodes) {
            parent = nodes.get(observed);
        }
        if (parent == null) {
            return;
        }
        if (id == UpdateMessage.OBJECT_MODIFIED) {
            model.nodeChanged(parent);
            return;
        }
        for (Object element : removed) {
            TNode child = findChild(parent, element);
            if (child != null) {
                model.removeNodeFromParent(child);
                forget(child);
            }
        }
        for (Object element : added) {
            if (element instanceof Element && findChild(parent, element) == null) {
                TNode child = buildNode((Element)element);
                model.insertNodeInto(child, parent, parent.getChildCount());
                tree.expandPath(new TreePath(parent.getPath()));
                expandAll(child);
            }
        }
    }

    private static TNode findChild(TNode parent, Object element) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TNode child = (TNode)parent.getChildAt(i);
            if (child.getData() == element) {
                return child;
            }
        }
        return null;
    }

    private void expandAll(TNode node) {
        if (node.getChildCount() > 0) {
            tree.expandPath(new TreePath(node.getPath()));
            for (int i = 0; i < node.getChildCount(); i++) {
                expandAll((TNode)node.getChildAt(i));
            }
        }
    }

    private void fireSelectionChanged() {
        ViewSelectionEvent event = new ViewSelectionEvent(this);
        for (ViewSelectionListener listener : selectionListeners) {
            listener.viewSelectionChanged(event);
        }
    }

    private void maybeShowPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (row != -1 && !tree.isRowSelected(row)) {
            tree.setSelectionRow(row);
        }
        contextMenu.show(getContext(e), tree, e.getX(), e.getY());
    }

    /** Shows an element's short label, icon and tooltip. */
    private static final class ElementRenderer extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                      boolean expanded, boolean leaf, int row,
                                                      boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            Element element = value instanceof TNode ? ((TNode)value).getData() : null;
            if (element != null) {
                setText(element.getShortLabel());
                if (element.getIcon() != null) {
                    setIcon(element.getIcon());
                }
                setToolTipText(element.getToolTipText());
            }
            return this;
        }
    }
}
