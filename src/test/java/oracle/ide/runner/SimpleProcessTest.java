/*
 * Runs shell commands through SimpleProcess and checks what the IDE's runner makes of them: the
 * log page text and colours, the Processes list and Run > Terminate entries, the lifecycle events,
 * the exit code handed to the run-process listener and the status bar. Each test boots the IDE
 * through RunnerTestSupport first. It then calls execAndWait on a pool thread (so the test can
 * type input while the process waits), directly, or on the event thread. Start failures, an empty
 * command, running without a page, a caller's page, quiet logging and the default start directory
 * are checked separately. Two helpers read the enabled Terminate items and the colour of one
 * character of a page, both on the event thread.
 */
package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import oracle.ide.Ide;
import oracle.ide.layout.ViewId;
import oracle.ide.log.MessagePage;
import oracle.ide.resource.RunMgrArb;

import org.junit.jupiter.api.Test;

/** Running a command with SimpleProcess and seeing it in a log page. */
class SimpleProcessTest
{
  @Test
  void commandRunsWithInputIntoLogPageAndReturnsExitCode() throws Exception
  {
    // Each test calls this first, so that the Runner, the status bar and the environment options
    // used below are in place.
    RunnerTestSupport.boot();
    // The canonical path keeps the expected strings built from dir comparable with the directory
    // the shell reports in $PWD.
    File dir = Files.createTempDirectory("simple").toFile().getCanonicalFile();
    // One run covers a prompt without a newline, a line of input, the working directory, the
    // GREETING variable, a line on stderr and the non-zero exit code 3.
    String script = "printf 'name? '; read x; echo \"hi $x in $PWD $GREETING\"; echo oops >&2; exit 3";
    SimpleProcess sp = new SimpleProcess(new String[] { "sh", "-c", script });
    sp.setLabel("simple job");
    sp.setWorkingDirectory(dir);
    sp.setEnvironmentParams(new String[] { "GREETING=hey" });
    sp.setAllowInput(true);
    // The duplicate is taken before the run so that it receives all of stdout; it is read to its
    // end only after the process has exited.
    InputStream copy = sp.duplicateOutputStream();
    // 42 is a value the listener must overwrite; it is expected to hold 3 afterwards.
    AtomicInteger exitSeen = new AtomicInteger(42);
    sp.setRunProcessListener(exitSeen::set);
    RunProcess rp = sp.getRunProcess();
    List<String> events = Collections.synchronizedList(new ArrayList<>());
    // The Runner sends events for every process, so only those whose source is this process are
    // recorded.
    RunProcessLifecycleListener lifecycle = new RunProcessLifecycleListener()
    {
      public void preparing(RunProcessLifecycleEvent e, boolean d) { record("preparing", e); }
      public void finishedPreparing(RunProcessLifecycleEvent e) { record("finishedPreparing", e); }
      public void started(RunProcessLifecycleEvent e, boolean d) { record("started", e); }
      public void finished(RunProcessLifecycleEvent e) { record("finished", e); }
      private void record(String what, RunProcessLifecycleEvent e)
      {
        if (e.getSource() == rp)
          events.add(what);
      }
    };
    Runner.getRunner().addLifecycleListener(lifecycle);
    try
    {
      // execAndWait blocks until exit, and the process waits for input the test types, so it runs
      // on another thread.
      CompletableFuture<Integer> exit = CompletableFuture.supplyAsync(sp::execAndWait);

      // While it waits for input: the prompt (a partial line) is in the page, the process is in
      // the Processes folder and under Run > Terminate, the input field shows.
      RunnerTestSupport.waitFor("process listed",
                                () -> Arrays.asList(Runner.getRunner().getRunProcesses()).contains(rp));
      RunLogPage page = (RunLogPage) rp.getLogPage();
      // The prompt has no line end, so this shows that a partial line reaches the page before the
      // line is completed.
      RunnerTestSupport.waitFor("prompt", () -> page.getText().endsWith("name? "));
      JTextField field = RunnerTestSupport.find(page.getGUI(), JTextField.class);
      RunnerTestSupport.waitFor("input field", () -> field.isShowing());
      // Menus are Swing components and are read on the event thread.
      assertTrue(RunnerTestSupport.onEdt(() -> terminateItems().contains("simple job")));
      assertTrue(page.isVisible());
      // A SimpleProcess is expected to send neither preparing event, so only started has arrived
      // while it waits.
      assertEquals(Arrays.asList("started"), events);

      // Setting the text and posting the action event stands for typing Ann and pressing Enter.
      RunnerTestSupport.onEdt(() -> { field.setText("Ann"); field.postActionEvent(); return null; });
      // The future's value is the exit code from execAndWait; the 20-second bound keeps a hung
      // process from blocking the test.
      assertEquals(3, exit.get(20, TimeUnit.SECONDS));
      RunnerTestSupport.waitFor("finished", () -> rp.hasFinished());

      // With dir as /tmp/simple1 the copy must be "name? hi Ann in /tmp/simple1 hey\n": the typed
      // line and the stderr line are not part of stdout.
      String out = "name? hi Ann in " + dir + " hey\n";
      assertEquals(out, new String(copy.readAllBytes(), Charset.defaultCharset()));
      // stderr is read apart from stdout, so its line may arrive after the exit and is waited for.
      RunnerTestSupport.waitFor("error output", () -> page.getText().contains("oops"));
      String text = page.getText();
      // stdout and stderr are read by threads of their own, so their lines may come in either order
      assertTrue(text.startsWith(dir + ">\nsh -c \"" + script + "\"\nname? Ann\n"), text);
      assertTrue(text.contains("\nhi Ann in " + dir + " hey\n") && text.contains("\noops\n"), text);
      // Once finished, the process is gone from the list and the Terminate menu and the input
      // field is hidden.
      assertFalse(Arrays.asList(Runner.getRunner().getRunProcesses()).contains(rp));
      assertFalse(RunnerTestSupport.onEdt(() -> terminateItems().contains("simple job")));
      assertFalse(RunnerTestSupport.onEdt(() -> field.isShowing()));
      assertEquals(3, exitSeen.get());
      assertEquals(Arrays.asList("started", "finished"), events);
      // The status bar is expected to show the resource bundle's message formatted with the label.
      assertEquals(RunMgrArb.format(21, "simple job"), Ide.getStatusBar().getText());

      // output, error output and the typed line in the colours of the environment options
      assertEquals(Ide.getEnvironOptions().getLogSystemOutColor(), colorAt(page, text.indexOf("hi Ann")));
      // Adding 1 skips the newline before "oops" so the offset lands on its first letter.
      assertEquals(Ide.getEnvironOptions().getLogSystemErrColor(), colorAt(page, text.indexOf("\noops\n") + 1));
      // The first "Ann\n" is the typed line after the prompt; in the echoed line "Ann" is followed
      // by " in".
      assertEquals(Ide.getEnvironOptions().getLogSystemInColor(), colorAt(page, text.indexOf("Ann\n")));
    }
    finally
    {
      // Removing the listener keeps later tests' processes from reaching it.
      Runner.getRunner().removeLifecycleListener(lifecycle);
    }
  }

