// Stand-in for the host IDE framework: a workspace (application), holding projects.
package oracle.ide.model;

import java.net.URL;

public class Workspace extends ContainerNode {
    public Workspace() {
        super(null);
    }

    public Workspace(URL workspaceFileURL) {
        super(workspaceFileURL);
    }

    void childAdded(Element element) {
        if (element instanceof Project) {
            ((Project)element).setWorkspace(this);
        }
    }

    void childRemoved(Element element) {
        if (element instanceof Project && ((Project)element).getWorkspace() == this) {
            ((Project)element).setWorkspace(null);
        }
    }
}
