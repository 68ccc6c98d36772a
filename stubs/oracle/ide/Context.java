// Stand-in for the host IDE framework: what an action or a view acts on (workspace, project, node, selection, view).
package oracle.ide;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context {
    private static final Element[] NO_SELECTION = new Element[0];

    private Workspace workspace;
    private Project project;
    private Node node;
    private Element[] selection = NO_SELECTION;
    private View view;
    private EventObject event;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Context() {
    }

    public Context(Workspace workspace, Project project) {
        this.workspace = workspace;
        this.project = project;
    }

    public Context(Context other) {
        if (other != null) {
            workspace = other.workspace;
            project = other.project;
            node = other.node;
            selection = other.selection;
            view = other.view;
            event = other.event;
            properties.putAll(other.properties);
        }
    }

    /** A context of the active workspace and project. */
    public static Context newIdeContext() {
        return new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());
    }

    /** A context of the active workspace and project with the element selected. */
    public static Context newIdeContext(Element element) {
        Context context = newIdeContext();
        if (element != null) {
            context.setSelection(new Element[] { element });
            if (element instanceof Node) {
                context.setNode((Node)element);
            }
        }
        return context;
    }

    /** A context of the active workspace and project for the view. */
    public static Context newIdeContext(View view) {
        return newIdeContext(view, null);
    }

    /** A context of the active workspace and project for the view and the event that asks for it. */
    public static Context newIdeContext(View view, EventObject event) {
        Context context = newIdeContext();
        context.setView(view);
        context.setEvent(event);
        return context;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    /** The selected elements; an empty array when nothing is selected. */
    public Element[] getSelection() {
        return selection;
    }

    public void setSelection(Element[] selection) {
        this.selection = selection == null ? NO_SELECTION : selection.clone();
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public EventObject getEvent() {
        return event;
    }

    public void setEvent(EventObject event) {
        this.event = event;
    }

    public synchronized Object getProperty(String key) {
        return properties.get(key);
    }

    /** Sets a property; a null value removes it. */
    public synchronized void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public synchronized boolean containsProperty(String key) {
        return properties.containsKey(key);
    }

    /** True when the property is Boolean.TRUE or the string "true". */
    public synchronized boolean getBoolean(String key) {
        Object value = properties.get(key);
        if (value instanceof Boolean) {
            return (Boolean)value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public synchronized void setBoolean(String key, boolean value) {
        properties.put(key, Boolean.valueOf(value));
    }

    public String toString() {
        return "Context[workspace=" + workspace + ", project=" + project + ", node=" + node
            + ", selection=" + java.util.Arrays.toString(selection) + ", view=" + view + "]";
    }
}
