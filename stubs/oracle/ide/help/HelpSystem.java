// Stand-in for the host IDE framework: keeps which help topic belongs to which component.
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

public class HelpSystem {
    private static final HelpSystem helpSystem = new HelpSystem();

    private final Map<Component, String> topics = new WeakHashMap<Component, String>();

    protected HelpSystem() {
    }

    public static HelpSystem getHelpSystem() {
        return helpSystem;
    }

    public synchronized void registerTopic(Component component, String topicID) {
        topics.put(component, topicID);
    }

    /** The topic registered for the component or its nearest ancestor, or null. */
    public synchronized String getTopic(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            String topic = topics.get(c);
            if (topic != null) {
                return topic;
            }
        }
        return null;
    }
}
