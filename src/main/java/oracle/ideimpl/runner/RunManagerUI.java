package oracle.ideimpl.runner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.layout.IdeLayout;
import oracle.ide.layout.Layouts;
import oracle.ide.log.LogPage;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorConstants;
import oracle.ide.resource.IdeArb;
import oracle.ide.runner.RunLogPage;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.RunProcessLifecycleEvent;
import oracle.ide.runner.RunProcessLifecycleListener;
import oracle.ide.runner.Runner;
import oracle.ide.util.Assert;
import oracle.ide.view.ActiveViewEvent;
import oracle.ide.view.ActiveViewListener;
import oracle.ide.view.View;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;
import oracle.ideri.util.Product;

/**
 * Addin and controller for the Run Manager UI. It builds the Run menu and its Terminate submenu
 * with one item per process, adds the debugger check actions to the Run Manager popup, and tracks
 * the active run process.
 */
public final class RunManagerUI
  implements Addin, Controller, ViewSelectionListener, ActiveViewListener
{
  // Prefix of the command IDs of the per-process terminate actions
  private static final String RUN_TERMINATE_CMD_PREFIX = "RunTerminateCommand";

  static private IdeAction actionStopOnError;
  static private IdeAction actionStopOnException;
  static private IdeAction actionStopOnDebugger;
  static private IdeAction actionTransferErrors;
  static private IdeAction actionStopInChrome;
  static private IdeAction actionGarbageCollect;
  static private IdeAction actionNavigatorTerminate;
  static private IdeAction actionViewLog;

  static private JMenu terminateSubMenu;
  static private JMenuItem emptyItem;

  static final int VIEW_RUN_MANAGER_CMD_ID =
    Ide.findOrCreateCmdID("ViewRunManager");
  private static final int NAVIGATOR_TERMINATE_CMD_ID =
    Ide.findOrCreateCmdID("TerminateCommand");
  private static final int VIEW_LOG_CMD_ID =
    Ide.findOrCreateCmdID("RunManagerViewLogCommand");

  // Debugger command IDs
  private static final int RUN_STOP_ON_ERROR_CMD_ID =
    Ide.findOrCreateCmdID("JSStopOnError");
  private static final int RUN_STOP_ON_EXCEPTION_CMD_ID =
    Ide.findOrCreateCmdID("JSStopOnException");
  private static final int RUN_STOP_ON_DEBUGGER_CMD_ID =
    Ide.findOrCreateCmdID("JSStopOnDebuggerStatement");
  private static final int RUN_TRANSFER_ERRORS_CMD_ID =
    Ide.findOrCreateCmdID("JSTransferErrors");
  private static final int RUN_STOP_IN_CHROME_CMD_ID =
    Ide.findOrCreateCmdID("JSStopInChrome");
  private static final int RUN_GARBAGE_COLLECT_CMD_ID =
    Ide.findOrCreateCmdID("JSGarbageCollect");

  /**
   * Guard for createJSActions().
   */
  private boolean createdJSActions = false;

  private static final boolean testSimpleProcessExec = false;
  
  /**
   * Null until initialize() has run.
   */
  public static RunManagerUI getInstance()
  {
     return instance;
  }
  
  public void initialize()
  {
     // Set before any menus or listeners exist, so callbacks reaching getInstance() see this
     // object.
     instance = this;
     createActions();
     createRunMenus();
   
     // Register to get notified when a view comes to the front,
     // in which case we select a RunProcess if the view is the
     // associated RunLogPage.
     Ide.getMainWindow().addActiveViewListener(this);
  } // initialize

  /**
   * Show the LogPage of the given process
   * @param runProcess the process to show the log of
   * @param raise whether to raise the log page
   */
  private void viewLogPage(RunProcess runProcess, boolean raise)
  {
    // Is there a LogPage to show?
    LogPage lp = runProcess.getLogPage();
    // Only RunLogPage is handled; a plain LogPage or null shows nothing.
    if (lp instanceof RunLogPage)
    {
      RunLogPage runLogPage = (RunLogPage)lp;
      if (raise)
        runLogPage.show();
      else
        runLogPage.showPage();
    }
  }

  /**
   * Throws NullPointerException if runProcess is null. Returns false when no process is active.
   */
  boolean isActiveRunProcess(RunProcess runProcess)
  {
    return runProcess.equals(activeRunProcess);
  }

  private void createActions()
  {
    // The Terminate navigator popup menu item
    actionNavigatorTerminate = IdeAction.find(NAVIGATOR_TERMINATE_CMD_ID);

    // find() does not create; if no action is registered under this ID the field stays null.
    actionViewLog = IdeAction.find(VIEW_LOG_CMD_ID);
  }

  private void createRunMenus()
  {
    Menubar menuMgr = Ide.getMenubar();
    // Reuse a Run menu another addin already registered under "Run". Otherwise create one and
    // register it so later lookups share the same menu.
    JMenu runMenu = MenuManager.getJMenu("Run");
    if (runMenu == null) {
      String runMenuLabel = RunnerBundle.get("RUN_MENU");
      runMenu = menuMgr.createMenu(runMenuLabel,
                                   MenuConstants.WEIGHT_RUN_MENU,
                                   MenuConstants.SECTION_RUN_ADDINS);
      MenuManager.putJMenu("Run", runMenu);
      menuMgr.add(runMenu);
    }

    // Ensure a Run>Terminate group is created - note real items are added
    // in addTerminateMenu()
    terminateSubMenu = menuMgr.createSubMenu(StringUtils.stripMnemonic(IdeArb.getString(148)),
                                             StringUtils.getMnemonicKeyCode(IdeArb.getString(148)),
                                             MenuConstants.WEIGHT_RUN_TERMINATE);
    // The placeholder is compared by identity in addTerminateMenu. The submenu starts disabled
    // with only this item, so it is never empty.
    emptyItem = new JMenuItem(IdeArb.getString(233));
    emptyItem.setEnabled(false);
    terminateSubMenu.add(emptyItem);
    terminateSubMenu.setEnabled(false);

    // The submenu is still built and kept up to date, but in Raptor it is never attached to the
    // Run menu.
    if (!Product.isRaptor())
      menuMgr.add(terminateSubMenu, runMenu, MenuConstants.SECTION_RUN_TERMINATE);
  } // createRunMenus

  /**
   * Runs at most once per instance. The actions themselves are static, so every instance shares
   * them.
   */
  private void createJSActions()
  {
    if (createdJSActions)
      return;
    createdJSActions = true;

    // findOrCreate returns the already registered action if the command ID exists. "Check" makes
    // the item a checkbox whose state update() sets from the process.
    actionStopOnError = 
      IdeAction.findOrCreate(RUN_STOP_ON_ERROR_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(469)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(469)),
                             IdeArb.getInstance(), null, null, true);
    actionStopOnError.putValue("Check", true);
    actionStopOnError.addController(this);

    actionStopOnException =
      IdeAction.findOrCreate(RUN_STOP_ON_EXCEPTION_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(471)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(471)),
                             IdeArb.getInstance(), "", null, true);
    actionStopOnException.putValue("Check", true);
    actionStopOnException.addController(this);

    actionStopOnDebugger =
      IdeAction.findOrCreate(RUN_STOP_ON_DEBUGGER_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(473)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(473)),
                             IdeArb.getInstance(), null, null, true);
    actionStopOnDebugger.putValue("Check", true);
    actionStopOnDebugger.addController(this);

    actionTransferErrors =
      IdeAction.findOrCreate(RUN_TRANSFER_ERRORS_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(475)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(475)),
                             IdeArb.getInstance(), null, null, true);
    actionTransferErrors.putValue("Check", true);
    actionTransferErrors.addController(this);

    actionStopInChrome =
      IdeAction.findOrCreate(RUN_STOP_IN_CHROME_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(477)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(477)),
                             IdeArb.getInstance(), null, null, true);
    actionStopInChrome.putValue("Check", true);
    actionStopInChrome.addController(this);

    actionGarbageCollect =
      IdeAction.findOrCreate(RUN_GARBAGE_COLLECT_CMD_ID, null,
                             StringUtils.stripMnemonic(IdeArb.getString(479)),
                             null,
                             StringUtils.getMnemonicKeyCode(IdeArb.getString(479)),
                             IdeArb.getInstance(), null, null, true);
    // No "Check" here: garbage collect is a one-shot command, and update() never sets its state.
    actionGarbageCollect.addController(this);
  }

  // A Map of the IdeActions for the terminate menu items
  private static Map currentTerminateActions;
  // Counter used to guarantee uniqueness of command IDs for the actions
  private static int countTerminateCommands;

  /**
   * Adds one item to the Run>Terminate submenu for the process. Each call builds a new command ID
   * from a counter that only grows, so the third call ever yields "RunTerminateCommand3". IDs of
   * removed actions are never reused for a later process.
   */
  void addTerminateMenu(RunProcess runProcess)
  {
     // Created lazily. handleEvent and update test it for null before any lookup.
     if (currentTerminateActions == null)
        currentTerminateActions = new HashMap(10);
     
     ++countTerminateCommands;
     int cmdId = Ide.findOrCreateCmdID(RUN_TERMINATE_CMD_PREFIX + countTerminateCommands);
     IdeAction terminateAction =
        IdeAction.findOrCreate(cmdId, null,
                               runProcess.getShortLabel(),
                               null,
                               null,
                               runProcess.getIcon(),
                               null, true);
     terminateAction.addController(this);
     // Keyed by action, valued by process. Adding the same process twice gives two entries and two
     // menu items, and each removeTerminateMenu call drops only one of them.
     currentTerminateActions.put(terminateAction, runProcess);
     
     // The submenu always holds either the disabled placeholder alone or one item per live
     // process. Drop the placeholder before the first real item goes in.
     if (terminateSubMenu.getItem(0) == emptyItem)
       terminateSubMenu.remove(0);
     terminateSubMenu.setEnabled(true);
     JMenuItem menuItem = Ide.getMenubar().createMenuItem(terminateAction);
     terminateSubMenu.add(menuItem);
     // The menu item is kept on the action itself so removeTerminateMenu can find it without a
     // second map.
     terminateAction.putValue("UserData", menuItem);
  } // addTerminateMenu()

  /**
   * Removes the first terminate action mapped to this process and stops there. The map is changed
   * while its key iterator is open, so the loop must break right after the removal and never call
   * next() again. Needs addTerminateMenu to have run at least once, or the assert fails.
   */
  void removeTerminateMenu(RunProcess runProcess)
  {
     Assert.check(currentTerminateActions != null);
     for (Iterator i = currentTerminateActions.keySet().iterator(); i.hasNext(); )
     {
        IdeAction terminateAction = (IdeAction) i.next();
        if (!currentTerminateActions.get(terminateAction).equals(runProcess))
           continue;
        
        currentTerminateActions.remove(terminateAction);
        JMenuItem menuItem = (JMenuItem) terminateAction.getValue("UserData");
        terminateSubMenu.remove(menuItem);
        // Detach the item from the action, clear the stored item and the controller, then
        // unregister the command ID, so no reference to the finished process remains.
        menuItem.setAction(null);
        terminateAction.putValue("UserData", null);
        terminateAction.removeController(this);
        IdeAction.remove(terminateAction.getCommandId());
        
        // When the last process item is gone, restore the placeholder and disable the submenu
        // again.
        if (terminateSubMenu.getItemCount() == 0)
        {
          terminateSubMenu.add(emptyItem);
          terminateSubMenu.setEnabled(false);
        }
              
        // Required: continuing after currentTerminateActions.remove() would advance an iterator
        // whose map has been changed.
        break;
     }
  }
    
  /**
   * Update the action and add it to the popup if it is enabled
   * @param action the action to add
   * @param context the context used to update the action
   * @param popup the menu to which the action will be added
   */
  private void addPopupAction(IdeAction action,
                              Context context,
                              ContextMenu popup)
  {
    if (action != null)
    {
      // Update first so the enabled state matches this context. Only enabled actions are added,
      // and a null action (not found by IdeAction.find) is skipped.
      update(action, context);
      if (action.isEnabled())
      {
        popup.add(popup.createMenuItem(action));
      }
    }
  }

  /**
   * Select the run process registered with the log page that became active.
   * @param e the active view changed event
   */
  public void activeViewChanged(ActiveViewEvent e)
  {
    // Reads the main window's last active view rather than anything carried by the event.
    View activeView = Ide.getMainWindow().getLastActiveView();
    if (activeView instanceof RunLogPage)
    {
      RunProcess runProcess = ((RunLogPage) activeView).getRunProcess();
      if (runProcess != null)
      {
        Runner.getRunner().selectProcess(runProcess);
      }
    }
  }

  /**
   * Handle the actions
   * @param action the action of the IDE command
   * @param context the Context to which the command is applied
   * @return true if <code>action</code> was handled by this Controller.
   * @see Controller#handleEvent(IdeAction, Context)
   */
  public boolean handleEvent(IdeAction action, Context context)
  {
    // Fixed command IDs are checked first, then the per-process terminate actions by map lookup.
    // Returning false leaves unknown actions to other controllers.
    int cmdId = action.getCommandId();

    if (cmdId == VIEW_RUN_MANAGER_CMD_ID)
    {
      Runner.getRunner().viewRunManager();
      return true;
    }
    else if (cmdId == NAVIGATOR_TERMINATE_CMD_ID)
    {
      // Terminate all the selected processes
      Element[] selection = context.getSelection();
      if (selection != null)
      {
        int length = selection.length;
        // Elements that are not RunProcess are skipped. The command counts as handled even if
        // nothing was terminated.
        for (int i=0; i < length; i++)
        {
          Element element = selection[i];
          if (element instanceof RunProcess)
          {
            RunProcess runProcess = (RunProcess) element;
            runProcess.terminate();
          }
        }
      }
      return true;
    }
    else if (cmdId == VIEW_LOG_CMD_ID)
    {
      // Show the log of the selected process
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        Element element = selection[0];
        if (element instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)element;
          viewLogPage(runProcess, true);
        }
      }
      return true;
    }
    else if (cmdId == RUN_STOP_ON_ERROR_CMD_ID)
    {
      // The capability is re-checked when the command runs, since the process may have changed
      // after update(). If it no longer applies, the action is disabled and the flag is left
      // alone. A selection of zero or several elements does nothing but still returns true.
      boolean canStopOnError = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // toggle the stopOnError checkbox
          if (runProcess.canStopOnError())
          {
            canStopOnError = true;
          }
          action.setEnabled(canStopOnError);
          if (canStopOnError)
          {
            // Flips the process's current flag. The checkbox state is only refreshed by the next
            // update().
            runProcess.setStopOnError(!runProcess.getStopOnError());
          }
        }
      }
      return true;
    } // stopOnError
    else if (cmdId == RUN_STOP_ON_EXCEPTION_CMD_ID)
    {
      boolean canStopOnException = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // toggle the stopOnException checkbox
          if (runProcess.canStopOnException())
          {
            canStopOnException = true;
          }
          action.setEnabled(canStopOnException);
          if (canStopOnException)
          {
            runProcess.setStopOnException(!runProcess.getStopOnException());
          }
        }
      }
      return true;
    } // stopOnException
    else if (cmdId == RUN_STOP_ON_DEBUGGER_CMD_ID)
    {
      boolean canStopOnDebugger = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // toggle the stopOnDebugger checkbox
          if (runProcess.canStopOnDebuggerStatement())
          {
            canStopOnDebugger = true;
          }
          action.setEnabled(canStopOnDebugger);
          if (canStopOnDebugger)
          {
            runProcess.setStopOnDebuggerStatement(!runProcess.getStopOnDebuggerStatement());
          }
        }
      }
      return true;
    } // stopOnDebuggerStatement
    else if (cmdId == RUN_TRANSFER_ERRORS_CMD_ID)
    {
      boolean canTransferErrors = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // toggle the transferErrors checkbox
          if (runProcess.canTransferErrors())
          {
            canTransferErrors = true;
          }
          action.setEnabled(canTransferErrors);
          if (canTransferErrors)
          {
            runProcess.setTransferErrors(!runProcess.getTransferErrors());
          }
        }
      }
      return true;
    } // transferErrors
    else if (cmdId == RUN_STOP_IN_CHROME_CMD_ID)
    {
      boolean canStopInChrome = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // toggle the stopInChrome checkbox
          if (runProcess.canStopInChrome())
          {
            canStopInChrome = true;
          }
          action.setEnabled(canStopInChrome);
          if (canStopInChrome)
          {
            runProcess.setStopInChrome(!runProcess.getStopInChrome());
          }
        }
      }
      return true;
    } // stopInChrome
    else if (cmdId == RUN_GARBAGE_COLLECT_CMD_ID)
    {
      boolean canGarbageCollect = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // request a garbage collection in the process
          if (runProcess.canGarbageCollect())
          {
            canGarbageCollect = true;
          }
          action.setEnabled(canGarbageCollect);
          if (canGarbageCollect)
          {
            runProcess.doGarbageCollection();
          }
        }
      }
      return true;
    } // garbageCollect
    else if (currentTerminateActions != null)
    {
       // Is it a terminate action?
       RunProcess runProcess = (RunProcess) currentTerminateActions.get(action);
       if (runProcess != null)
       {
          // Terminate the process
          runProcess.terminate();
          return true;
       }
    }
    return false;
  }

  /**
   * Handle the update commands
   * @param action the action of the IDE command
   * @param context the Context for the Run manager
   * @return true if <code>action</code> was handled by this Controller.
   * @see Controller#update(IdeAction, Context)
   */
  public boolean update(IdeAction action, Context context)
  {
    int cmdId = action.getCommandId();
    if (cmdId == VIEW_RUN_MANAGER_CMD_ID)
    {
      action.setEnabled(true);
      return true;
    }
    else if (cmdId == NAVIGATOR_TERMINATE_CMD_ID)
    {
      // All selected processes must be active to allow terminate
      boolean canTerminate = false;
      Element[] selection = context.getSelection();
      if (selection != null)
      {
        int length = selection.length;
        if (length > 0)
        {
          // Terminate needs every selected element to be a process that can terminate. A selection
          // of two terminable processes plus one folder counts 2 against a length of 3, so it is
          // disabled. An empty selection is disabled too.
          int countCanTerminate = 0;
          for (int i=0; i < length; i++)
          {
            Element element = selection[i];
            if (element instanceof RunProcess)
            {
              RunProcess runProcess = (RunProcess) element;
              if (runProcess.canTerminate())
                ++countCanTerminate;
            }
          }

          // Terminate is enabled if all selected processes can be
          // terminated
          if (countCanTerminate == length)
            canTerminate = true;
        }
      }
      action.setEnabled(canTerminate);
      return true;
    }
    else if (cmdId == VIEW_LOG_CMD_ID)
    {
      // true if a single RunProcess is selected
      boolean canView = false;
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        canView = selection[0] instanceof RunProcess;
      }
      action.setEnabled(canView);
      return true;
    }
    else if (cmdId == RUN_STOP_ON_ERROR_CMD_ID)
    {
      boolean canStopOnError = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // reflect the current stopOnError state in the checkbox
          if (runProcess.canStopOnError())
          {
            // The process holds the real flag, so the checkbox state is copied from it on every
            // update.
            canStopOnError = true;
            action.setEnabled(true);

            if (runProcess.getStopOnError())
            {
              action.setState(true);
            }
            else
            {
              action.setState(false);
            }
          } // if runProcess.canStopOnError
        }
      }
      // Any selection other than one capable RunProcess leaves the action disabled.
      if (!canStopOnError)
      {
        action.setEnabled(false);
      }
      return true;
    } // stopOnError
    else if (cmdId == RUN_STOP_ON_EXCEPTION_CMD_ID)
    {
      boolean canStopOnException = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // reflect the current stopOnException state in the checkbox
          if (runProcess.canStopOnException())
          {
            canStopOnException = true;
            action.setEnabled(true);

            if (runProcess.getStopOnException())
            {
              action.setState(true);
            }
            else
            {
              action.setState(false);
            }
          } // if runProcess.canStopOnException
        }
      }
      if (!canStopOnException)
      {
        action.setEnabled(false);
      }
      return true;
    } // stopOnException
    else if (cmdId == RUN_STOP_ON_DEBUGGER_CMD_ID)
    {
      boolean canStopOnDebugger = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // reflect the current stopOnDebugger state in the checkbox
          if (runProcess.canStopOnDebuggerStatement())
          {
            canStopOnDebugger = true;
            action.setEnabled(true);

            if (runProcess.getStopOnDebuggerStatement())
            {
              action.setState(true);
            }
            else
            {
              action.setState(false);
            }
          } // if runProcess.canStopOnDebuggerStatement
        }
      }
      if (!canStopOnDebugger)
      {
        action.setEnabled(false);
      }
      return true;
    } // stopOnDebuggerStatement
    else if (cmdId == RUN_TRANSFER_ERRORS_CMD_ID)
    {
      boolean canTransferErrors = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // reflect the current transferErrors state in the checkbox
          if (runProcess.canTransferErrors())
          {
            canTransferErrors = true;
            action.setEnabled(true);

            if (runProcess.getTransferErrors())
            {
              action.setState(true);
            }
            else
            {
              action.setState(false);
            }
          } // if runProcess.canTransferErrors
        }
      }
      if (!canTransferErrors)
      {
        action.setEnabled(false);
      }
      return true;
    } // transferErrors
    else if (cmdId == RUN_STOP_IN_CHROME_CMD_ID)
    {
      boolean canStopInChrome = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // reflect the current stopInChrome state in the checkbox
          if (runProcess.canStopInChrome())
          {
            canStopInChrome = true;
            action.setEnabled(true);

            if (runProcess.getStopInChrome())
            {
              action.setState(true);
            }
            else
            {
              action.setState(false);
            }
          } // if runProcess.canStopInChrome
        }
      }
      if (!canStopInChrome)
      {
        action.setEnabled(false);
      }
      return true;
    } // stopInChrome
    else if (cmdId == RUN_GARBAGE_COLLECT_CMD_ID)
    {
      boolean canGarbageCollect = false;
      Element elem;
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {
        elem = selection[0];
        if (elem instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess)elem;
          // enabled only if the process supports garbage collection
          if (runProcess.canGarbageCollect())
          {
            canGarbageCollect = true;
            action.setEnabled(true);
          } // if runProcess.canGarbageCollect
        }
      }
      if (!canGarbageCollect)
      {
        action.setEnabled(false);
      }
      return true;
    } // garbageCollect
    else if (currentTerminateActions != null)
    {
       // Is it a terminate action?
       RunProcess runProcess = (RunProcess) currentTerminateActions.get(action);
       if (runProcess != null)
       {
          // A terminate action stays enabled for as long as its process is in the map.
          action.setEnabled(true);
          return true;
       }
    }
    return false;
  } // update

  /**
   * The last element of the Run Manager selection becomes the active process. An empty selection,
   * or a last element that is not a RunProcess, clears the active process.
   */
  public void viewSelectionChanged(ViewSelectionEvent e)
  {
    RunProcess newActiveRunProcess = null;
    // Get the last selected element in the Run Manager
    Context context = Runner.getRunner().getRunManagerWindow().getContext();
    if (context != null)
    {
      Element[] sel = context.getSelection();
      if ((sel != null) && (sel.length > 0))
      {
        // The last element is taken as the most recently selected.
        Element element = sel[sel.length - 1];
        if (element instanceof RunProcess)
        {
          newActiveRunProcess = (RunProcess)element;
        }
      }
    }

    selectNewActiveRunProcess(newActiveRunProcess);
  }
  
  /**
   * Select a new activeRunProcess and notify the previous and current
   * @param newActiveRunProcess the RunProcess to activate
   */
  void selectNewActiveRunProcess(RunProcess newActiveRunProcess)
  {
    // Compared by identity. Selecting the already active process, or null twice, changes nothing.
    RunProcess prevActiveRunProcess = activeRunProcess;

    // If the new active run process is the same as the old one,
    // we need not change anything
    if (prevActiveRunProcess == newActiveRunProcess)
      return;

    // The old process is told unselected() before the new one gets selected(). The field is
    // cleared in between, so it stays null when the new selection is null.
    if (activeRunProcess != null)
    {
      activeRunProcess.unselected();
      activeRunProcess = null;
    }

    if (newActiveRunProcess != null)
    {
      // Show the new active process' log page unless the previously
      // active process has finished
      if ((prevActiveRunProcess == null) || !prevActiveRunProcess.hasFinished())
        viewLogPage(newActiveRunProcess, false);

      activeRunProcess = newActiveRunProcess;
      activeRunProcess.selected();
    }

    View activeView = Ide.getMainWindow().getLastActiveView();

    // Ensure the active view's top level dockable ancestor is also shown if
    // it was hidden
    Dockable activeDockable = null;
    // Walks the owner chain up to the nearest view that is a Dockable. Stays null if none is
    // found, and then nothing is re-shown.
    for (View view=activeView; view != null; view=view.owner())
    {
      if (view instanceof Dockable)
      {
        activeDockable = (Dockable) view;
        break;
      }
    }

    // Layout choice: the active process's own layout, or the design layout if it has none. With no
    // active process, switch to the design layout only when no processes remain. Otherwise the
    // current layout is kept.
    Layouts layouts = Layouts.getLayouts();
    IdeLayout layout = null;
    if (activeRunProcess != null)
    {
      layout = activeRunProcess.getProcessLayout();
      if (layout == null)
        layout = layouts.getDesignLayout();
    }
    else
    {
      // No process left: fall back to the design layout
      if (Runner.getRunner().getProcessesFolder().size() == 0)
        layout = layouts.getDesignLayout();
    }

    // Activate only on a real change, so reselecting within the same layout does not re-activate
    // it.
    if ((layout != null) && !layout.equals(layouts.getActiveLayout()))
    {
      // A NullPointerException while activating the layout is ignored
      try
      {
        layouts.activateLayout(layout);
      }
      catch (NullPointerException npe) {}
    } // if (layout != null && !layout.equals(...))

    // Re-show the dockable only when the active view is the Run Manager or a log page and is
    // currently hidden.
    if (((activeView instanceof RunManagerWindow) || (activeView instanceof LogPage)) &&
         !activeView.isVisible() && (activeDockable != null))
      DockStation.getDockStation().setDockableVisible(activeDockable, true);
  } // selectNewActiveRunProcess

  // Listener registered while the context menu is shown; it hides the menu
  // when the run process it was opened for finishes. menuWillHide() removes it.
  private RunProcessLifecycleListener contextMenuRunProcessLifeCycleListener;

  void menuWillShow(final ContextMenu popup)
  {
    //Hide the New menu item in popup
    Context context = popup.getContext();
    if (context != null && context.getView() instanceof RunManagerWindow)
      NavigatorConstants.removeNewMenuItem(popup);

    // Used to display "Terminate" for the selected processes
    addPopupAction(actionNavigatorTerminate, context, popup);

    // Test to see if the context menu is being requested of the
    // RunManagerWindow. If it is, add the Debugger menu items
    // to the popup.
    if (context != null &&
         context.getView().getId().equals("RunManagerWindow"))
    {
      // The debugger check actions are created only when a Run Manager popup is first shown. Until
      // then their static fields are null and addPopupAction skips them.
      createJSActions();
    
      addPopupAction(actionViewLog, context, popup);

      // The call order here is the order the items appear in the popup.
      addPopupAction(actionStopOnError, context, popup);
      addPopupAction(actionStopOnException, context, popup);
      addPopupAction(actionStopOnDebugger, context, popup);
      addPopupAction(actionTransferErrors, context, popup);
      addPopupAction(actionStopInChrome, context, popup);
      addPopupAction(actionGarbageCollect, context, popup);
      
      Element[] selection = context.getSelection();
      if (selection != null && selection.length==1)
      {        
        Element elem = selection[0];
        if (elem instanceof final RunProcess runProcess)
        {
          contextMenuRunProcessLifeCycleListener = new RunProcessLifecycleListener()
          {
              // Fires for every finished process. The menu is hidden only if the finished one is
              // the process the menu was opened for. The listener removes itself on the first
              // finished event whatever the process, so it reacts at most once.
              public void finished(RunProcessLifecycleEvent event)
              {
                RunProcess finishedRP = event.getRunProcess();
                if (finishedRP != null && finishedRP.equals(runProcess))
                  popup.getGUI(false).setVisible(false);

                Runner.getRunner().removeLifecycleListener(this);
                contextMenuRunProcessLifeCycleListener = null;
              }

              public void preparing(RunProcessLifecycleEvent event, boolean userCanTerminate) {}
              public void finishedPreparing(RunProcessLifecycleEvent event) {}
              public void started(RunProcessLifecycleEvent event, boolean userCanTerminate) {}
            };

          // Catch when the selected process goes away so we can un-show
          // the context menu. If any other process goes away while the
          // context menu is shown, we don't bother dismissing the
          // context menu.
          Runner.getRunner().addLifecycleListener
            (contextMenuRunProcessLifeCycleListener);
        }
      }
    }
  }
  
  void menuWillHide(final ContextMenu popup)
  {      
    // The listener may already have removed itself in finished(). Clearing the field makes a
    // second hide a no-op.
    if (contextMenuRunProcessLifeCycleListener != null)
    {
      Runner.getRunner().removeLifecycleListener
        (contextMenuRunProcessLifeCycleListener);
      contextMenuRunProcessLifeCycleListener = null;
    }    
  }

  boolean handleDefaultAction(Context context)
  {
    // Forward the double click to the last selected process
    if (context != null)
    {
      Element[] sel = context.getSelection();
      if ((sel != null) && (sel.length > 0))
      {
        // Forwards the double click to the last selected process. Returns false otherwise so
        // default handling can proceed.
        Element element = sel[sel.length - 1];
        if (element instanceof RunProcess)
        {
          RunProcess runProcess = (RunProcess) element;
          runProcess.doubleClicked();
          return true;
        }
      }
    }

    return false;
  }

  /**
   * The IDE constructs this add-in by reflection. The shared instance is recorded in initialize().
   */
  public RunManagerUI() {}

  private static RunManagerUI instance;
  
  /**
   * Shared by all instances. Null while no process is selected.
   */
  static private RunProcess activeRunProcess; // indicator of the active process
} // RunManagerUI
