// Stand-in for the host IDE framework: a log page showing styled text with clickable Hrefs.
package oracle.ide.log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

import oracle.ide.layout.ViewId;
import oracle.ide.peek.Peek;
import oracle.ide.peek.Peekable;
import oracle.ide.util.IdeUtil;

/**
 * log and logMsg may be called from any thread: the text is appended on the event thread, in the
 * order logged, through appendToTextComponent. When the page holds more than MAX_CHARS characters,
 * whole lines are dropped from its start through deleteFromStartOfTextComponent. With a log file
 * name set, every appended text is also appended to that file.
 */
public class MessagePage extends AbstractLogPage {
    /** The most characters a page keeps. */
    public static final int MAX_CHARS = 1000000;

    private final DefaultStyledDocument document = new DefaultStyledDocument();
    private final List<Href> hrefs = new ArrayList<Href>();
    private AttributeSet messageAttributes;
    private CustomTextPane textPane;
    private JPanel gui;
    private Writer logFile;

    /**
     * @param addToLogManager whether the page adds itself to the LogManager now (callers that do
     *        it themselves pass false)
     */
    public MessagePage(ViewId viewId, Icon icon, boolean addToLogManager) {
        super(viewId, icon);
        if (addToLogManager) {
            LogManager.getLogManager().addPage(this);
        }
    }

