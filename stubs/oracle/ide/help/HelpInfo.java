// Stand-in for the host IDE framework: names a help topic; equal when the topic ids are equal.
package oracle.ide.help;

public class HelpInfo {
    private final String topicID;

    public HelpInfo(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicID() {
        return topicID;
    }

    public boolean equals(Object o) {
        return o instanceof HelpInfo
            && (topicID == null ? ((HelpInfo)o).topicID == null : topicID.equals(((HelpInfo)o).topicID));
    }

    public int hashCode() {
        return topicID == null ? 0 : topicID.hashCode();
    }

    public String toString() {
        return "HelpInfo[" + topicID + "]";
    }
}
