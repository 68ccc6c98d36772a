// Stand-in for the host IDE framework: a piece of log text with the style it is shown in.
package oracle.ide.log;

import javax.swing.text.AttributeSet;

public class StyledMessage {
    private final AttributeSet attributeSet;
    private final String text;

    public StyledMessage(AttributeSet attributeSet, String text) {
        this.attributeSet = attributeSet;
        this.text = text;
    }

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
