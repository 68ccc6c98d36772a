// Stand-in for the host IDE framework: anything that keeps its settings in a HashStructure.
package oracle.javatools.data;

public interface PropertyStorage {
    HashStructure getProperties();
}
