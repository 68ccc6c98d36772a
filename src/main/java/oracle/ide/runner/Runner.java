package oracle.ide.runner;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.event.EventListenerList;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.panels.Navigable;
import oracle.ideimpl.runner.RunnerImpl;

/**
 * {@code Runner} is the principal interface for running project targets, and 
 * managing those activities.
 * <p>It provides access to the Runner user interface elements, like the run 
 * manager navigator, menus and actions, and allows other extensions to 
 * contribute Run Targets and Starters through StarterFactory instances.
 */
public abstract class Runner {
    /**
     * Always use this method to obtain the current <tt>Runner</tt>.
     * @return the <tt>Runner</tt>
     */
    public static Runner getRunner() {
        // The first call creates the default implementation from RunnerImpl. Later calls return
        // that same instance until setRunner replaces it.
        if (runner == null) {
            runner = RunnerImpl.getInstance();
        }
        return runner;
    }

    /**
     * Replaces the current <tt>Runner</tt>.
     * @param runner the new runner
     */
    public static void setRunner(Runner runner) {
        // Passing null makes the next getRunner call fall back to RunnerImpl.getInstance() again.
        Runner.runner = runner;
    }

    /**
     * Returns true if the given project is currently running a Run Target.
     * @param project Project
     * @return true if running, false otherwise
     */
    public abstract boolean isRunning(Project project);

    /**
     * Terminates all running Run Targets in the project.
     * @param project The project containing running Run Targets.
     * @param gracefully True if the Run Target processes should try to 
     * terminate gracefully.
     * @return true if all Run Targets were terminated, false if not all could 
     * be terminated.
     */
    public abstract boolean terminate(Project project, boolean gracefully);

    /**
     * Gets the Run menu.
     * @return the run menu
     */
    public abstract JMenu getRunMenu();

    /**
     * Gets the Run Manager navigator window.
     * @return the Run Manager window
     */
    public abstract NavigatorWindow getRunManagerWindow();

    /**
     * Gets the top-level folder for the Run Manager Navigator.
     * @return the Run Manager Navigator folder
     * @see #getProcessesFolder()
     */
    public abstract Folder getRunManagerFolder();

    /**
     * Gets the folder containing the Run Processes managed by the Runner.
     * @return the Processes folder
     */
    public abstract Folder getProcessesFolder();

    /**
     * Gets the run processes currently handled by the runner.
     * @return the RunProcesses currently handled by the runner
     */
    public abstract RunProcess[] getRunProcesses();

    /**
     * Finds the Run Manager Navigator and brings it up in the GUI.
     */
    public abstract void viewRunManager();

    /**
     * Tells whether the Run Manager Navigator is currently showing.
     * @return show state
     */
    public abstract boolean isRunManagerVisible();

    /**
     * Returns the action that would view the run manager.
     * @return the action that views the RunManager
     */
    public abstract IdeAction getViewRunManagerAction();

    /**
     * Selects the given process in the Run Manager Navigator.
     * @param runProcess the desired runProcess
     * @return true if the process was found and selected
     */
    public abstract boolean selectProcess(RunProcess runProcess);

    /**
     * Puts the terminate menu item for the process in the Run menu.
     * @see #removeTerminateMenu(RunProcess)
     * @param runProcess process to be added to the terminate menu
     */
    public abstract void addTerminateMenu(RunProcess runProcess);

    /**
     * Removes the terminate menu item for this process from the Run menu.
     * @param runProcess the process that should be removed from the list of 
     * terminate menu items
     */
    public abstract void removeTerminateMenu(RunProcess runProcess);

    /**
     * Registers the StarterFactory with the Runner.
     * @see #unregisterStarterFactory(Class, StarterFactory)
     * @param runnableObjectClass the class under which this StarterFactory 
     * should be found
     * @param starterFactory the factory to be registered
     */
    public abstract void registerStarterFactory(Class runnableObjectClass,
                                                StarterFactory starterFactory);

    /**
     * Unregisters a registered StarterFactory.
     * @param runnableObjectClass the class under which the StarterFactory is 
     * registered
     * @param starterFactory the factory to unregister
     */
    public abstract void unregisterStarterFactory(Class runnableObjectClass,
                                                  StarterFactory starterFactory);

    /**
     * Gets the classes for which there is at least one registered 
     * StarterFactory.
     * @return an array of runnable object classes that have a StarterFactory 
     * registered.
     * @deprecated
     */
    @Deprecated
    public abstract Class[] getClassesWithRegisteredStarterFactory();

    /**
     * Gets the StarterFactories registered for the specified runnable class.
     * @param runnableObjectClass the runnable class
     * @return StarterFactories
     * @deprecated
     */
    @Deprecated
    public abstract AbstractStarterFactory[] getRegisteredStarterFactories(Class runnableObjectClass);

    /**
     * Gets the StarterFactories registered for the specified runnable class.
     * @param runnableObjectClass the runnable class
     * @param starterFactoryClass returned StarterFactory list must be 
     * instances of this class
     * @return an array of StarterFactories
     * @deprecated
     */
    @Deprecated
    public abstract AbstractStarterFactory[] getRegisteredStarterFactories(Class runnableObjectClass,
                                                                           Class starterFactoryClass);

    /**
     * Gets the StarterFactories registered for the specified runnable that 
     * qualify for the given project and node.
     * @param project The project containing the target Node
     * @param targetNode The Node selected or related to run or debug.
     * @param runnableObjectClass the runnable class
     * @return An array of StarterFactories
     */
    public abstract AbstractStarterFactory[] getRegisteredStarterFactories(Project project,
                                                                           Node targetNode,
                                                                           Class runnableObjectClass);

