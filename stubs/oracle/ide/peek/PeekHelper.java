// Stand-in for the host IDE framework: builds code peeks from the lines of a file.
package oracle.ide.peek;

import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JComponent;

public final class PeekHelper {
    private PeekHelper() {
    }

    /**
     * The lines of the file from pad lines above the line to pad lines below it (fewer at the
     * start and end of the file), joined by '\n'; "" when the file cannot be read.
     * @param line 0-based line number
     */
    public static String getPeekText(URL url, int line, int pad) {
        if (url == null) {
            return "";
        }
        int first = Math.max(0, line - pad);
        int last = line + pad;
        StringBuilder b = new StringBuilder();
        try (BufferedReader reader =
                 new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String s;
            for (int i = 0; i <= last && (s = reader.readLine()) != null; i++) {
                if (i >= first) {
                    if (i > first) {
                        b.append('\n');
                    }
                    b.append(s);
                }
            }
        } catch (IOException e) {
            return "";
        }
        return b.toString();
    }

    public static CodePeek createCodePeek(JComponent owner, String filePath, String text, String title,
                                          Rectangle area) {
        return new CodePeek(owner, filePath, text, title, area);
    }

    /** Highlights the line (0-based within the peek text) of the peek. */
    public static void addHighlight(CodePeek peek, int line, String highlightName) {
        peek.addHighlight(line, highlightName);
    }
}
