package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.ContextMenu;
import oracle.ide.help.HelpUtils;
import oracle.ide.log.Href;
import oracle.ide.log.LogManager;
import oracle.ide.model.Project;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.webbrowser.BrowserRunner;
import oracle.ideri.debugger.HostDebugger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The run log page: stack-frame links, the Stack Traces dialog, error-code links, reuse. */
class RunLogPageTest
{
  @TempDir
  static Path dir;

  /**
   * Two traces; a frame of the first names its file by absolute path (%s). The last frame's
   * newline comes a second later, in an append of its own.
   */
  private static final String TRACES =
    "printf 'Exception in thread \"main\" java.lang.RuntimeException: first\\n"
    + "\\tat demo.App.main(App.java:3)\\n"
    + "\\tat app.main(%s:4)\\n"
    + "Exception in thread \"main\" java.lang.IllegalStateException: boom\\n"
    + "\\tat demo.App.fail(App.java:12)\\n"
    + "\\tat demo.App.main(App.java:5)'; sleep 1; printf '\\n'";

  @Test
  void stackTraceFramesAreLinksAndTheDialogShowsTheChosenFrame() throws Exception
  {
    Project project = RunnerTestSupport.openProject(dir.resolve("trace").toFile(), "trace");
    File source = dir.resolve("trace/src/demo/App.java").toFile();
    source.getParentFile().mkdirs();
    StringBuilder lines = new StringBuilder();
    for (int i = 1; i <= 20; i++)
      lines.append("// line ").append(i).append('\n');
    Files.writeString(source.toPath(), lines);

    File script = dir.resolve("app.js").toFile();
    Files.writeString(script.toPath(), "1\n2\n3\n4\n");
    RunLogPage page = run("trace", project, String.format(TRACES, script));
    String text = page.getText();
    HostDebugger debugger = (HostDebugger) Debugger.getDebugger();

    // a frame is a link; following it shows its source line
    Href href = page.findHrefByOffset(text.lastIndexOf("demo.App.fail"));
    assertNotNull(href, text);
    assertEquals("demo.App.fail", href.toString());
    RunnerTestSupport.onEdt(() -> { href.go(); return null; });
    assertEquals(source.toURI().toURL() + "#12", String.valueOf(debugger.getLastShownURL()));

    // a frame naming an absolute path goes straight to that file
    Href absolute = page.findHrefByOffset(text.lastIndexOf("app.main"));
    RunnerTestSupport.onEdt(() -> { absolute.go(); return null; });
    assertEquals(script.toURI().toURL() + "#4", String.valueOf(debugger.getLastShownURL()));

    // resting the mouse on it peeks at the lines around it
    JTextPane pane = RunnerTestSupport.find(page.getGUI(), JTextPane.class);
    RunnerTestSupport.onEdt(() -> { page.show(); return null; });
    RunnerTestSupport.waitFor("page shown", () -> pane.isShowing() && pane.getHeight() > 0);
    RunnerTestSupport.onEdt(() -> {
      Rectangle r = pane.modelToView2D(href.getStartOffset() + 2).getBounds();
      pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                                        r.x, r.y + r.height / 2, 0, false));
      return null;
    });
    RunnerTestSupport.waitFor("peek", () -> peekText() != null);
    assertEquals(lines.substring(lines.indexOf("// line 8\n"), lines.indexOf("\n// line 17")),
                 peekText());
    RunnerTestSupport.onEdt(() -> {
      pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0,
                                        0, 0, 0, false));
      return null;
    });

    // Stack Traces... on the page's context menu: the newest exception's top frame is selected
    JMenuItem item = RunnerTestSupport.onEdt(() -> menuItem(page, RunMgrArb.getString(13)));
    assertTrue(item.isEnabled());
    SwingUtilities.invokeLater(item::doClick);
    RunnerTestSupport.waitFor("Stack Traces dialog", () -> showingDialog() != null);
    JEWTDialog dialog = RunnerTestSupport.onEdt(RunLogPageTest::showingDialog);
    JTree tree = RunnerTestSupport.find(dialog, JTree.class);
    String selected = RunnerTestSupport.onEdt(() -> String.valueOf(tree.getSelectionPath()));
    assertTrue(selected.endsWith("IllegalStateException: boom, demo.App.fail(App.java:12)]"),
               selected);
    assertEquals(2, RunnerTestSupport.onEdt(() ->
      ((TreeNode) tree.getModel().getRoot()).getChildAt(1).getChildCount()));

    // the user picks the frame below it and presses OK
    RunnerTestSupport.onEdt(() -> {
      tree.setSelectionRow(tree.getLeadSelectionRow() + 1);
      button(dialog, RunMgrArb.getString(16)).doClick();
      return null;
    });
    RunnerTestSupport.waitFor("source of the chosen frame", () ->
      String.valueOf(debugger.getLastShownURL()).endsWith("App.java#5"));
    assertFalse(dialog.isShowing());
  }

  @Test
  void errorCodesWithKnownPrefixesLinkToTheirHelp() throws Exception
  {
    Project project = RunnerTestSupport.openProject(dir.resolve("codes").toFile(), "codes");
    RunLogPage page = run("codes", project, "printf 'ORA-00942: no table\\nBEA-000123 at boot\\n"
      + "ADFC-12345 in flow\\nXYZ-12345 xORA-00001 ORA-0094212\\n'");
    String text = page.getText();
    String fragment = HelpUtils.substituteMacros("${ORACLE_ERROR_URL_FRAGMENT}");
    assertEquals(fragment + "ORA-00942", follow(page, text.lastIndexOf("ORA-00942:"), "ORA-00942"));
    assertEquals(HelpUtils.substituteMacros("${WLS_ERROR_TOC_URL}"),
                 follow(page, text.lastIndexOf("BEA-000123"), "BEA-000123"));
    assertEquals(fragment + "ADFC-12345", follow(page, text.lastIndexOf("ADFC-12345"), "ADFC-12345"));
    assertEquals(fragment + "ORA-0094212", follow(page, text.lastIndexOf("ORA-0094212"), "ORA-0094212"));
    // other prefixes, also ones run into other letters, are plain text
    assertNull(page.findHrefByOffset(text.lastIndexOf("XYZ-12345") + 1));
    assertNull(page.findHrefByOffset(text.lastIndexOf("xORA-00001") + 2));
  }

  @Test
  void aFinishedPageIsReusedForTheSameRunButALiveOneIsNot() throws Exception
  {
    Project project = RunnerTestSupport.openProject(dir.resolve("reuse").toFile(), "reuse");
    Project other = RunnerTestSupport.openProject(dir.resolve("other").toFile(), "other");
    EnvironOptions options = Ide.getEnvironOptions();
    options.setSaveLogToFile(true);
    options.setLogFilePrefix(dir.toUri().toURL());
    RunLogPage first;
    try
    {
      first = run("My App.jpr", project, "echo one");
    }
    finally
    {
      options.setSaveLogToFile(false);
      options.setLogFilePrefix(null);
    }
    // the log file is named after the title
    assertTrue(Files.readString(dir.resolve("My_App")).contains("one\n"));

    assertSame(first, run("My App.jpr", project, "echo two"));
    assertNotSame(first, run("My App.jpr", other, "echo three"));

    // a live page is not reused; Terminate on its context menu ends its process
    SimpleProcess live = process("live", project, "echo up; exec sleep 30");
    RunLogPage livePage = start(live);
    assertEquals(livePage.getToolTipText(), livePage.getToolTip());
    assertNotSame(livePage, run("live", project, "true"));
    JMenuItem terminate = RunnerTestSupport.onEdt(() -> menuItem(livePage, RunMgrArb.getString(11)));
    assertTrue(terminate.isEnabled());
    RunnerTestSupport.onEdt(() -> { terminate.doClick(); return null; });
    RunnerTestSupport.waitFor("end of live", () -> live.getRunProcess().hasFinished());
    // the tooltip marks the finished run
    assertEquals(RunMgrArb.format(10, livePage.getToolTipText()), livePage.getToolTip());

    // closed while alive, a page keeps its text until the process ends; then it is dropped
    SimpleProcess closing = process("closing", project, "echo up; exec sleep 30");
    RunLogPage closingPage = start(closing);
    RunnerTestSupport.onEdt(() -> { closingPage.close(); return null; });
    assertTrue(closingPage.getText().contains("up\n"));
    closing.getRunProcess().terminate();
    RunnerTestSupport.waitFor("end of closing", () -> closing.getRunProcess().hasFinished());
    assertNotSame(closingPage, run("closing", project, "true"));
  }

  /** Starts the process and waits until its page shows its first output. */
  private static RunLogPage start(SimpleProcess process) throws Exception
  {
    process.exec();
    RunLogPage page = (RunLogPage) process.getRunProcess().getLogPage();
    RunnerTestSupport.waitFor("output", () -> page.isProcessAlive() && page.getText().contains("up\n"));
    return page;
  }

  private static String follow(RunLogPage page, int offset, String code) throws Exception
  {
    Href href = page.findHrefByOffset(offset);
    assertEquals(code, String.valueOf(href));
    RunnerTestSupport.onEdt(() -> { href.go(); return null; });
    return String.valueOf(BrowserRunner.getBrowserRunner().getLastURL());
  }

  private static SimpleProcess process(String label, Project project, String script)
  {
    SimpleProcess process = new SimpleProcess(new String[] { "sh", "-c", script });
    process.setLabel(label);
    process.getRunProcess().getContext().setWorkspace(project.getWorkspace());
    process.getRunProcess().getContext().setProject(project);
    return process;
  }

  /** Runs the script under the label in the project, waits for its end and its output. */
  private static RunLogPage run(String label, Project project, String script) throws Exception
  {
    SimpleProcess process = process(label, project, script);
    process.getRunProcess().setLogExit(true);
    process.execAndWait();
    RunLogPage page = (RunLogPage) process.getRunProcess().getLogPage();
    RunnerTestSupport.waitFor("end of " + label, () -> page.getText().contains(RunMgrArb.format(7, "0")));
    return page;
  }

  /**
   * Opens the page's context menu as a right click would and answers the item with the text; the
   * menu is closed again, as choosing an item closes it before the item acts.
   */
  private static JMenuItem menuItem(RunLogPage page, String text)
  {
    ContextMenu menu = LogManager.getLogManager().getContextMenu();
    menu.show(page.getContext(null), page.getGUI(), 0, 0);
    menu.getGUI(false).setVisible(false);
    for (JMenuItem item : menu.getItems())
      if (text.replace("&", "").equals(item.getText()))
        return item;
    return null;
  }

  /** The text of the showing peek window, or null. */
  private static String peekText()
  {
    for (Window w : Window.getWindows())
      if (w instanceof JWindow && w.isShowing() && RunnerTestSupport.find(w, JTextArea.class) != null)
        return RunnerTestSupport.find(w, JTextArea.class).getText();
    return null;
  }

  private static JEWTDialog showingDialog()
  {
    for (Window w : Window.getWindows())
      if (w instanceof JEWTDialog && w.isShowing())
        return (JEWTDialog) w;
    return null;
  }

  private static JButton button(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JButton && text.equals(((JButton) child).getText()))
        return (JButton) child;
      if (child instanceof Container)
      {
        JButton b = button((Container) child, text);
        if (b != null)
          return b;
      }
    }
    return null;
  }
}
