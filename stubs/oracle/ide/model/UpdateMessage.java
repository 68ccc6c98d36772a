// Stand-in for the host IDE framework: describes a change of a model object to its observers.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessage {
    public static final int CHILD_ADDED = 1;
    public static final int CHILD_REMOVED = 2;
    public static final int OBJECT_MODIFIED = 3;

    private final int messageID;
    private final Object subject;
    private final List addObjects = new ArrayList();
    private final List removeObjects = new ArrayList();

    /**
     * @param messageID one of the constants
     * @param subject the changed object, or null when the sender is given to notifyObservers
     */
    public UpdateMessage(int messageID, Object subject) {
        this.messageID = messageID;
        this.subject = subject;
    }

    public int getMessageID() {
        return messageID;
    }

    public Object getSubject() {
        return subject;
    }

    /** The children added; callers fill this list. */
    public List getAddObjects() {
        return addObjects;
    }

    /** The children removed; callers fill this list. */
    public List getRemoveObjects() {
        return removeObjects;
    }

    public String toString() {
        return "UpdateMessage[" + messageID + ", added=" + addObjects + ", removed=" + removeObjects + "]";
    }
}
