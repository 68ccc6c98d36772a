// Stand-in for the host IDE framework: an item of the model tree (navigators show Elements).
package oracle.ide.model;

import java.util.Iterator;

public interface Element extends Displayable {
    Object getData();

    boolean mayHaveChildren();

    /**
     * The children, or null when there are none.
     */
    Iterator getChildren();

    Attributes getAttributes();
}
