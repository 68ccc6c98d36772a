/*
 * Checks the terminate buttons that TerminateRunProcessButtons builds against real sleep
 * processes, reading each button's visibility, tool tip and popup menu item texts while processes
 * start and end. Each process goes through start, which records it in the shared started list and
 * starts it on the event dispatch thread. The tests then poll with waitFor until the button
 * reaches the expected state, because the buttons update asynchronously. After each test
 * terminateAll ends whatever is still running, so a failing test does not leave sleeps behind for
 * the next one.
 */
package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controls.MenuToolButton;
import oracle.ideimpl.runner.TerminateRunProcessButtons;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The terminate buttons other parts of the IDE put in their tool bars, following real processes. */
class TerminateRunProcessButtonsTest
{
  /**
   * Filled by start only, so processes created elsewhere are not cleaned up after the test.
   */
  private final List<RunProcess> started = new ArrayList<>();

  @BeforeAll
  static void boot()
  {
    RunnerTestSupport.boot();
  }

  @AfterEach
  void terminateAll() throws Exception
  {
    // Termination is requested for every process before any wait, so the processes end together
    // instead of one after another.
    for (RunProcess rp : started)
      rp.terminate();
    for (RunProcess rp : started)
      RunnerTestSupport.waitFor(rp.getShortLabel() + " finished", rp::hasFinished);
  }

  @Test
  void allButtonListsRunningProcessesAndItsItemTerminatesOne() throws Exception
  {
    // The button is built before any process starts, so it has to pick up processes that start
    // later.
    JComponent button = RunnerTestSupport.onEdt(
      () -> TerminateRunProcessButtons.getTerminateRunProcessesButton(false));
    RunProcess zed = startSleep("zed");
    RunProcess abel = startSleep("abel");

    // The items are alphabetical, not in start order: zed starts first but is listed last.
    RunnerTestSupport.waitFor("both listed",
      () -> items(button).equals(Arrays.asList("abel", "zed")) && button.isVisible());
    RunnerTestSupport.onEdt(() -> { item(button, "abel").doClick(); return null; });

    // Once a single process is left, this button hides itself.
    RunnerTestSupport.waitFor("abel gone, button hidden",
      () -> items(button).equals(Arrays.asList("zed")) && !button.isVisible());
    assertTrue(abel.hasFinished());
    assertFalse(zed.hasFinished());
  }

  @Test
  void oneButtonShowsOnlyForASingleProcessWithoutChildren() throws Exception
  {
    AbstractButton button = (AbstractButton) RunnerTestSupport.onEdt(
      () -> TerminateRunProcessButtons.getTerminateRunProcessesButton(true));
    assertFalse(button.isVisible());

    RunProcess solo = startSleep("solo");
    RunnerTestSupport.waitFor("shown for solo",
      () -> button.isVisible() && "Terminate solo".equals(button.getToolTipText()));

    RunProcess other = startSleep("other");
    RunnerTestSupport.waitFor("hidden with two", () -> !button.isVisible());
    other.terminate();
    RunnerTestSupport.waitFor("shown again", () -> button.isVisible());

    RunProcess family = start(new FamilyProcess("family", true, null));
    RunnerTestSupport.waitFor("hidden with a container", () -> !button.isVisible());
    family.terminate();
    RunnerTestSupport.waitFor("shown again", () -> button.isVisible());

    // Clicking the button ends the one process it follows.
    RunnerTestSupport.onEdt(() -> { button.doClick(); return null; });
    RunnerTestSupport.waitFor("solo ended, button hidden",
      () -> solo.hasFinished() && !button.isVisible());
  }

