/*
 * Docks the runner's run manager window in the dock station, and returns that same window when a
 * layout asks for the view. Both methods do nothing when no Runner exists, and in that case
 * getDockable returns null.
 */
package oracle.ideimpl.runner;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.runner.Runner;

/**
 * A DockableFactory to manage the RunManager's window.
 */
final class RunManagerDockableFactory implements DockableFactory
{
  /**
   * -- Constructors --
   */
  public RunManagerDockableFactory()
  {
  }

  /**
   * -- DockableFactory --
   */

  @Override
  public final void install()
  {
    Runner runner = Runner.getRunner();
    if (runner != null)
    {
      Dockable dRunManager = runner.getRunManagerWindow();
  
      DockingParam dockingParam = new DockingParam();
  
      NavigatorManager navigatorManager = NavigatorManager
          .getWorkspaceNavigatorManager();
      if (navigatorManager != null)
      {
        Dockable dNavigator = navigatorManager.getNavigatorWindow();
        // The window is positioned relative to the workspace navigator window; without a navigator
        // it falls back to a plain position.
        dockingParam.setPosition(dNavigator, 4, 0);
      }
      else
      {
        dockingParam.setPosition(0);
      }
  
      DockStation.getDockStation().dock(dRunManager, dockingParam);
    }
  }

  @Override
  public final Dockable getDockable(ViewId viewId)
  {
    Dockable dockable = null;

    Runner runner = Runner.getRunner();
    if (runner != null)
      dockable = runner.getRunManagerWindow();

    return dockable;
  }

}