  @Test
  void startFailuresAreLoggedAndNothingStarts() throws Exception
  {
    // Three ways a start can fail: a missing directory, a program that cannot run, an empty
    // command.
    RunnerTestSupport.boot();

    // a start directory that does not exist
    File missing = new File(Files.createTempDirectory("simple").toFile(), "missing");
    SimpleProcess noDir = new SimpleProcess(new String[] { "sh", "-c", "echo never" });
    noDir.setLabel("simple no dir");
    noDir.setWorkingDirectory(missing);
    AtomicInteger exitSeen = new AtomicInteger();
    noDir.setRunProcessListener(exitSeen::set);
    // execAndWait answers -1 when the process never starts, and keeps the exception for
    // getExecException.
    assertEquals(-1, noDir.execAndWait());
    Exception failure = noDir.getExecException();
    assertNotNull(failure);
    assertTrue(failure.getMessage().contains(missing.getPath()), failure.getMessage());
    // The listener is expected to get Integer.MIN_VALUE, not an exit code, when nothing started.
    assertEquals(Integer.MIN_VALUE, exitSeen.get());
    MessagePage page = (MessagePage) noDir.getRunProcess().getLogPage();
    // The page holds the directory line, the command and the failure message formatted with the
    // label and the exception.
    String expected = missing + ">\nsh -c \"echo never\"\n" + RunMgrArb.format(5, "simple no dir", failure);
    RunnerTestSupport.waitFor("start failure logged", () -> page.getText().equals(expected));

    // a command that cannot be executed
    SimpleProcess noProgram = new SimpleProcess(new String[] { "/nonexistent/program", "x" });
    // With the directory default suppressed no directory line is logged, so the expected text
    // starts with the command.
    noProgram.setSuppressDirectoryDefault();
    assertEquals(-1, noProgram.execAndWait());
    assertNotNull(noProgram.getExecException());
    MessagePage page2 = (MessagePage) noProgram.getRunProcess().getLogPage();
    String expected2 = "/nonexistent/program x\n"
      + RunMgrArb.format(5, "/nonexistent/program", noProgram.getExecException());
    RunnerTestSupport.waitFor("exec failure logged", () -> page2.getText().equals(expected2));

    // an empty command
    SimpleProcess empty = new SimpleProcess(new String[0]);
    empty.setRunProcessListener(exitSeen::set);
    exitSeen.set(0);
    assertEquals(-1, empty.execAndWait());
    // An empty command also answers -1, but with no exception to report.
    assertNull(empty.getExecException());
    assertEquals(Integer.MIN_VALUE, exitSeen.get());

    // None of the failed processes may remain listed in the Runner.
    List<RunProcess> listed = Arrays.asList(Runner.getRunner().getRunProcesses());
    for (SimpleProcess p : new SimpleProcess[] { noDir, noProgram, empty })
      assertFalse(listed.contains(p.getRunProcess()));
  }

