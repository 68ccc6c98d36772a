/*
 * Drives the host UI from the test thread, with each Swing step run on the event thread through
 * onEdt and results polled with waitFor. Processes are started as real shell commands and recorded
 * in started. After each test, endStarted destroys whatever is still running. Between them, the
 * tests cover the Processes tree, the Run > Terminate submenu, the tree's context menu and the
 * modal question asked before running processes are ended. A question is provoked through
 * onEdtLater, so the test thread stays free to find and answer the dialog.
 */
package oracle.ide.runner;

import static oracle.ide.runner.RunnerTestSupport.onEdt;
import static oracle.ide.runner.RunnerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ideimpl.runner.RunManagerWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Processes window, Run > Terminate, its context menu, and the question asked before running
 * processes are terminated.
 */
class ProcessesWindowTest
{
  /**
   * A fresh directory per test for projects and the stop file.
   */
  @TempDir
  File dir;

  /**
   * A labeled process must appear under the Processes folder and as a Terminate submenu item, and
   * clicking that item must end it and remove both.
   */
  @Test
  void processShowsInTreeAndTerminateMenuWhoseItemEndsIt() throws Exception
  {
    RunnerTestSupport.boot();
    // exec makes the shell replace itself with sleep, so ending the started process ends the sleep
    // itself.
    SimpleProcess simple = new SimpleProcess(new String[] { "sh", "-c", "exec sleep 30" });
    simple.setLabel("sleep-job");
    RunProcess process = simple.getRunProcess();
    // Recorded before exec, so endStarted can end it even if an assertion fails later.
    started.add(process);
    simple.exec();

    waitFor("process in the Processes tree", () -> inTree(process));
    waitFor("Run > Terminate item", () -> terminateItem("sleep-job") != null);
    assertTrue(onEdt(() -> terminateMenu().isEnabled()));
    assertTrue(Runner.getRunner().isRunning(null));

    JMenuItem item = onEdt(() -> terminateItem("sleep-job"));
    onEdt(() -> { item.doClick(); return null; });
    waitFor("process ends", () -> process.hasFinished());
    waitFor("tree node goes", () -> !inTree(process));
    waitFor("menu item goes", () -> !List.of(terminateMenu().getMenuComponents()).contains(item));
    // Other processes may still be listed, so the "(None)" placeholder is checked only when none
    // are.
    onEdt(() -> {
      if (Runner.getRunner().getRunProcesses().length == 0) {
        assertFalse(terminateMenu().isEnabled());
        assertEquals("(None)", terminateMenu().getItem(0).getText());
      }
      return null;
    });
  }

  /**
   * Three processes are started: one that supports the debugger, one plain, and one that cannot
   * terminate. The context menu must change with what is selected.
   */
  @Test
  void contextMenuItemsFollowTheSelection() throws Exception
  {
    Context context = new Context();
    TestRunProcess debuggable = new TestRunProcess(context, "dbg", "sh", "-c", "exec sleep 30");
    debuggable.debuggable = true;
    start(debuggable);
    TestRunProcess plain = start(new TestRunProcess(context, "plain", "sh", "-c", "exec sleep 30"));
    TestRunProcess stuck = new TestRunProcess(context, "stuck", "sh", "-c", "exec sleep 30");
    stuck.terminable = false;
    start(stuck);
    onEdt(() -> { Runner.getRunner().viewRunManager(); return null; });
    waitFor("window shows", () -> window().getGUI().isShowing());
    String[] checks = { "Stop on Error", "Stop on Exception", "Stop on Debugger Statement",
                        "Transfer Errors to Log", "Stop in Chrome" };

    // One process that supports the debugger: every item, each check item toggling its flag.
    List<String> all = new ArrayList<>(List.of("Terminate", "View Log"));
    all.addAll(List.of(checks));
    all.add("Garbage Collect");
    assertEquals(all, popup(debuggable));
    BooleanSupplier[] flags = { () -> debuggable.stopOnError, () -> debuggable.stopOnException,
                                () -> debuggable.stopOnDebugger, () -> debuggable.transferErrors,
                                () -> debuggable.stopInChrome };
    // Each round clicks one more check item. After round i, flags 0 to i are set and the rest are
    // not. For example, after Stop on Exception, the error and exception flags are true and the
    // other three false.
    for (int i = 0; i < checks.length; i++)
    {
      popup(debuggable);
      click(checks[i]);
      for (int j = 0; j < checks.length; j++)
        assertEquals(j <= i, flags[j].getAsBoolean(), checks[j] + " after " + checks[i]);
    }
    // A reopened menu shows Stop in Chrome checked, reflecting its flag.
    popup(debuggable);
    assertTrue(onEdt(() -> item("Stop in Chrome").isSelected()));
    click("Garbage Collect");
    assertEquals(1, debuggable.garbageCollections);

    // A plain process: no debugger items; several: Terminate only; any element that cannot
    // terminate takes Terminate away.
    assertEquals(List.of("Terminate", "View Log"), popup(plain));
    // With several processes selected only Terminate remains. The last one selected becomes the
    // active process.
    assertEquals(List.of("Terminate"), popup(debuggable, plain));
    assertTrue(plain.active && !debuggable.active, "the last one selected is the active process");
    assertEquals(List.of("View Log"), popup(stuck));
    assertEquals(List.of(), popup(plain, stuck));
    // A selection that includes the Processes folder leaves no items.
    assertEquals(List.of(), popup(plain, Runner.getRunner().getProcessesFolder()));

    // Double click goes to the process; the menu closes when its process ends.
    doubleClick(plain);
    waitFor("double click", () -> plain.doubleClicks == 1);
    // The menu is open on plain when plain ends, and the menu must then hide by itself.
    popup(plain);
    assertTrue(onEdt(() -> menu().getGUI(false).isVisible()));
    plain.terminate();
    waitFor("menu hides", () -> !menu().getGUI(false).isVisible());
  }

