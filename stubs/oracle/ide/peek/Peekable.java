// Stand-in for the host IDE framework: a component that can show a peek (a small preview popup) for a point.
package oracle.ide.peek;

import java.awt.Point;

public interface Peekable {
    /**
     * The peek for the point, given in screen coordinates, or null when there is nothing to show.
     */
    Peek peek(Point pt);
}
