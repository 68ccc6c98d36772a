// Stand-in for the host IDE framework: a small preview popup.
package oracle.ide.peek;

public interface Peek {
    void showPeek();

    void hidePeek();

    boolean isShowing();
}
