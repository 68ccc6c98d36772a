// Stand-in for the host IDE framework: bit flags attached to an Element.
package oracle.ide.model;

public interface Attributes {
    boolean isSet(int attribute);

    void set(int attribute);

    void unset(int attribute);

    int getBits();
}
