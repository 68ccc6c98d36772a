// Stand-in for the host IDE framework: its debugger, which resolves Java stack-trace lines to source files and shows them.
package oracle.ideri.debugger;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.runner.Debugger;
import oracle.ide.runner.DebuggerEventSource;
import oracle.ide.runner.DebuggerStartCallback;

/**
 * Turns Java stack-trace lines into file URLs and shows the file. isStackTraceLine accepts any "at
 * ...(...)" frame, but parseStackTraceLine needs a file and a line: it maps the class's package to
 * a relative path such as a/b/C.java, searches the folder holding the project's file: URL, takes
 * the match with the fewest path names and puts the line in the ref.
 * showSourceFileForStackTraceLine reads that file and records the URL for getLastShownURL. When a
 * display is present, it opens a read-only viewer with the line selected. The other debugger
 * methods do nothing and return null or false.
 */
public class HostDebugger extends Debugger {
    /** Any frame line: "at" then the frame, e.g. "\tat a.B.c(Native Method)". */
    private static final Pattern FRAME = Pattern.compile("^\\s*at\\s+\\S+\\(.*\\)\\s*$");
    /**
     * A frame with a file and line: optional module prefix, class, method, file, line; e.g.
     * "\tat java.base/pkg.Cls$Inner.method(File.java:12)".
     */
    private static final Pattern FRAME_WITH_LINE = Pattern.compile(
        "^\\s*at\\s+(?:\\S*/)?([\\w$.]+)\\.([\\w$<>]+)\\(([^():/\\\\]+):(\\d+)\\)\\s*$");

    private volatile URL lastShownURL;

    /** The URL (with the line as ref) last asked to be shown, or null. */
    public URL getLastShownURL() {
        return lastShownURL;
    }

    public boolean isStackTraceLine(String line) {
        return line != null && FRAME.matcher(line).matches();
    }

    public URL parseStackTraceLine(Workspace workspace, Project project, String line) {
        if (line == null || project == null || project.getURL() == null) {
            return null;
        }
        Matcher m = FRAME_WITH_LINE.matcher(line);
        if (!m.matches()) {
            return null;
        }
        String className = m.group(1);
        int dot = className.lastIndexOf('.');
        String packagePath = dot < 0 ? "" : className.substring(0, dot).replace('.', '/') + "/";
        Path wanted = Paths.get(packagePath + m.group(3));
        try {
            URL projectURL = project.getURL();
            if (!"file".equals(projectURL.getProtocol())) {
                return null;
            }
            File dir = new File(projectURL.toURI()).getParentFile();
            if (dir == null || !dir.isDirectory()) {
                return null;
            }
            Optional<Path> found;
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                found = files.filter(p -> p.endsWith(wanted) && Files.isRegularFile(p))
                             .min(Comparator.comparingInt(Path::getNameCount));
            }
            if (found.isEmpty()) {
                return null;
            }
            return new URL(found.get().toUri().toURL(), "#" + m.group(4));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean showSourceFileForStackTraceLine(Workspace workspace, Project project, String line) {
        URL url = parseStackTraceLine(workspace, project, line);
        return url != null && showSourceFileForStackTraceLine(workspace, project, url);
    }

    public boolean showSourceFileForStackTraceLine(Workspace workspace, Project project, URL url) {
        if (url == null || !"file".equals(url.getProtocol())) {
            return false;
        }
        final String text;
        final File file;
        try {
            URI uri = url.toURI();
            file = new File(new URI(uri.getScheme(), uri.getSchemeSpecificPart(), null));
            text = new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
        int line = 1;
        try {
            line = Integer.parseInt(url.getRef());
        } catch (NumberFormatException e) {
            // no or bad line: show the top of the file
        }
        lastShownURL = url;
        if (!GraphicsEnvironment.isHeadless()) {
            final int lineNumber = line;
            SwingUtilities.invokeLater(() -> showViewer(file, text, lineNumber));
        }
        return true;
    }

    /** A plain read-only viewer scrolled to the line, which is selected. */
    private static void showViewer(File file, String text, int line) {
        JTextArea area = new JTextArea(text, 30, 90);
        area.setEditable(false);
        JFrame frame = new JFrame(file.getName() + ":" + line);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(area));
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        try {
            int index = Math.max(0, Math.min(line, area.getLineCount()) - 1);
            int start = area.getLineStartOffset(index);
            int end = area.getLineEndOffset(index);
            area.requestFocusInWindow();
            area.select(start, end);
            SwingUtilities.invokeLater(() -> {
                try {
                    area.scrollRectToVisible(area.modelToView2D(start).getBounds());
                } catch (Exception e) {
                    // nothing to scroll to
                }
            });
        } catch (Exception e) {
            // empty file: nothing to select
        }
    }

    public JMenu getDebugMenu() {
        return null;
    }

    public ContextMenu getContextMenu() {
        return null;
    }

    public boolean isDebugging() {
        return false;
    }

    public void startDebugger(Context context, DebuggerStartCallback startCallback) {
    }

    @Deprecated
    public void redefineClasses(Map classes) {
    }

    public void redefineClasses(Project project, Map classes) {
    }

    public void addRunAndDebugToContextMenu(ContextMenu menu, Context context) {
    }

    public Object evaluateNumericExpression(String expression) {
        return null;
    }

    public List<DebuggerEventSource> getDebuggerState() {
        return null;
    }
}
