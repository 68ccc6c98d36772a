// Stand-in for the host IDE framework: a project, i.e. its project file URL, properties and workspace.
package oracle.ide.model;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * The technology scopes of a project are the List of String under the property key
 * "technologyScope".
 */
public class Project extends Node implements PropertyStorage {
    private final HashStructure properties = HashStructure.newInstance();
    private volatile Workspace workspace;

    public Project() {
    }

    public Project(URL projectFileURL) {
        super(projectFileURL);
    }

    public HashStructure getProperties() {
        return properties;
    }

    /** The workspace this project was added to, or null. */
    public Workspace getWorkspace() {
        return workspace;
    }

    void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }
}