  /**
   * Covers the singular and plural forms of the question, that No keeps everything running, that
   * Yes ends only the project's processes, and that ending without UI asks nothing.
   */
  @Test
  void terminateAsksAboutOneOrSeveralProcessesAndNoKeepsThemRunning() throws Exception
  {
    Project project = RunnerTestSupport.openProject(dir, "asked");
    Context context = new Context(project.getWorkspace(), project);
    Runner runner = Runner.getRunner();
    TestRunProcess one = start(new TestRunProcess(context, "one", "sh", "-c", "exec sleep 30"));
    TestRunProcess other = start(new TestRunProcess(new Context(), "other", "sh", "-c", "exec sleep 30"));

    // One process of the project: "this process"; No keeps it.
    CompletableFuture<Boolean> asked = onEdtLater(() -> runner.terminate(project, false));
    // The first message line is the question. Each following line is the label of a process it
    // concerns.
    List<String> texts = answer("Process Still Running", "No");
    assertTrue(texts.get(0).endsWith("terminate this process?"), texts.get(0));
    assertEquals(List.of("one"), texts.subList(1, texts.size()));
    assertFalse(asked.get(20, TimeUnit.SECONDS));
    assertFalse(one.hasFinished());

    // Closing the IDE with several: "these processes", No keeps the IDE and them, Yes ends them.
    // A graceful starter is ended by its terminate command.
    File stop = new File(dir, "stop");
    // This one runs until the stop file exists. Its terminate command creates that file, so it
    // ends only if terminating runs that command.
    TestRunProcess two = new TestRunProcess(context, "two", "sh", "-c",
                                            "while [ ! -f '" + stop + "' ]; do sleep 0.1; done");
    two.terminateCommand = new String[] { "touch", stop.getPath() };
    start(two);
    // Shutdown asks about every running process, including other, which belongs to a different
    // context.
    asked = onEdtLater(() -> ExitCommand.canShutdown());
    texts = answer("Processes Still Running", "No");
    assertTrue(texts.get(0).endsWith("terminate these processes?"), texts.get(0));
    assertTrue(texts.containsAll(List.of("one", "two", "other")), texts.toString());
    assertFalse(asked.get(20, TimeUnit.SECONDS));
    assertTrue(runner.isRunning(project));

    asked = onEdtLater(() -> runner.terminate(project, false));
    answer("Processes Still Running", "Yes");
    assertTrue(asked.get(20, TimeUnit.SECONDS));
    waitFor("both end", () -> one.hasFinished() && two.hasFinished());
    // The stop file exists, so two ended through its terminate command.
    assertTrue(stop.exists());
    assertFalse(runner.isRunning(project));
    assertFalse(other.hasFinished());

    // Without UI the project's processes are killed at once, the others left alone.
    TestRunProcess three = start(new TestRunProcess(context, "three", "sh", "-c", "exec sleep 30"));
    // With noUI set, the call returns true at once and no dialog appears.
    assertTrue(onEdt(() -> runner.terminate(project, true)));
    waitFor("three ends", () -> three.hasFinished());
    assertFalse(other.hasFinished());

    // Only other is left, so the title is singular.
    asked = onEdtLater(() -> ExitCommand.canShutdown());
    answer("Process Still Running", "Yes");
    assertTrue(asked.get(20, TimeUnit.SECONDS));
    waitFor("other ends", () -> other.hasFinished());
  }

  /**
   * Destroys the OS process behind each recorded run, skipping any that never got a starter or a
   * process, and waits until all report finished.
   */
  @AfterEach
  void endStarted() throws Exception
  {
    // Ends what a failed test left running, whatever its starter allows.
    for (RunProcess process : started)
      if (process.getStarter(false) != null && process.getStarter(false).getProcess() != null)
        process.getStarter(false).getProcess().destroy();
    waitFor("started processes end", () -> started.stream().allMatch(RunProcess::hasFinished));
  }

  // ---- helpers ----

