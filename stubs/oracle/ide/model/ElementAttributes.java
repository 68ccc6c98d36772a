// Stand-in for the host IDE framework: the attribute flags an Element can carry.
package oracle.ide.model;

public class ElementAttributes extends DefaultAttributes {
    /** No flag set. */
    public static final int NONE = 0;

    public ElementAttributes(int bits) {
        super(bits);
    }
}
