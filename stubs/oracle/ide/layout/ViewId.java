// Stand-in for the host IDE framework: identifies a view by its type and, for views with many instances, a name.
package oracle.ide.layout;

public class ViewId {
    private final String type;
    private final String name;

    public ViewId(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The type alone, or "type.name" when there is a name. */
    public String getId() {
        return name == null ? type : type + "." + name;
    }

    public boolean equals(Object o) {
        return o instanceof ViewId && getId().equals(((ViewId)o).getId());
    }

    public int hashCode() {
        return getId().hashCode();
    }

    public String toString() {
        return getId();
    }
}
