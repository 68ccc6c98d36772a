// Stand-in for the host IDE framework: a model object backed by a URL (a file of a project).
package oracle.ide.model;

import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.ide.net.URLFileSystem;

public class Node extends IdeSubject implements Element {
    private volatile URL url;
    private final Attributes attributes = new ElementAttributes(ElementAttributes.NONE);

    public Node() {
    }

    public Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    /** The file name of the URL, e.g. "app.jpr". */
    public String getShortLabel() {
        URL u = url;
        return u == null ? "" : URLFileSystem.getFileName(u);
    }

    /** The platform path of the URL. */
    public String getLongLabel() {
        URL u = url;
        return u == null ? getShortLabel() : URLFileSystem.getPlatformPathName(u);
    }

    public String getToolTipText() {
        return getLongLabel();
    }

    public Icon getIcon() {
        return null;
    }

    public Object getData() {
        return this;
    }

    public boolean mayHaveChildren() {
        return false;
    }

    public Iterator getChildren() {
        return null;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public String toString() {
        return getShortLabel();
    }
}
