// Stand-in for the host IDE framework: plain bit-set implementation of Attributes.
package oracle.ide.model;

public class DefaultAttributes implements Attributes {
    /** Shared attributes with no flag set; setting flags on it is ignored. */
    public static final Attributes EMPTY_ATTRIBUTES = new DefaultAttributes(0) {
        public void set(int attribute) {
        }

        public void unset(int attribute) {
        }
    };

    private int bits;

    public DefaultAttributes(int bits) {
        this.bits = bits;
    }

    public synchronized boolean isSet(int attribute) {
        return (bits & attribute) == attribute;
    }

    public synchronized void set(int attribute) {
        bits |= attribute;
    }

    public synchronized void unset(int attribute) {
        bits &= ~attribute;
    }

    public synchronized int getBits() {
        return bits;
    }
}
