// Stand-in for the host IDE framework: a settings panel that a dialog pages through (named by Navigables).
package oracle.ide.panels;

public interface Traversable {
}
