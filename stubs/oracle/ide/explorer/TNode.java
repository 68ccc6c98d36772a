// Stand-in for the host IDE framework: a node of a navigator tree, holding a model Element.
package oracle.ide.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.model.Element;

public class TNode extends DefaultMutableTreeNode {
    public TNode(Element data) {
        super(data);
    }

    public Element getData() {
        return (Element)getUserObject();
    }

    public String toString() {
        Element data = getData();
        return data == null ? "" : data.getShortLabel();
    }
}
