// Stand-in for the host IDE framework: a layout of the main window (design, debugging ...).
package oracle.ide.layout;

public class IdeLayout extends Layout {
    public IdeLayout(String name) {
        super(name);
    }
}
