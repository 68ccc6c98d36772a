// Stand-in for the host IDE framework: an entry of a settings dialog's page tree: a label, the panel class, child entries.
package oracle.ide.panels;

import java.util.ArrayList;
import java.util.List;

public class Navigable {
    private final String label;
    private final Class<? extends Traversable> traversableClass;
    private final List<Navigable> children = new ArrayList<Navigable>();

    public Navigable(String label, Class<? extends Traversable> traversableClass) {
        this.label = label;
        this.traversableClass = traversableClass;
    }

    public String getLabel() {
        return label;
    }

    public Class<? extends Traversable> getTraversableClass() {
        return traversableClass;
    }

    public synchronized void addChildNavigable(Navigable child) {
        children.add(child);
    }

    public synchronized List<Navigable> getChildNavigables() {
        return new ArrayList<Navigable>(children);
    }

    public String toString() {
        return label;
    }
}
