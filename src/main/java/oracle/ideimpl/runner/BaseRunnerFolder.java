/*
 * Provides a base Folder whose children live in a lazily created list guarded by the object's
 * monitor. add and remove change the list under that lock. Only when the change succeeds do they
 * notify observers, outside the lock, with a CHILD_ADDED or CHILD_REMOVED UpdateMessage that
 * carries the element. getChildren hands out an iterator over a snapshot copy, so callers can walk
 * the children while other threads change the list. The long label, tooltip and toString all come
 * from getShortLabel, which subclasses override.
 */
package oracle.ideimpl.runner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.DefaultAttributes;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.UpdateMessage;

public abstract class BaseRunnerFolder extends IdeSubject implements Folder
{

  protected BaseRunnerFolder()
  {
  }

  public String toString()
  {
    return getShortLabel();
  }

  public String getShortLabel()
  {
    return null;
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public Object getData()
  {
    return this;
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getToolTipText()
  {
    return getShortLabel();
  }

  public Attributes getAttributes()
  {
    return DefaultAttributes.EMPTY_ATTRIBUTES;
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public synchronized int countChildren()
  {
    if (childNodes == null)
      return 0;
    else
      return childNodes.size();
  }

  public synchronized Iterator getChildren()
  {
    // Before the first add the list is null: countChildren then gives 0, but getChildren gives
    // null rather than an empty iterator, so callers must check for null.
    if (childNodes == null)
      return null;
    else
      return new ArrayList(childNodes).iterator();
  }

  // ---[ Folder interface ]---
  public boolean add(Element element)
  {
    boolean addOk = false;

    synchronized (this)
    {
      if (childNodes == null)
        childNodes = new ArrayList();

      addOk = childNodes.add(element);
    }

    if (addOk)
    {
      UpdateMessage change = new UpdateMessage(UpdateMessage.CHILD_ADDED, null);
      change.getAddObjects().add(element);

      // Observers run after the synchronized block, so their callbacks do not execute while this
      // folder's lock is held.
      notifyObservers(this, change);
    }

    return addOk;
  }

  public boolean remove(Element element)
  {
    boolean removeOk = false;

    synchronized (this)
    {
      if (childNodes != null)
        removeOk = childNodes.remove(element);
    }

    if (removeOk)
    {
      UpdateMessage change =
        new UpdateMessage(UpdateMessage.CHILD_REMOVED, null);
      change.getRemoveObjects().add(element);

      notifyObservers(this, change);
    }

    return removeOk;
  }

  public boolean canAdd(Element element)
  {
    return false;
  }

  public boolean canRemove(Element element)
  {
    return false;
  }

  // ---[ Container interface ]---
  public boolean containsChild(Element child)
  {
    synchronized (this)
    {
      return childNodes != null ? childNodes.contains(child) : false;
    }
  }

  public int size()
  {
    synchronized (this)
    {
      return childNodes != null ? childNodes.size() : 0;
    }
  }

  public void removeAll()
  {
    synchronized (this)
    {
      if (childNodes != null)
        childNodes.clear();
    }
  }

  // ---[ instance variables ]---
  protected List childNodes;
}
