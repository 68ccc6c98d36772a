package oracle.ideimpl.runner;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.MenuToolButton;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.ToolButton;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.RunProcessLifecycleEvent;
import oracle.ide.runner.RunProcessLifecycleListener;
import oracle.ide.runner.Runner;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.Log;

/**
 * Two buttons that can be added to your UI to allow users to terminate
 * locally executing processes: one to terminate a specific process and
 * one to terminate any of a list of processes. Processes can be
 * hierarchical: when a process starts with children, the button to
 * terminate a specific process will be made transient and the
 * terminate-any button will appear in its place.
 *
 */
public class TerminateRunProcessButtons implements Controller,
        RunProcessLifecycleListener
{
    private static final String TERMINATE_RUN_PROCESS_CMD_PREFIX =
        "TerminateRunProcessButtonsCommand";
    private static int cmdCount = 0;
    private static TerminateRunProcessButtons instance;
    // collect all terminate buttons, because we have just one listener to 
    // modify them all.
    private static Map<TerminateButton, Integer> terminateButtons =
        new WeakHashMap<TerminateButton, Integer>();

    private static final Log logger = new Log("TRPB");

    private TerminateRunProcessButtons()
    {
        // One listener serves all buttons, through the terminateButtons map.
        Runner.getRunner().addLifecycleListener(this);
    }

    /**
     * Returns the singleton instance of this class, after coming into
     * existence and attaching itself as a listener if the instance
     * doesn't already exist
     */
    private static synchronized TerminateRunProcessButtons getInstance()
    {
        // Created lazily once. Construction registers the single lifecycle listener that updates
        // every button.
        if (instance == null)
        {
            instance = new TerminateRunProcessButtons();
        }

        return instance;
    }

    /**
     * Return a button that can be used to terminate the specified run process.
     * The terminateAction will be used if the process cannot contain
     * children; otherwise, an action/button for the root process will be used.
     */
    public static JComponent getTerminateRunProcessButton(RunProcess runProcess,
            IdeAction terminateAction)
    {
        TerminateRunProcessButtons currentInstance = getInstance();

        IdeAction defaultTerminateAction = null;
        // The caller's action is used only for a process without children. A container process
        // always gets a new action, because its button lists the whole family.
        if ((terminateAction != null) && !runProcess.canContainRunProcesses())
        {
            defaultTerminateAction = terminateAction;
        }
        else         
        {
            defaultTerminateAction =
                currentInstance.createTerminateAction(runProcess);
        }
        // save specific process which the action is for, so that later on we
        // can find the runProcess
        defaultTerminateAction.putValue(TERMINATE_RUN_PROCESS_CMD_PREFIX,
                                      System.identityHashCode(runProcess));
        
        // Container processes get a family button, which is registered so it follows children as
        // they start and finish. Other processes get a plain button, which is not registered and
        // receives no lifecycle events.
        if (runProcess.canContainRunProcesses())
        {
            TerminateFamilyButton button =
                new TerminateFamilyButton(RunnerBundle.get("TERMINATE"),
                                          OracleIcons.getIcon("terminate.png") ,
                                          runProcess,
                                          defaultTerminateAction);

            synchronized (terminateButtons)
            {
                terminateButtons.put(button, null);
            }
            return button;
        }
        else
        {
            ToolButton toolButton = new ToolButton(defaultTerminateAction);
            if (terminateAction != defaultTerminateAction)
            {
                // the action was created here rather than supplied by the
                // caller, so give the button the generic tooltip and icon
                toolButton.setIcon(OracleIcons.getIcon("terminate.png"));
                toolButton.setToolTipText(RunnerBundle.get("TERMINATE"));
            }
            return toolButton;
        }
    }

    /**
     * Return a generic terminate button, that will terminate any child
     * process or sub-process that has no children of its own (we don't want
     * to kill the ancestor of a hierarchy; that might require user interaction,
     * and may not be the correct thing to do in some cases).
     *
     * Based on an input parameter, the button will do the following actions:
     * 1. Execute at most one menu action (one child process); the button
     *    will not put up a menu. This is intended for UI areas where space
     *    is at a premium.
     * 2. Allow multiple actions (multiple child processes). The button will
     *    only be visible if there are multiple sub-processes that could be
     *    terminated by it. This is intended for UI areas that either have
     *    only one executing process, or in which the user should have multiple
     *    options for sequential termination.
     *
     * @param singleProcessOnly true if the button should terminate at most one
     *                          process; false if the terminate button should
     *                          bring up a menu to allow multiple processes to
     *                          be terminated.
     */
    public static JComponent getTerminateRunProcessesButton(boolean singleProcessOnly)
    {
        // This is called only for its side effect: the singleton and its lifecycle listener must
        // exist before any button can receive events.
        getInstance();
        if (singleProcessOnly)
        {
            TerminateOneButton button = new TerminateOneButton(RunnerBundle.get("TERMINATE"),
                                                               OracleIcons.getIcon("terminate.png"));
             synchronized (terminateButtons)
             {
                 terminateButtons.put(button, null);
             }
             return button;
        }
        else
        {
            TerminateAllButton button = new TerminateAllButton(RunnerBundle.get("TERMINATE"),
                                                               OracleIcons.getIcon("terminate.png"));
             synchronized (terminateButtons)
             {
                 terminateButtons.put(button, null);
             }
             return button;
         }
    }

    /**
     * This class is a controller for the actions associated with
     * terminate-run-process buttons.
     *
     */
    public boolean handleEvent(IdeAction action, Context context)
    {
        RunProcess runProcess = actionToRunProcess(action);
        // False when the action is not tagged or its process has gone, leaving the action to other
        // controllers.
        if (runProcess != null)
        {
            runProcess.terminate();
            return true;
        }

        return false;
    }

    /**
     * This class is a controller for the actions associated with
     * terminate-run-process buttons.
     *
     */
    public boolean update(IdeAction action, Context context)
    {
        RunProcess runProcess = actionToRunProcess(action);
        if (runProcess != null)
        {
            // The action's enabled state follows the process's canTerminate.
            action.setEnabled(runProcess.canTerminate());
            return true;
        }

        return false;
    }

    /**
     * Every time a process starts preparing, prepare to allow the user to terminate the
     * process.
     *
     *
     * @param event the event representing the run-process lifecycle change
     */
    public void preparing(RunProcessLifecycleEvent event, boolean userCanTerminate )
    {
        if (!userCanTerminate)
            return;

        final RunProcess runProcess = event.getRunProcess();

        // Button updates are posted to the Swing event thread; the runProcess is captured now,
        // while the update runs later.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (terminateButtons)
                {
                    Set<TerminateButton> currentButtons = terminateButtons.keySet();
                    for (TerminateButton button : currentButtons)
                    {
                        // remove may result in null from the index even though
                        // none of the buttons are null
                        if (button != null)
                        {
                            button.processPreparingToStart(runProcess);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every time a process finishes preparing, clean up UI.
     *
     *
     * @param event the event representing the run-process lifecycle change
     */
    public void finishedPreparing(RunProcessLifecycleEvent event )
    {
        final RunProcess runProcess = event.getRunProcess();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (terminateButtons)
                {
                    Set<TerminateButton> currentButtons = terminateButtons.keySet();
                    for (TerminateButton button : currentButtons)
                    {
                        // remove may result in null from the index even though
                        // none of the buttons are null
                        if (button != null)
                        {
                            button.processFinishedPreparing(runProcess);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every time a process starts, make the run process
     * available for termination (if terminatable).
     *
     * @param event the event representing the run-process lifecycle change
     * @param userCanTerminate whether the user can terminate the process and children
     */
    public void started(RunProcessLifecycleEvent event, boolean userCanTerminate)
    {
        // Processes the user may not terminate never reach the buttons. finished and
        // finishedPreparing still broadcast every process, so buttons must ignore ids they don't
        // track.
        if (!userCanTerminate)
            return;

        final RunProcess runProcess = event.getRunProcess();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (terminateButtons)
                {
                    Set<TerminateButton> currentButtons = terminateButtons.keySet();
                    for (TerminateButton button : currentButtons)
                    {
                        // remove may result in null from the index even though
                        // none of the buttons are null
                        if (button != null)
                        {
                            button.processStarted(runProcess);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every time a process finishes, remove it as a
     * terminatable process.
     *
     * @param event the event representing the run-process lifecycle change
     */
    public void finished(RunProcessLifecycleEvent event)
    {
        final RunProcess runProcess = event.getRunProcess();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (terminateButtons)
                {
                    Set<TerminateButton> currentButtons = terminateButtons.keySet();
                    for (TerminateButton button : currentButtons)
                    {
                        // remove may result in null from the index even though
                        // none of the buttons are null
                        if (button != null)
                        {
                            button.processFinished(runProcess);
                        }
                    }
                }
            }
        });
    }

    /**
     * Return a unique command string suitable for creating a new action
     */
    private static synchronized String getUniqueCommandString()
    {
        // Synchronized and static, so each call yields a distinct suffix. Example:
        // TerminateRunProcessButtonsCommand0, then TerminateRunProcessButtonsCommand1. The prefix
        // also marks these command names in removeAction.
        return TERMINATE_RUN_PROCESS_CMD_PREFIX +
            cmdCount++;
    }

    /** Create and return an action to terminate the specified run process */
    private IdeAction createTerminateAction(RunProcess runProcess)
    {
        // Every call registers a new command id and action; nothing is reused between calls.
        String cmdString = getUniqueCommandString();
        int cmdId = Ide.findOrCreateCmdID(cmdString);
        IdeAction terminateAction = IdeAction.get(cmdId, null,
                                                  runProcess.getShortLabel(),
                                                  null, null,
                                                  runProcess.getIcon(), null, true);
        // This instance becomes the controller, so handleEvent and update drive the new action.
        terminateAction.addController(this);
        return terminateAction;
    }

    /**
     * Given an action, return a run process suitable
     * for termination, or null if none can be found
     * or if the action is irrelevant to this controller.
     */
    private static RunProcess actionToRunProcess(Action action)
    {
        if (action != null)
        {
            Object processID =
                action.getValue(TERMINATE_RUN_PROCESS_CMD_PREFIX);

            // Only actions tagged by this class carry an Integer under the prefix key; any other
            // action yields null.
            if (processID instanceof Integer)
            {
                return idToRunProcess((Integer)processID);
            }
        }

        return null;
    }

    /**
     * Given an id of a run process, return that process if possible
     *
     * @param runProcessID the identifier to translate
     */
    private static RunProcess idToRunProcess(int runProcessID)
    {
        RunProcess[] runProcesses = Runner.getRunner().getRunProcesses();

        for (RunProcess runProcess : runProcesses)
        {
            // Processes are matched by System.identityHashCode, the same value stored under
            // TERMINATE_RUN_PROCESS_CMD_PREFIX on each action. The first match in the runner's
            // current list wins. Null means the process is no longer listed, and callers then do
            // nothing for it.
            if (runProcessID == System.identityHashCode(runProcess))
            {
                return runProcess;
            }
        }

        return null;
    }

    /**
     * Create and return an action associated with the specified run process
     * (and associate this class as the action's controller).
     */
    private static IdeAction createAction(RunProcess runProcess)
    {
        IdeAction newAction = getInstance().createTerminateAction(runProcess);
        // The tag lets actionToRunProcess, removeAction and the sort comparators map the action
        // back to its process.
        newAction.putValue(TERMINATE_RUN_PROCESS_CMD_PREFIX, System.identityHashCode(runProcess));
        return newAction;
    }


    private interface TerminateButton
    {
        public void processPreparingToStart(RunProcess newProcess);
        public void processFinishedPreparing(RunProcess newProcess);
        public void processStarted(RunProcess newProcess);
        public void processFinished(RunProcess runprocess);
    }


    /**
     * An implementation of a terminate-process support button
     * that supports termination of child processes, one at a time.
     * The tooltip is updated to reflect the current process being
     * terminated, and the button hides itself in cases where there
     * are no processes, or where the visible process has children
     * that haven't finished yet.
     *
     */
    private static class TerminateOneButton extends ToolButton implements TerminateButton
    {
        private Set<Integer> runProcessIDs = new HashSet<Integer>();
        private boolean isPreparing;

        private TerminateOneButton(String toolTipText, Icon icon)
        {
            // Starts without an action and hidden; showButton attaches a per-process action once
            // exactly one leaf process is tracked.
            super(null);

            setVisible(false);

            setIcon(icon);
            setToolTipText(toolTipText);
        }

        public synchronized void processPreparingToStart(RunProcess runProcess)
        {
        	Integer processID = System.identityHashCode(runProcess);
            // The set ignores duplicates, so a process seen both preparing and started is counted
            // once.
            runProcessIDs.add(processID);
            isPreparing = true;
            logger.trace("TerminateOneButton sees " + runProcess.getShortLabel() +
                         " preparing; runProccessIDs size " + runProcessIDs.size());
            showButton();
        }

        public synchronized void processFinishedPreparing(RunProcess runProcess)
        {
        	Integer processID = System.identityHashCode(runProcess);
            runProcessIDs.remove(processID);
            isPreparing = false;
            logger.trace("TerminateOneButton sees " + runProcess.getShortLabel() +
                         " finished preparing; runProccessIDs size " + runProcessIDs.size());
            showButton();
        }

        public synchronized void processStarted(RunProcess runProcess)
        {
            Integer processID = System.identityHashCode(runProcess);
            runProcessIDs.add(processID);
            logger.trace("TerminateOneButton sees " + runProcess.getShortLabel() +
                         " started; runProccessIDs size " + runProcessIDs.size());
            showButton();
        }

        public synchronized void processFinished(RunProcess runProcess)
        {
            Integer processID = System.identityHashCode(runProcess);
            runProcessIDs.remove(processID);
            logger.trace("TerminateOneButton sees " + runProcess.getShortLabel() +
                         " finished; runProccessIDs size " + runProcessIDs.size());
            showButton();
        }

        private void showButton()
        {
            // Shown only when exactly one process is tracked, it is still known to the runner, and
            // it cannot contain children. Two processes, or one container process, hide the
            // button. Each time it is shown, a new action with a new command id is built.
            if (runProcessIDs.size() == 1)
            {
                RunProcess runProcess = idToRunProcess(runProcessIDs.iterator().next());
                if ((runProcess != null) && !runProcess.canContainRunProcesses())
                {
                    IdeAction action = createAction(runProcess);
                    setAction(action);
                    String tpl = RunnerBundle.get("TERMINATE_PROCESS");

                    String toolTip = MessageFormat.format(tpl,
                                                          runProcess.getShortLabel());
                    setToolTipText(toolTip);
                    setIcon(OracleIcons.getIcon("terminate.png"));
                    setVisible(true);
                    logger.trace("TerminateOneButton visibility true " +
                                 "(single run process without children)");
                   return;
                }
             }
            setVisible(false);
            logger.trace("TerminateOneButton visibility false " +
                         "(multiple run processes, or one with children)");
        }
    }


    /**
     * An implementation of a terminate-process support button
     * that supports termination of any number of visible child processes.
     * While not visible when there are no processes, the button otherwise
     * is visible.  We allow termination of any child process* (but not
     * of the top-level process, within a hierarchy, because terminating
     * that top-level process might require user interaction.)
     *
     */
    private static class TerminateAllButton extends MenuToolButton implements TerminateButton
    {
        protected Set<Integer> runProcessIDs = new HashSet<Integer>();
        private String toolTipText;
        private boolean isPreparing = false;

        private TerminateAllButton(String toolTipText, Icon icon)
        {
            super((IdeAction)null);
            // need to remove '&'s because the tooltip will not
            // show up if there are any
            this.toolTipText = toolTipText.replace('&', ' ');

            setVisible(false);

            setIcon(icon);
            setToolTipText(toolTipText);
        }

        @Override
        public void setToolTipText(String text)
        {
            // Once the constructor has stored the text, later calls keep that generic tooltip and
            // ignore the text passed in.
            String tip = toolTipText != null ? toolTipText : text;
            // need to remove '&'s because the tooltip will not
            // show up if there are any
            tip = tip.replace('&', ' ');
            super.setToolTipText(tip);
        }

        protected void sortActions(List<Action> currentActions)
        {
            Collections.sort(currentActions,
            new Comparator<Action>()
            {
                public int compare(Action o1, Action o2)
                {
                    RunProcess rp1 = actionToRunProcess(o1);
                    RunProcess rp2 = actionToRunProcess(o2);
                    // An action that does not map to a live process compares equal to anything,
                    // leaving its place to the sort's stability.
                    if ((rp1 != null) && (rp2 != null))
                    {
                       return rp1.getShortLabel().compareTo(rp2.getShortLabel());
                    }
                    else
                    {
                        // should never happen
                        return 0;
                    }
                }
            });
        }

        // first sort, then set the new stuff into the button
        private void setActions()
        {
            List<Action> currentActions = listActions();
            sortActions(currentActions);

            removeAllPopupItems();

            for (Action action : currentActions)
            {
                // Every popup action is cast to ToggleAction, so only such actions may be added to
                // the popup.
                addPopupItem((ToggleAction)action);
            }
        }

        public Action[] getActions()
        {
            List<Action> actions = listActions();
            return actions.toArray(new Action[actions.size()]);
        }

        /**
         * Return the list of actions associated with this button,
         * read from the items of its popup menu.
         */
        protected List<Action> listActions()
        {
            List<Action> actions = new ArrayList<Action>();

            JPopupMenu popup = getPopupMenu();

            MenuElement[] elements = popup.getSubElements();
            for (int i = 0; i < elements.length; i++)
            {
                Component c = elements[i].getComponent();
                if (c instanceof JMenuItem)
                {
                    JMenuItem item = (JMenuItem)c;
                    Action itemAction = item.getAction();
                    // Menu items without an action are skipped.
                    if (itemAction != null)
                    {
                        actions.add(itemAction);
                    }
                }
            }

            return actions;
        }

        protected boolean shouldShow()
        {
            // More than one tracked process always shows the button. A single one shows it only if
            // it can hold children or is no longer found by the runner. An empty set hides it.
            if (runProcessIDs.size() > 1)
            {
                logger.trace("TerminateAllButton visibility = true (multiple run processes)");
                return true;
            }

            if (runProcessIDs.size() == 1)
            {
                RunProcess runProcess = idToRunProcess(runProcessIDs.iterator().next());
                if ((runProcess == null) ||
                    runProcess.canContainRunProcesses())
                {
                    logger.trace("TerminateAllButton visibility = true (single run process with children)");
                    return true;
                }
            }

            logger.trace("TerminateAllButton visibility = false (single run process with no children)");
            return false;
        }

        protected synchronized void addProcess(RunProcess runProcess,
                                               IdeAction action)
        {
            // if the list is empty, make sure that the popup list is consistent
            // with our internal list
            if (runProcessIDs.isEmpty())
            {
                removeAllPopupItems();
            }

            runProcessIDs.add(System.identityHashCode(runProcess));

            IdeAction newAction = action;
            // A null action means one is created and tagged with the process id; the family root
            // passes the caller's action instead.
            if (newAction == null)
            {
                newAction = createAction(runProcess);
            }

            addPopupItem(newAction);

            // sort all actions and reset in order to get everything in order
            setActions();
            setVisible(shouldShow());
       }

        public synchronized void processPreparingToStart(RunProcess newProcess)
        {
            isPreparing = true;
            addProcess(newProcess, null);
            logger.trace("TerminateAllButton sees " + newProcess.getShortLabel() +
                         " preparing; runProccessIDs size " + runProcessIDs.size());
        }

        public synchronized void removeAction(Integer finishedProcessID)
        {
            List<Action> currentActions = listActions();
            logger.trace("TerminateAllButton before removing completed process has " + currentActions.size() +
                         " actions");
            for (Action currentAction : currentActions)
            {
                if (finishedProcessID.equals(currentAction.getValue(TERMINATE_RUN_PROCESS_CMD_PREFIX)))
                {
                    IdeAction currentIdeAction = (IdeAction)currentAction;
                    removePopupItem(currentIdeAction);
                    logger.trace("TerminateAllButton finds and removes " + currentIdeAction.getCommand() +
                                 " from action list");
                    // hide the popup menu if it is (nearly) empty, so that it
                    // isn't left showing entries for processes that are gone
                    JPopupMenu popup = getPopupMenu();
                    // The menu is hidden once at most one component is left, so it doesn't stay
                    // open showing entries for ended processes.
                    if (popup.getComponentCount() <= 1)
                    {
                        popup.setVisible(false);
                    }
                    int commandId = currentIdeAction.getCommandId();
                    String commandName = Ide.findCmdName(commandId);
                    // Only actions whose command name carries the prefix were created by
                    // createTerminateAction; those lose this controller and their command id so
                    // they don't pile up. A caller-supplied action is removed from the popup but
                    // stays registered.
                    if (commandName != null
                        && commandName.startsWith(TERMINATE_RUN_PROCESS_CMD_PREFIX))
                    {
                        // actions created here must be removed so they don't leak
                        currentIdeAction.removeController(getInstance());
                        IdeAction.remove(commandId);
                    }
                    setVisible(shouldShow());
                    if (!shouldShow() && popup != null)
                    {
                        popup.setVisible(false);
                    }
                    // Only the first action tagged with this id is removed.
                    break;
                }
            }
        }

        public synchronized void processFinishedPreparing(RunProcess newProcess)
        {
            Integer processID = System.identityHashCode(newProcess);
            // The id is removed whether or not it was tracked; removeAction then finds no match
            // and changes nothing.
            runProcessIDs.remove(processID);
            isPreparing = false;

            logger.trace("TerminateAllButton sees " + newProcess.getShortLabel() +
                         " finished preparing; runProccessIDs size " + runProcessIDs.size());
            // ensure that the list of actions for this button also doesn't grow
            removeAction(processID);
        }

        public synchronized void processStarted(RunProcess newProcess)
        {
            addProcess(newProcess, null);
            logger.trace("TerminateAllButton sees " + newProcess.getShortLabel() +
                         " started; runProccessIDs size " + runProcessIDs.size());
        }

        public synchronized void processFinished(RunProcess finishedProcess)
        {
            Integer finishedProcessID = System.identityHashCode(finishedProcess);
            // Untracked processes are ignored, so finish events for other buttons' processes leave
            // this popup alone.
            if (runProcessIDs.contains(finishedProcessID))
            {
                runProcessIDs.remove(finishedProcessID);
                logger.trace("TerminateAllButton sees " + finishedProcess.getShortLabel() +
                             " finished; runProccessIDs size " + runProcessIDs.size());
                // need to make sure that the list of actions for this button
                // also doesn't grow
                removeAction(finishedProcessID);
            }
        }
    }


    /**
     * An implementation of a terminate-process support button that can support
     * child processes.   We'll terminate processes one at a time, until
     * everything is terminated.
     *
     */
    private static class TerminateFamilyButton extends TerminateAllButton
    {
        private TerminateFamilyButton(String toolTipText, Icon icon,
                                      RunProcess runProcess, IdeAction terminateAction)
        {
            super(toolTipText, icon);
            // The root process is tracked first, so its children pass the container check in
            // processStarted and processPreparingToStart.
            addProcess(runProcess, terminateAction);
        }

        @Override
        protected void sortActions(List<Action> currentActions)
        {
            Collections.sort(currentActions,
            new Comparator<Action>()
            {
                public int compare(Action o1, Action o2)
                {
                    RunProcess rp1 = actionToRunProcess(o1);
                    RunProcess rp2 = actionToRunProcess(o2);
                    if ((rp1 != null) && (rp2 != null))
                    {
                        // sort by whether process has children or not:
                        // no-children processes should sort higher so
                        // that they say chosen from the menu first
                        if (rp1.canContainRunProcesses() !=
                            rp2.canContainRunProcesses())
                        {
                            if (rp1.canContainRunProcesses())
                            {
                                return 1;
                            }
                            else
                            {
                                return -1;
                            }
                        }
                        return rp1.getShortLabel().compareTo(
                            rp2.getShortLabel());
                     }
                     else
                     {
                        // should never happen
                        return 0;
                     }
                 }
            });
        }

        public synchronized void processPreparingToStart(RunProcess newProcess)
        {
            // Only processes whose container is already tracked are added, so descendants at any
            // depth join one level at a time, starting from the root added in the constructor.
            // Unrelated processes are ignored.
            if (newProcess.getContainer() != null &&
                runProcessIDs.contains(System.identityHashCode(newProcess.getContainer())))
            {
                addProcess(newProcess, null);
                logger.trace("TerminateFamilyButton sees " + newProcess.getShortLabel() +
                         " preparing; runProccessIDs size " + runProcessIDs.size());
            }
        }

        public synchronized void processStarted(RunProcess newProcess)
        {
            if (newProcess.getContainer() != null &&
                runProcessIDs.contains(System.identityHashCode(newProcess.getContainer())))
            {
                addProcess(newProcess, null);
                logger.trace("TerminateFamilyButton sees " + newProcess.getShortLabel() +
                         " started; runProccessIDs size " + runProcessIDs.size());
            }
        }

        // visible as long as there is any action to offer
        @Override
        protected boolean shouldShow()
        {
            // Visibility follows the popup entries rather than the id count, so the root's entry
            // alone keeps the button visible.
            boolean shouldShow = listActions().size() > 0;
            logger.trace("TerminateFamilyButton sets visibility " + shouldShow);
            return shouldShow;
        }
    }
}
