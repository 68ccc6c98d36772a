/*
 * Keeps the run processes shown under the Processes node and ties additions and removals to the
 * runner's selection. Both add and remove must run on the AWT thread. Adding a RunProcess selects
 * it, and once the folder holds more than two children the run manager view is opened, but only
 * once. Removing the active process selects a neighbour, chosen before the removal while the list
 * still includes that process.
 */
package oracle.ideimpl.runner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.runner.RunProcess;
import oracle.ide.util.Assert;
import oracle.javatools.icons.OracleIcons;

/**
 * The Processes folder holds RunProcesses.
 **/

final class Processes extends BaseRunnerFolder
{
  /**
   * -- Constructors --
   */

  Processes(RunnerImpl runner)
  {
    this.runner = runner;
    calledViewRunManager = false;
  }

  /**
   * -- BaseRunnerFolder --
   */

  public String getShortLabel()
  {
    return RunnerBundle.get(RunnerBundle.PROCESSES_LABEL);
  }

  /**
   * -- Folder --
   */

  public Icon getIcon()
  {
    return (OracleIcons.getIcon("runmanager.png"));
  }

  public boolean add(Element element)
  {
    Assert.checkAWTThread();
    boolean addOk = super.add(element);

    if (addOk)
    {
      if (element instanceof RunProcess)
        runner.selectProcess((RunProcess)element);

      if (!calledViewRunManager)
      {
        // This counts every child, not just RunProcesses, so the third child added opens the view;
        // the flag keeps it from opening again.
        if (countChildren() > 2)
        {
          runner.viewRunManager();
          calledViewRunManager = true;
        }
      }
    }

    return addOk;
  }

  public boolean remove(Element element)
  {
    Assert.checkAWTThread();

    boolean selectNextProcess = false;
    RunProcess next = null;

    if (element instanceof RunProcess)
    {
      RunProcess runProcess = (RunProcess)element;
      if (runner.isActiveRunProcess(runProcess))
      {
        selectNextProcess = true;

        List<RunProcess> list = getRunProcessesList();
        // With one process or none, next stays null, and selectProcess is later called with null.
        if (list.size() > 1)
        {
          int i = list.indexOf(runProcess);
          if (i != -1)
          {
            // Example: with [A, B, C], removing A at index 0 selects B, and removing C at index 2
            // selects B at index 1. An active process that is missing from the list leads to the
            // first one being picked.
            if (i == 0)
              i = 1;
            else
              --i;
            next = list.get(i);
          }
          else
          {
            next = list.get(0);      // arbitrary choice, take first one
          }
        }
      }
    }

    boolean result = super.remove(element);

    // The neighbour is selected only after super.remove has taken the process out of the folder.
    if (selectNextProcess)
      runner.selectProcess(next);

    return result;
  }

  public RunProcess[] getRunProcesses()
  {
    List<RunProcess> list = getRunProcessesList();
    return list.toArray(new RunProcess[list.size()]);
  }

  /*
   *  Private helper methods
   */

  private List<RunProcess> getRunProcessesList()
  {
    List<RunProcess> list = new ArrayList<RunProcess>();

    // getChildren returns null before any child was added, hence the null check; children that are
    // not RunProcesses are skipped.
    for (Iterator i = getChildren(); i != null && i.hasNext();)
    {
      Object o = i.next();
      if (o instanceof RunProcess)
        list.add((RunProcess)o);
    }

    return list;
  }

  /*
   *  Instance Variables 
   */

  private RunnerImpl runner;
  /**
   * Set to true once add has opened the run manager view; nothing sets it back to false
   * afterwards.
   */
  private boolean calledViewRunManager;
}