  @Test
  void familyButtonListsLeavesFirstThenContainersAndFollowsTheFamily() throws Exception
  {
    // The parent is a container with no parent of its own, and the family button is built only
    // after Runner lists it.
    FamilyProcess parent = start(new FamilyProcess("parent", true, null));
    waitRunning(parent);
    JComponent button = RunnerTestSupport.onEdt(
      () -> TerminateRunProcessButtons.getTerminateRunProcessButton(parent, null));
    assertEquals(Arrays.asList("parent"), RunnerTestSupport.onEdt(() -> items(button)));

    start(new FamilyProcess("zeta", false, parent));
    FamilyProcess middle = start(new FamilyProcess("middle", true, parent));
    // Middle has to be running before beta names it as its container.
    waitRunning(middle);
    FamilyProcess alpha = start(new FamilyProcess("alpha", false, parent));
    start(new FamilyProcess("beta", false, middle));
    start(new FamilyProcess("stranger", false, null));
    // Leaves come first, including the grandchild beta, then the containers middle and parent. The
    // unrelated stranger is left out.
    RunnerTestSupport.waitFor("family listed", () -> items(button).equals(
      Arrays.asList("alpha", "beta", "zeta", "middle", "parent")));

    waitRunning(alpha);
    AbstractButton leafButton = (AbstractButton) RunnerTestSupport.onEdt(
      () -> TerminateRunProcessButtons.getTerminateRunProcessButton(alpha, null));
    // The button for a single leaf has no label in its tool tip.
    assertEquals("Terminate", leafButton.getToolTipText());
    RunnerTestSupport.onEdt(() -> { leafButton.doClick(); return null; });
    RunnerTestSupport.waitFor("alpha gone", () -> items(button).equals(
      Arrays.asList("beta", "zeta", "middle", "parent")) && alpha.hasFinished());

    // The after-each hook terminates these processes again after they have already ended.
    for (RunProcess rp : started)
      rp.terminate();
    RunnerTestSupport.waitFor("family button hidden",
      () -> items(button).isEmpty() && !button.isVisible());
  }

  private RunProcess startSleep(String label) throws Exception
  {
    // Because of exec, sleep replaces the shell, and its 30 seconds outlast each test.
    SimpleProcess process = new SimpleProcess(new String[] { "sh", "-c", "exec sleep 30" });
    process.setLabel(label);
    return start(process.getRunProcess());
  }

  private <T extends RunProcess> T start(T rp) throws Exception
  {
    // The process is recorded before it starts, so terminateAll covers it even if starting throws.
    started.add(rp);
    RunnerTestSupport.onEdt(() -> { rp.start(); return null; });
    return rp;
  }

  private static void waitRunning(RunProcess rp) throws Exception
  {
    RunnerTestSupport.waitFor(rp.getShortLabel() + " running",
      () -> Arrays.asList(Runner.getRunner().getRunProcesses()).contains(rp));
  }

  private static List<String> items(JComponent button)
  {
    List<String> labels = new ArrayList<>();
    // Every popup component is cast to JMenuItem, so anything else in the popup would throw
    // ClassCastException.
    for (java.awt.Component c : ((MenuToolButton) button).getPopupMenu().getComponents())
      labels.add(((JMenuItem) c).getText());
    return labels;
  }

  private static JMenuItem item(JComponent button, String label)
  {
    for (java.awt.Component c : ((MenuToolButton) button).getPopupMenu().getComponents())
      if (label.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    // Fails the test when no item carries that text.
    throw new AssertionError("no item " + label);
  }

  /** A process that may contain others (its Starter says so), running sleep 30. */
  static final class FamilyProcess extends RunProcess
  {
    private final String label;
    private final boolean container;

    FamilyProcess(String label, boolean container, RunProcess parent)
    {
      super(new Context());
      this.label = label;
      this.container = container;
      // A null parent makes the process top level.
      setContainer(parent);
    }

    public String getProcessLabelPrefix() { return label; }

    public String getShortLabel() { return label; }

    public String[] getStartCommand() { return new String[] { "sh", "-c", "exec sleep 30" }; }

    protected void determineTargetAndStarter(Class starterFactorySubClass)
    {
      // The starter is created only once, and its canContainRunProcesses answers the container
      // flag given to the constructor.
      if (starter == null)
        starter = new Starter(this)
        {
          public boolean canContainRunProcesses() { return container; }
        };
    }
  }
}