    public void log(final Object msg, final boolean show) {
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                append(msg);
                if (show) {
                    requestShow();
                }
            }
        });
    }

    /** Adds the message without showing the page. */
    public void logMsg(final Object msg) {
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                append(msg);
            }
        });
    }

    /** The page's text. */
    public String getText() {
        try {
            return document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties the page (on the event thread). */
    public void clearAll() {
        IdeUtil.onEventThread(new Runnable() {
            public void run() {
                clearTextComponent();
            }
        });
    }

    /** Makes the Href's range clickable and shows it in the Href's style. */
    public void addHref(Href href) {
        synchronized (hrefs) {
            hrefs.add(href);
        }
        int start = href.getStartOffset();
        int length = Math.min(href.getEndOffset(), document.getLength()) - start;
        if (start >= 0 && length > 0) {
            document.setCharacterAttributes(start, length, href.getAttributeSet(), false);
        }
    }

    /** The Href whose range holds the offset, or null. */
    public Href findHrefByOffset(int offset) {
        synchronized (hrefs) {
            for (Href href : hrefs) {
                if (offset >= href.getStartOffset() && offset < href.getEndOffset()) {
                    return href;
                }
            }
        }
        return null;
    }

    /** Appends the text to the page's end (on the event thread), in the style of the message. */
    protected void appendToTextComponent(String messageText, int addChars) {
        try {
            AttributeSet attributes = messageAttributes != null ? messageAttributes : SimpleAttributeSet.EMPTY;
            document.insertString(document.getLength(), messageText, attributes);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        if (textPane != null) {
            textPane.setCaretPosition(document.getLength());
        }
    }

    /** Drops the first deletedChars characters (deletedLines lines) and the Hrefs in them. */
    protected void deleteFromStartOfTextComponent(int deletedLines, int deletedChars) {
        try {
            document.remove(0, deletedChars);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        synchronized (hrefs) {
            for (int i = hrefs.size() - 1; i >= 0; i--) {
                Href href = hrefs.get(i);
                if (href.getStartOffset() < deletedChars) {
                    hrefs.remove(i);
                } else {
                    int end = href.getEndOffset();
                    href.setStartOffset(href.getStartOffset() - deletedChars);
                    href.setEndOffset(end - deletedChars);
                }
            }
        }
    }

    /** Empties the text and drops the Hrefs. */
    protected void clearTextComponent() {
        try {
            document.remove(0, document.getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        synchronized (hrefs) {
            hrefs.clear();
        }
    }

    /** A component shown above the text, or null. */
    public Component getTopComponent() {
        return null;
    }

    /** A component shown below the text, or null. */
    public Component getBottomComponent() {
        return null;
    }

    /** The page: the top component, the text and the bottom component. */
    public Component getGUI() {
        if (gui == null) {
            textPane = createStyledTextPane();
            gui = new JPanel(new BorderLayout());
            Component top = getTopComponent();
            if (top != null) {
                gui.add(top, BorderLayout.NORTH);
            }
            gui.add(new JScrollPane(textPane), BorderLayout.CENTER);
            Component bottom = getBottomComponent();
            if (bottom != null) {
                gui.add(bottom, BorderLayout.SOUTH);
            }
        }
        return gui;
    }

    protected CustomTextPane createStyledTextPane() {
        return new CustomTextPane(this);
    }

    /** Also appends everything logged from now on to the file (null stops that). */
    public synchronized void setLogFileName(String fileName) {
        if (logFile != null) {
            try {
                logFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            logFile = null;
        }
        if (fileName != null) {
            try {
                logFile = new FileWriter(fileName, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void append(Object msg) {
        if (msg == null) {
            return;
        }
        String text;
        AttributeSet attributes = null;
        if (msg instanceof StyledMessage) {
            text = ((StyledMessage)msg).getText();
            attributes = ((StyledMessage)msg).getAttributeSet();
        } else {
            text = msg.toString();
        }
        if (text == null || text.length() == 0) {
            return;
        }
        trim(text.length());
        messageAttributes = attributes;
        try {
            appendToTextComponent(text, text.length());
        } finally {
            messageAttributes = null;
        }
        writeToLogFile(text);
    }

    /** Drops whole lines from the start so that adding more characters stays within MAX_CHARS. */
    private void trim(int more) {
        int excess = document.getLength() + more - MAX_CHARS;
        if (excess <= 0) {
            return;
        }
        String text = getText();
        int chars = 0;
        int lines = 0;
        while (chars < excess && chars < text.length()) {
            int eol = text.indexOf('\n', chars);
            chars = eol == -1 ? text.length() : eol + 1;
            lines++;
        }
        deleteFromStartOfTextComponent(lines, chars);
    }

    private synchronized void writeToLogFile(String text) {
        if (logFile != null) {
            try {
                logFile.write(text);
                logFile.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page's text pane: read-only, a click on an Href calls its go(), the popup trigger shows
     * the LogManager's context menu for the page. When the pane is Peekable, resting the mouse on
     * an Href for a moment asks it for a peek at that point.
     */
    public static class CustomTextPane extends JTextPane {
        private final MessagePage page;
        private final Timer hoverTimer;
        private Point hoverPoint;
        private Peek peek;

        public CustomTextPane(MessagePage page) {
            super(page.document);
            this.page = page;
            setEditable(false);
            hoverTimer = new Timer(600, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (peek == null || !peek.isShowing()) {
                        peek = ((Peekable)CustomTextPane.this).peek(new Point(hoverPoint));
                    }
                }
            });
            hoverTimer.setRepeats(false);
            MouseAdapter mouse = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        Href href = hrefAt(e);
                        if (href != null) {
                            href.go();
                        }
                    }
                }

                public void mousePressed(MouseEvent e) {
                    hoverTimer.stop();
                    maybeShowPopup(e);
                }

                public void mouseReleased(MouseEvent e) {
                    maybeShowPopup(e);
                }

                public void mouseExited(MouseEvent e) {
                    hoverTimer.stop();
                }

                public void mouseMoved(MouseEvent e) {
                    Href href = hrefAt(e);
                    setCursor(href != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
                              : Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    if (href != null && CustomTextPane.this instanceof Peekable) {
                        hoverPoint = e.getLocationOnScreen();
                        hoverTimer.restart();
                    } else {
                        hoverTimer.stop();
                    }
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }

        private Href hrefAt(MouseEvent e) {
            int offset = viewToModel2D(e.getPoint());
            return offset < 0 ? null : page.findHrefByOffset(offset);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                LogManager.getLogManager().getContextMenu().show(page.getContext(e), this, e.getX(),
                                                                 e.getY());
            }
        }
    }
}