  @Test
  void logPageChoicesAndCommandPreparation() throws Exception
  {
    RunnerTestSupport.boot();

    // no log page: the output still reaches a caller reading a duplicate of the stream
    SimpleProcess noPage = new SimpleProcess(new String[] { "sh", "-c", "echo quiet >&2" });
    // Without a log page getLogPage later answers null, yet the duplicate stream still gets
    // stderr.
    noPage.setUseLogPage(false);
    InputStream err = noPage.duplicateErrorStream();
    assertEquals(0, noPage.execAndWait());
    assertEquals("quiet\n", new String(err.readAllBytes(), Charset.defaultCharset()));
    assertNull(noPage.getRunProcess().getLogPage());

    // a page of the caller's, the logged command given by the caller; null and empty arguments
    // are dropped and a quoted argument reaches the program unquoted
    MessagePage own = new MessagePage(new ViewId("Simple", "simple own"), null, true);
    SimpleProcess custom = new SimpleProcess(
      new String[] { "sh", "-c", "printf '[%s]' \"$@\"", "sh", null, "", "\"a b\"" });
    custom.setLogPage(own);
    custom.setSuppressDirectoryDefault();
    // The caller's text replaces the logged command line.
    custom.setCommandStringForLog("run it");
    assertEquals(0, custom.execAndWait());
    RunnerTestSupport.waitFor("own page", () -> own.getText().equals("run it\n[a b]"));

    // logged quietly: the page gets the text without being shown (a process added to the
    // Processes folder is selected there, which shows its page), input allowed all the same
    SimpleProcess quiet = new SimpleProcess(new String[] { "sh", "-c", "echo shh" });
    quiet.setLabel("simple quiet");
    quiet.setUseLogPageQuietly(true);
    quiet.setAllowInput(true);
    // Keeping it out of the Processes folder matters here, since selecting it there would show the
    // page.
    quiet.setAddToProcessesFolder(false);
    quiet.setSuppressDirectoryDefault();
    assertEquals(0, quiet.execAndWait());
    RunLogPage quietPage = (RunLogPage) quiet.getRunProcess().getLogPage();
    RunnerTestSupport.waitFor("quiet page", () -> quietPage.getText().equals("sh -c \"echo shh\"\nshh\n"));
    assertFalse(quietPage.isVisible());

    // without a start directory the process starts in its project's directory, unless suppressed
    File projectDir = Files.createTempDirectory("simple").toFile().getCanonicalFile();
    // The same pwd run with and without the project-directory default.
    for (boolean suppress : new boolean[] { false, true })
    {
      SimpleProcess pwd = new SimpleProcess(new String[] { "sh", "-c", "pwd" });
      pwd.getRunProcess().getContext().setProject(RunnerTestSupport.openProject(projectDir, "p" + suppress));
      pwd.setUseLogPage(false);
      if (suppress)
        pwd.setSuppressDirectoryDefault();
      InputStream out = pwd.duplicateOutputStream();
      // from the event thread UI work is done later, so waiting there does not block it
      assertEquals(0, (int) RunnerTestSupport.onEdt(pwd::execAndWait));
      // Suppressed, the process inherits the test JVM's current directory, which new File("")
      // resolves to.
      String expected = suppress ? new File("").getCanonicalPath() : projectDir.getPath();
      assertEquals(expected + "\n", new String(out.readAllBytes(), Charset.defaultCharset()));
    }
  }

  /**
   * Collects the texts of the enabled items of every Terminate submenu of the Run menu; callers
   * run it on the event thread.
   */
  private static List<String> terminateItems()
  {
    JMenu run = Runner.getRunner().getRunMenu();
    List<String> items = new ArrayList<>();
    for (int i = 0; i < run.getItemCount(); i++)
      if (run.getItem(i) instanceof JMenu && "Terminate".equals(run.getItem(i).getText()))
      {
        JMenu terminate = (JMenu) run.getItem(i);
        for (int j = 0; j < terminate.getItemCount(); j++)
          if (terminate.getItem(j).isEnabled())
            items.add(terminate.getItem(j).getText());
      }
    return items;
  }

  /**
   * Answers the foreground colour of the character at the offset in the page's text pane, read on
   * the event thread.
   */
  private static int colorAt(RunLogPage page, int offset) throws Exception
  {
    return RunnerTestSupport.onEdt(() -> {
      StyledDocument doc = RunnerTestSupport.find(page.getGUI(), JTextPane.class).getStyledDocument();
      Color c = StyleConstants.getForeground(doc.getCharacterElement(offset).getAttributes());
      // Masking with 0xFFFFFF drops the alpha byte, leaving the 24-bit RGB value the environment
      // options are compared with.
      return c.getRGB() & 0xFFFFFF;
    });
  }
}
