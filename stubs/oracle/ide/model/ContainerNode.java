// Stand-in for the host IDE framework: a Node holding child Elements, telling observers of changes.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class ContainerNode extends Node implements Folder {
    private final List<Element> children = new ArrayList<Element>();

    ContainerNode(URL url) {
        super(url);
    }

    /** Called after the element was added. */
    void childAdded(Element element) {
    }

    /** Called after the element was removed. */
    void childRemoved(Element element) {
    }

    public boolean mayHaveChildren() {
        return true;
    }

    /** An iterator over a copy of the children. */
    public Iterator getChildren() {
        return getListOfChildren().iterator();
    }

    /** A copy of the children in the order added. */
    public synchronized List getListOfChildren() {
        return new ArrayList<Element>(children);
    }

    public boolean canAdd(Element element) {
        return element != null;
    }

    public boolean add(Element element) {
        if (element == null) {
            return false;
        }
        synchronized (this) {
            if (children.contains(element)) {
                return false;
            }
            children.add(element);
        }
        childAdded(element);
        UpdateMessage change = new UpdateMessage(UpdateMessage.CHILD_ADDED, this);
        change.getAddObjects().add(element);
        notifyObservers(this, change);
        return true;
    }

    public boolean canRemove(Element element) {
        return containsChild(element);
    }

    public boolean remove(Element element) {
        synchronized (this) {
            if (!children.remove(element)) {
                return false;
            }
        }
        childRemoved(element);
        UpdateMessage change = new UpdateMessage(UpdateMessage.CHILD_REMOVED, this);
        change.getRemoveObjects().add(element);
        notifyObservers(this, change);
        return true;
    }

    public synchronized boolean containsChild(Element child) {
        return children.contains(child);
    }

    public synchronized int size() {
        return children.size();
    }

    public void removeAll() {
        for (Object child : getListOfChildren()) {
            remove((Element)child);
        }
    }
}