  private final List<RunProcess> started = new ArrayList<>();

  /**
   * Returns once the process is listed in the tree, so callers can select it straight away.
   */
  private TestRunProcess start(TestRunProcess process) throws Exception
  {
    started.add(process);
    process.start();
    waitFor(process.getShortLabel() + " listed", () -> inTree(process));
    return process;
  }

  private static RunManagerWindow window()
  {
    return (RunManagerWindow) Runner.getRunner().getRunManagerWindow();
  }

  private static ContextMenu menu()
  {
    return window().getContextMenu();
  }

  /**
   * Scans the visible rows, comparing node data by identity. Returns null when the element is not
   * shown in any row.
   */
  private static TreePath path(Object element)
  {
    JTree tree = window().getTree();
    for (int row = 0; row < tree.getRowCount(); row++)
      if (((TNode) tree.getPathForRow(row).getLastPathComponent()).getData() == element)
        return tree.getPathForRow(row);
    return null;
  }

  /**
   * Listed means shown and a direct child of the Processes folder.
   */
  private static boolean inTree(RunProcess process)
  {
    TreePath path = path(process);
    return path != null
      && ((TNode) path.getParentPath().getLastPathComponent()).getData()
         == Runner.getRunner().getProcessesFolder();
  }

  /**
   * Finds the Terminate submenu of the Run menu by its text, or null when there is none.
   */
  private static JMenu terminateMenu()
  {
    JMenu run = Runner.getRunner().getRunMenu();
    for (int i = 0; i < run.getItemCount(); i++)
      if (run.getItem(i) instanceof JMenu && "Terminate".equals(run.getItem(i).getText()))
        return (JMenu) run.getItem(i);
    return null;
  }

  private static JMenuItem terminateItem(String label)
  {
    JMenu menu = terminateMenu();
    for (int i = 0; i < menu.getItemCount(); i++)
      if (label.equals(menu.getItem(i).getText()))
        return menu.getItem(i);
    return null;
  }

  /** Selects the elements in the tree, right-clicks the last one and answers the items shown. */
  private static List<String> popup(Element... selection) throws Exception
  {
    // Right-clicks inside the row of the last element selected, with the popup-trigger flag set,
    // then reads the context menu's items in order.
    return onEdt(() -> {
      JTree tree = window().getTree();
      tree.clearSelection();
      for (Element element : selection)
        tree.addSelectionPath(path(element));
      Rectangle r = tree.getPathBounds(path(selection[selection.length - 1]));
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                        InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true,
                                        MouseEvent.BUTTON3));
      List<String> items = new ArrayList<>();
      for (JMenuItem item : menu().getItems())
        items.add(item.getText());
      return items;
    });
  }

  /**
   * Throws rather than returning null, so a missing item fails with its name.
   */
  private static JMenuItem item(String text)
  {
    for (JMenuItem item : menu().getItems())
      if (text.equals(item.getText()))
        return item;
    throw new AssertionError("no item " + text);
  }

  private static void click(String text) throws Exception
  {
    onEdt(() -> { item(text).doClick(); return null; });
  }

  /**
   * A single MOUSE_CLICKED event with a click count of 2 is what a double click looks like to
   * listeners.
   */
  private static void doubleClick(Element element) throws Exception
  {
    onEdt(() -> {
      JTree tree = window().getTree();
      tree.setSelectionPath(path(element));
      Rectangle r = tree.getPathBounds(path(element));
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                                        0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  /**
   * Unlike onEdt, this does not wait. The future completes with the result once the event thread
   * has run the code, including any modal dialog it opens.
   */
  private static <T> CompletableFuture<T> onEdtLater(java.util.function.Supplier<T> code)
  {
    CompletableFuture<T> result = new CompletableFuture<>();
    SwingUtilities.invokeLater(() -> result.complete(code.get()));
    return result;
  }

  /** Waits for the question with that title; answers its message lines and clicks the button. */
  private static List<String> answer(String title, String button) throws Exception
  {
    waitFor("dialog " + title, () -> dialog(title) != null);
    return onEdt(() -> {
      JDialog dialog = dialog(title);
      List<String> texts = new ArrayList<>();
      // Parts that are labels give their text and other parts give their string value.
      for (Object part : (Object[]) find(dialog, JOptionPane.class, null).getMessage())
        texts.add(part instanceof JLabel ? ((JLabel) part).getText() : String.valueOf(part));
      find(dialog, AbstractButton.class, button).doClick();
      return texts;
    });
  }

  private static JDialog dialog(String title)
  {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
        return (JDialog) w;
    return null;
  }

  /**
   * Searches depth-first. A null text matches any component of the type; otherwise the type must
   * be a button class, since the match casts to AbstractButton.
   */
  private static <T extends Component> T find(Container in, Class<T> type, String text)
  {
    for (Component c : in.getComponents())
    {
      if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
        return type.cast(c);
      if (c instanceof Container)
      {
        T found = find((Container) c, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
