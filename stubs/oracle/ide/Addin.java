// Stand-in for the host IDE framework: an extension's entry point, created and initialized at boot.
package oracle.ide;

public interface Addin {
    void initialize();
}
