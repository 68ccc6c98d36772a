/*
 * Boots the IDE and checks the runner's add-in and its menus: it is loaded, Run has a Terminate
 * submenu, and View > Processes opens the Processes window.
 */
package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.AddinManager;
import oracle.ide.controller.MenuManager;
import oracle.ideimpl.runner.RunManagerUI;

import org.junit.jupiter.api.Test;

/** The start: the runner's add-in is initialized from its manifest and builds its menus. */
class StartTest
{
  @Test
  void bootBuildsRunMenuWithTerminateSubmenuAndViewProcesses() throws Exception
  {
    RunnerTestSupport.boot();
    assertNotNull(AddinManager.getAddinManager().getAddin(RunManagerUI.class));

    JMenu run = Runner.getRunner().getRunMenu();
    assertNotNull(run);
    JMenu terminate = null;
    for (int i = 0; i < run.getItemCount(); i++)
      if (run.getItem(i) instanceof JMenu && "Terminate".equals(run.getItem(i).getText()))
        terminate = (JMenu) run.getItem(i);
    assertNotNull(terminate, "Run > Terminate");
    JMenu submenu = terminate;
    // The submenu may only be enabled while some process is listed.
    assertTrue(RunnerTestSupport.onEdt(
      () -> Runner.getRunner().getRunProcesses().length > 0 || !submenu.isEnabled()));

    JMenu view = MenuManager.getJMenu("View");
    JMenuItem processes = null;
    // JMenu.getItem answers null for separators, hence the null check.
    for (int i = 0; i < view.getItemCount(); i++)
      if (view.getItem(i) != null && "Processes".equals(view.getItem(i).getText()))
        processes = view.getItem(i);
    assertNotNull(processes, "View > Processes");
    JMenuItem item = processes;
    // The click is made on the event thread and the window is then waited for rather than checked
    // at once.
    RunnerTestSupport.onEdt(() -> { item.doClick(); return null; });
    RunnerTestSupport.waitFor("Processes window", () -> Runner.getRunner().isRunManagerVisible());
    assertEquals("Processes", Runner.getRunner().getRunManagerWindow().getTitleName());
    assertTrue(Runner.getRunner().getRunManagerWindow().getGUI().isShowing());
  }
}
