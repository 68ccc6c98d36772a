// Stand-in for the host IDE framework: a named arrangement of the IDE's windows.
package oracle.ide.layout;

public abstract class Layout {
    private final String name;

    protected Layout(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
