// Stand-in for the host IDE framework: where a dockable goes in the dock station.
package oracle.ide.docking;

/**
 * The stand-in dock area is a row of tabs: a dockable placed relative to another is put right after
 * it, one with an absolute position at that tab index.
 */
public class DockingParam {
    private Dockable relativeTo;
    private int position;

    public void setPosition(int position) {
        this.relativeTo = null;
        this.position = position;
    }

    public void setPosition(Dockable relativeTo, int position, int offset) {
        this.relativeTo = relativeTo;
        this.position = position;
    }

    public Dockable getRelativeTo() {
        return relativeTo;
    }

    public int getPosition() {
        return position;
    }
}
