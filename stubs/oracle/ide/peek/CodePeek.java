// Stand-in for the host IDE framework: a peek showing some lines of a source file, some of them highlighted.
package oracle.ide.peek;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

public class CodePeek implements Peek {
    private final JComponent owner;
    private final String filePath;
    private final String text;
    private final String title;
    private final Rectangle area;
    private final List<Integer> highlightedLines = new ArrayList<Integer>();
    private final List<String> highlightNames = new ArrayList<String>();
    private boolean showing;
    private JWindow window;
    private MouseAdapter hider;

    /**
     * @param owner the component the peek belongs to
     * @param filePath the path of the file shown
     * @param text the lines shown
     * @param title the title, usually the file name
     * @param area the area of the owner (in its coordinates) the peek is for; shown below it
     */
    public CodePeek(JComponent owner, String filePath, String text, String title, Rectangle area) {
        this.owner = owner;
        this.filePath = filePath;
        this.text = text == null ? "" : text;
        this.title = title;
        this.area = area;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /** Highlights the line (0-based within the peek text). */
    public void addHighlight(int line, String highlightName) {
        highlightedLines.add(line);
        highlightNames.add(highlightName);
    }

    /** The highlighted lines (0-based within the peek text), in the order added. */
    public List<Integer> getHighlightedLines() {
        return new ArrayList<Integer>(highlightedLines);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the peek below its area when a display is there; it hides when the mouse leaves the
     * area or is pressed.
     */
    public void showPeek() {
        showing = true;
        if (GraphicsEnvironment.isHeadless() || owner == null || !owner.isShowing()) {
            return;
        }
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setFont(owner.getFont());
        for (int line : highlightedLines) {
            try {
                textArea.getHighlighter().addHighlight(textArea.getLineStartOffset(line),
                    textArea.getLineEndOffset(line),
                    new DefaultHighlighter.DefaultHighlightPainter(new Color(0xFF, 0xF5, 0xB0)));
            } catch (BadLocationException e) {
                // a line outside the text is not highlighted
            }
        }
        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setBorder(BorderFactory.createTitledBorder(title));
        Window parent = SwingUtilities.getWindowAncestor(owner);
        window = new JWindow(parent);
        window.getContentPane().add(scroll, BorderLayout.CENTER);
        window.pack();
        Point p = new Point(area != null ? area.x : 0, area != null ? area.y + area.height : 0);
        SwingUtilities.convertPointToScreen(p, owner);
        window.setLocation(p);
        hider = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                if (area != null && !area.contains(e.getPoint())) {
                    hidePeek();
                }
            }

            public void mouseExited(MouseEvent e) {
                hidePeek();
            }

            public void mousePressed(MouseEvent e) {
                hidePeek();
            }
        };
        owner.addMouseListener(hider);
        owner.addMouseMotionListener(hider);
        window.setVisible(true);
    }

    public void hidePeek() {
        showing = false;
        if (hider != null) {
            owner.removeMouseListener(hider);
            owner.removeMouseMotionListener(hider);
            hider = null;
        }
        if (window != null) {
            window.dispose();
            window = null;
        }
    }
}
