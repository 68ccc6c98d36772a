// Stand-in for the host IDE framework: the root of the model, holding the open workspaces.
package oracle.ide.model;

public class Workspaces extends ContainerNode {
    public Workspaces() {
        super(null);
    }

    public boolean canAdd(Element element) {
        return element instanceof Workspace;
    }

    public String getShortLabel() {
        return "Applications";
    }
}
