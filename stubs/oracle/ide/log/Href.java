// Stand-in for the host IDE framework: a clickable range of a message page's text.
package oracle.ide.log;

import java.net.URL;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.ide.webbrowser.BrowserRunner;

/**
 * The range runs from the start offset to the end offset (exclusive); without an end offset it
 * covers the text's length. Clicking it calls go(), which opens the URL in the browser.
 */
public class Href {
    private static final SimpleAttributeSet defaultAttributeSet = new SimpleAttributeSet();

    static {
        StyleConstants.setForeground(defaultAttributeSet, java.awt.Color.BLUE);
        StyleConstants.setUnderline(defaultAttributeSet, true);
    }

    private final String text;
    private final URL url;
    private final AttributeSet attributeSet;
    private int startOffset;
    private int endOffset = -1;

    public Href(String text, URL url) {
        this(text, url, null);
    }

    public Href(String text, URL url, AttributeSet attributeSet) {
        this.text = text;
        this.url = url;
        this.attributeSet = attributeSet;
    }

    /** Blue and underlined. */
    public static AttributeSet getDefaultAttributeSet() {
        return defaultAttributeSet;
    }

    /** The style of the range: the one given, else the default. */
    public AttributeSet getAttributeSet() {
        return attributeSet != null ? attributeSet : defaultAttributeSet;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        if (endOffset >= 0) {
            return endOffset;
        }
        return startOffset + (text == null ? 0 : text.length());
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /** Opens the URL in the browser. */
    public void go() {
        if (url != null) {
            BrowserRunner.getBrowserRunner().runBrowserOnURL(url, null, null);
        }
    }

    public String toString() {
        return text;
    }
}