    /**
     * Gets the StarterFactories that could run the given runnable class.
     * @param runnableObjectClass the class of the object that is about to be 
     * executed.
     * @return the Starters that could run the runnableObjectClass
     * @deprecated
     */
    @Deprecated
    public abstract AbstractStarterFactory[] getStarterFactoriesForTarget(Class runnableObjectClass);

    /**
     * Gets the StarterFactories that could run the given runnable class.
     * @param shortRunProcessSubclass the RunProcess subclass
     * @param runnableObjectClass the class of the object that is about to be
     * executed.
     * @return the Starters that could run the runnableObjectClass
     * @deprecated
     */
    @Deprecated
    public abstract AbstractStarterFactory[] getStarterFactoriesForTarget(Class shortRunProcessSubclass,
                                                                          Class runnableObjectClass);

    /**
     * Gets the StarterFactories that qualify for the given project, target 
     * node and RunProcess subclass.
     * @param project The Project in which desired target exists.
     * @param targetNode The desired target Node to be run, debugged, etc.
     * @param runProcessSubclass RunProcess subclass constraint
     * @return qualified StarterFactories
     */
    public abstract AbstractStarterFactory[] getStarterFactoriesForTarget(Project project,
                                                                          Node targetNode,
                                                                          Class runProcessSubclass);

    /**
     * Tells whether the given Node could be run.
     * @param targetNode The Node to be checked.
     * @return True if this target Node can be run, debugged, etc.
     */
    public abstract boolean couldNodeBeRunnable(Node targetNode);

    /**
     * Tells whether the given Node could be run for the given subclass.
     * @param targetNode The Node to be checked.
     * @param runnableSubClass a particular subclass for which run or debug 
     * capabilities are desired.
     * @return True if qualified StarterFactories exist for the target Node
     */
    public abstract boolean couldNodeBeRunnable(Node targetNode,
                                                Class runnableSubClass);

    /**
     * Tells whether run or debug actions should be enabled for the context.
     * @see #couldNodeBeRunnable(oracle.ide.model.Node)
     * @param primaryTarget The current context.
     * @param targetClass the kind of action.
     * @return Whether to enable the menu item
     */
    public abstract boolean enableRunDebugActions(final Context primaryTarget,
                                                  final Class targetClass);

    /**
     * Gets the Navigable used for runner project settings.
     * @see #setProjectSettingsRunnerNavigable
     * @deprecated
     */
    @Deprecated
    public abstract Navigable getProjectSettingsRunnerNavigable();

    /**
     * Sets the Navigable used for runner project settings.
     * @param runnerNavigable the navigable
     * @deprecated
     */
    @Deprecated
    public abstract void setProjectSettingsRunnerNavigable(Navigable runnerNavigable);

    /**
     * Registers a new Navigable for launch settings of Run Configurations.
     */
    public abstract void addRunConfigurationLaunchNavigable(Navigable navigable);

    /**
     * Gets the Navigables for launch settings of Run Configurations.
     * @param project the project
     * @return An array of Navigables
     */
    public abstract Navigable[] getRunConfigurationLaunchNavigables(Project project);

    /**
     * Registers a new Navigable for tool settings of Run Configurations.
     */
    public abstract void addRunConfigurationToolNavigable(Navigable navigable);

    /**
     * Gets the Navigables for tool settings of Run Configurations.
     * @param project the project
     * @return An array of Navigables
     */
    public abstract Navigable[] getRunConfigurationToolNavigables(Project project);

    /**
     * Gets the Macro Navigables of Run Configurations.
     * @param project the project
     * @return An array of Navigables
     */
    public abstract Navigable[] getRunConfigurationMacroNavigables(Project project);

    /**
     * Gets custom Navigables of Run Configurations.
     * @param project the project
     * @return An array of Navigables; empty by default
     */
    public Navigable[] getRunConfigurationCustomNavigables(Project project) {
        // This base version gives callers an empty array, never null. Subclasses override it to
        // contribute custom pages.
        return new Navigable[0];
    }

    /**
     * Gets the RunProcesses contained by the given parent RunProcess.
     * @param parent A RunProcess that may contain other RunProcesses.
     * @return the contained RunProcesses
     */
    public abstract RunProcess[] getContainedRunProcesses(RunProcess parent);

    /**
     * Tells whether the IDE is shutting down.
     * @return true if IDE is shutting down, false otherwise
     */
    public abstract boolean isShuttingDown();

    /**
     * Adds a listener to receive run process lifecycle event 
     * notifications.
     * @param listener listener instance to add
     */
    public abstract void addLifecycleListener(RunProcessLifecycleListener listener);

    /**
     * Removes a previously added lifecycle listener.
     * @param listener listener instance to remove
     */
    public abstract void removeLifecycleListener(final RunProcessLifecycleListener listener);

    /**
     * Gets all {@code RunProcessLifecycleListeners} which have been added to the indicated context.
     * 
     * @param context get listeners for this context
     * @return the listeners which have been added to this context.
     */
    public abstract List<RunProcessLifecycleListener> getLifecycleListeners(Context context);

    /**
     * @deprecated use getLifecycleListeners
     */
    @Deprecated
    public abstract EventListenerList getListeners(Context context);

    /**
     * Gets the user-settable options of the Runner.
     * @return the RunnerOptions
     */
    public abstract RunnerOptions getRunnerOptions();

    /**
     * Holds the instance handed out by getRunner. It is null until first requested or set.
     */
    private static Runner runner = null;
}
