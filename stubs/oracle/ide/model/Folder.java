// Stand-in for the host IDE framework: an Element that holds other Elements.
package oracle.ide.model;

public interface Folder extends Element {
    boolean canAdd(Element element);

    boolean add(Element element);

    boolean canRemove(Element element);

    boolean remove(Element element);

    boolean containsChild(Element child);

    int size();

    void removeAll();
}
