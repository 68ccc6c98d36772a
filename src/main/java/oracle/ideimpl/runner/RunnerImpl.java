/*
 * Implements the IDE's runner as a singleton. It tracks launched run processes through a processes
 * folder created on demand under the run manager folder, and it asks about or forces their
 * termination. Starter-factory lookups go to a StarterFactoryHook, while run-configuration panels
 * and lifecycle listeners go to RunnerHook. The run manager window, processes folder, options and
 * UI add-in sit in static fields filled on first request, so callers should go through the
 * getters. As a registered ShutdownHook, canShutdown first asks the user about running processes,
 * and shutdown then kills any that match without prompting.
 */
package oracle.ideimpl.runner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.cmd.ExitCommand;
import oracle.ide.cmd.ShutdownHook;
import oracle.ide.config.Preferences;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.docking.DockUtil;
import oracle.ide.layout.Layouts;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.panels.Navigable;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.RunProcessLifecycleListener;
import oracle.ide.runner.Runner;
import oracle.ide.runner.RunnerOptions;
import oracle.ide.runner.StarterFactory;

public class RunnerImpl
  extends Runner
  implements ShutdownHook
{
  /**
   * Set to true once terminate actually kills processes and never cleared in this class;
   * isShuttingDown reports it.
   */
  private boolean shuttingDown = false;

  /**
   * Null until getProcessesFolder builds it; isRunning and terminate treat null as "no processes"
   * rather than creating the folder.
   */
  private static              Processes        processes;
  private static              RunManagerWindow runManagerWindow;
  private static              RunnerOptions    runnerOptions;
  /**
   * Cached UI add-in; stays null whenever hasUI is false, so every UI-dependent method below
   * becomes a no-op or returns null or false.
   */
  private static RunManagerUI  instanceUI            = null;
  private static boolean hasUI;
  /**
   * Only assigned inside the synchronized getInstance, so one RunnerImpl exists and registers one
   * shutdown hook.
   */
  private static Runner        instance;

  // A StarterFactoryHook that attaches listeners to the appropriate 
  // hooks so we can track starter factories. 
  private StarterFactoryHook starterFactoryHook;

  private RunnerImpl()
  {
    // Registers this object as a ShutdownHook, which makes it one of the hooks that IDE exit
    // consults through canShutdown and shutdown.
    ExitCommand.addShutdownHook(this);
    // Static but written here; because the constructor runs once, it reflects the IDE's create-UI
    // argument for the whole session.
    hasUI         = Ide.getIdeArgs().getCreateUI();
    this.starterFactoryHook = new StarterFactoryHook();
  }

  public static synchronized Runner getInstance()
  {
    // The check and the construction happen under the class lock, so two threads cannot each build
    // an instance and add two shutdown hooks.
    if ( instance == null )
      instance = new RunnerImpl();

    return instance;
  }

  /**
   * A null project matches every process. The loop returns on the first match and looks at every
   * entry the folder reports, without checking whether it has finished.
   */
  public boolean isRunning(Project project)
  {
    if ( processes != null )
    {
      RunProcess[] rp = processes.getRunProcesses();
      int len = rp.length;
      for ( int i=0; i < len; i++ )
      {
        RunProcess runProcess = rp[i];
        if ( project == null || project == runProcess.getProject() )
          return true;
      }
    }
    return false;
  }

  /**
   * Returns false only when the user is asked and declines. It returns true when nothing matches,
   * when noUI forces the kill, or when the user answers yes. Example: two processes of project A
   * and one of B; terminate(A, false) collects two, shows the plural message with two labelled
   * rows, and on yes terminates both.
   */
  public boolean terminate(Project project, boolean noUI)
  {
    if ( processes != null )
    {
      List     matching = new ArrayList();
      RunProcess[] rp   = processes.getRunProcesses();
      int len = rp.length;
      for ( int i=0; i < len; i++ )
      {
        RunProcess runProcess = rp[i];
        if ( project == null || project == runProcess.getProject() )
          matching.add(runProcess);
      }

      len = matching.size();
      if (len > 0)
      {
        boolean kill;
        if (noUI) {
          kill = true;
        }
        else {
          // One slot holds the header text and one slot per matching process holds a JLabel;
          // JOptionPane shows each element of an Object[] message on its own row.
          Object[] messages  = new Object[1+len];
          int      im        = 0;
          String productName = Ide.getProgramShortName();
          String   msgsTitle;
          // Singular and plural wording are picked by count, so a single process gets the "_1"
          // message and title keys.
          if (len == 1) {
            messages[im++] = RunnerBundle.format(
              "ASK_BEFORE_TERMINATE_1", productName
            );
            msgsTitle     = RunnerBundle.get
              ("ASK_BEFORE_TERMINATE_TITLE_1");
          }
          else {
            messages[im++] = RunnerBundle.format(
              "ASK_BEFORE_TERMINATE_2", productName
            );
            msgsTitle     = RunnerBundle.get
              ("ASK_BEFORE_TERMINATE_TITLE_2");
          }

          for (Iterator i=matching.iterator(); i.hasNext();) {
            RunProcess runProcess = (RunProcess) i.next();
            JLabel   label = new JLabel(
              runProcess.getShortLabel(), runProcess.getIcon(), SwingConstants.LEFT
            );
            messages[im++] = label;
          }

          // ask with everyone listed
          int answer;
          answer = JOptionPane.showConfirmDialog(
            Ide.getMainWindow(), messages, msgsTitle,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
          );
          // Any answer other than YES, including closing the dialog, counts as a refusal and leads
          // to the false return below.
          kill = answer == JOptionPane.YES_OPTION;
        }

        if (kill)
        {
          // mark that we are shutting down before terminating the processes
          shuttingDown = true;
          // Because the flag is already true, code that runs while these processes end and checks
          // isShuttingDown sees the shutdown in progress.
          for (Iterator i=matching.iterator(); i.hasNext();) {
            RunProcess runProcess = (RunProcess) i.next();
            runProcess.terminate();
          }

          final Layouts  layouts = Layouts.getLayouts();
          final Runnable activate = new Runnable(){
          public void run() { 
            layouts.activateLayout(layouts.getDesignLayout()); } };
          // Layout changes are Swing work, so the switch runs immediately on the event dispatch
          // thread or is queued there from any other thread.
          if (SwingUtilities.isEventDispatchThread()) activate.run();
          else SwingUtilities.invokeLater(activate);
        }
        else return false;
      }
    }
    return true;
  }

  public JMenu getRunMenu()
  {
    return MenuManager.getJMenu("Run");
  }

  /**
   * Returns null when no UI add-in is available. Otherwise it builds the window once from a
   * context over the RunManager folder and registers the UI as its view-selection listener. It
   * then makes sure the processes folder exists.
   */
  public synchronized NavigatorWindow getRunManagerWindow()
  {

    RunManagerUI ui = getUI();
    if (ui != null) {
      if ( runManagerWindow == null ) {
        Context context = Context.newIdeContext(RunManager.getInstance());
        // the run manager context is not bound to a project or workspace
        context.setProject(null);
        context.setWorkspace(null);
        
        runManagerWindow = new RunManagerWindow(context, this);
        runManagerWindow.setToolbarVisible(true); 
        runManagerWindow.addViewSelectionListener(ui);
        // make sure the processes folder exists as well
        getProcessesFolder();
      }
      return runManagerWindow;
    }
    return null;
  }
  
  /**
   * Without a UI the window call does nothing, and the RunManager folder is still returned
   * directly.
   */
  public Folder getRunManagerFolder() {
    getRunManagerWindow(); // ensure folder inited
    return RunManager.getInstance();
  }

  /**
   * Creates the folder once and attaches it under the run manager folder. That attach goes through
   * getRunManagerWindow, which calls back here; processes is already assigned by then, so the
   * nested call returns it instead of building a second one. If construction throws, the trace is
   * printed, null is returned, and the next call tries again.
   */
  public synchronized Folder getProcessesFolder()
  {
    if ( processes == null )
    {
      try {
        processes = new Processes(this);
        // the processes folder is added as a child of the run manager folder
        getRunManagerFolder().add(processes);
      }
      catch (Exception e)
        { e.printStackTrace(); }
    }
    return processes;
  }

  public synchronized RunProcess[] getRunProcesses()
  {
    return ((Processes)getProcessesFolder()).getRunProcesses();
  }

  public void viewRunManager()
  {
    DockUtil.showDockableWindow(getRunManagerWindow());
  }

  public boolean isRunManagerVisible()
  {
    // Reads the field directly, so asking about visibility never creates the window.
    if ( runManagerWindow == null )
      return false;
    return runManagerWindow.isVisible();
  }

  public IdeAction getViewRunManagerAction()
  {
    return IdeAction.find(RunManagerUI.VIEW_RUN_MANAGER_CMD_ID);
  }

  public boolean selectProcess(RunProcess runProcess)
  {
    // Creates the run manager window first if it does not exist yet, then delegates selection to
    // it.
    RunManagerWindow rmw = (RunManagerWindow)getRunManagerWindow();
    return rmw.selectProcess(runProcess);
  }

  public void addTerminateMenu(RunProcess runProcess)
  {
    RunManagerUI  ui = getUI();
    if (ui != null) 
      ui.addTerminateMenu(runProcess);
  }

  public void removeTerminateMenu(RunProcess runProcess)
  {
    RunManagerUI  ui = getUI();
    if (ui != null) 
      ui.removeTerminateMenu(runProcess);
  }


  /** Registers a starter factory for the given target class.
   */
  public void registerStarterFactory(Class targetClass,
                                     StarterFactory starterFactory)
  {
    // All registration and lookup calls below are forwarded to the single StarterFactoryHook built
    // in the constructor.
    this.starterFactoryHook.registerStarterFactory(targetClass, starterFactory);
  }
  
  public void unregisterStarterFactory(Class targetClass,
                                       StarterFactory starterFactory)
  {
    this.starterFactoryHook.unRegisterStarterFactory(targetClass, starterFactory);
  }

  @Deprecated
  public Class[] getClassesWithRegisteredStarterFactory()
  {
    return this.starterFactoryHook.getClassesWithRegisteredStarterFactory();
  }

  /** Returns the registered StarterFactories for the target class.
   */
  @Deprecated 
  public AbstractStarterFactory[] getRegisteredStarterFactories(Class targetClass)
  {
    // The getRegisteredStarterFactories variants pass true as the fourth argument, and the
    // getStarterFactoriesForTarget variants pass false. Class-based forms send a null project and
    // node, and node-based forms send a null class.
    return this.starterFactoryHook.getStarterFactoriesForTarget(null,
                                                                null,
                                                                targetClass,
                                                                true, 
                                                                null);
  }

  /** Returns the registered StarterFactories for the target class,
   * restricted to <tt>starterFactorySubClass</tt>.
   */
  @Deprecated 
  public AbstractStarterFactory[] getRegisteredStarterFactories(Class targetClass,
                                                                Class starterFactorySubClass)
  {
    return this.starterFactoryHook.getStarterFactoriesForTarget(null,
                                                                null, 
                                                                targetClass,
                                                                true, 
                                                                starterFactorySubClass);
  }

  /** Returns the registered StarterFactories for the target node,
   * restricted to <tt>starterFactorySubClass</tt>.
   */
  public AbstractStarterFactory[] getRegisteredStarterFactories(Project project,
                                                                Node targetNode,
                                                                Class starterFactorySubClass)
  {
    return 
      this.starterFactoryHook.getStarterFactoriesForTarget(project, 
                                                           targetNode,
                                                           null, 
                                                           true, 
                                                           starterFactorySubClass);
  }

  @Deprecated
  public AbstractStarterFactory[] getStarterFactoriesForTarget(Class targetClass)
  {
    // Same lookup as the class-based getRegisteredStarterFactories above, but with false as the
    // fourth argument.
    return this.starterFactoryHook.getStarterFactoriesForTarget(null,
                                                                null, 
                                                                targetClass, 
                                                                false,
                                                                null);
  }

  @Deprecated 
  public AbstractStarterFactory[] getStarterFactoriesForTarget(Class starterFactorySubClass,
                                                               Class targetClass)
  {
    return this.starterFactoryHook.getStarterFactoriesForTarget(null,
                                                                null,
                                                                targetClass,
                                                                false,
                                                                starterFactorySubClass);        
  }

  public AbstractStarterFactory[] getStarterFactoriesForTarget(Project project,
                                                               Node targetNode, 
                                                               Class starterFactorySubClass)
  {
    return this.starterFactoryHook.getStarterFactoriesForTarget(project, 
                                                                targetNode,
                                                                null,
                                                                false,
                                                                starterFactorySubClass);            
  }
  
  public boolean couldNodeBeRunnable(Node node)
  {
    if (node == null)
    {
      // With assertions enabled a null node fails here; with them off the method just answers
      // false.
      assert node != null;
      return false;
    }
    // Only the node's runtime class is checked against the registered factories, with no subclass
    // restriction.
    return this.starterFactoryHook.hasStarterFactoryForTarget(node.getClass(), 
                                                              null);
  }

  public boolean couldNodeBeRunnable(Node node, Class starterFactorySubClass)
  {
    if (node == null)
    {
      assert node != null;
      return false;
    }
    return this.starterFactoryHook.hasStarterFactoryForTarget(node.getClass(), 
                                                              starterFactorySubClass);
  }
  
  public boolean enableRunDebugActions(Context      context,
                                       Class        starterFactorySubClass)
  {
    return this.starterFactoryHook.enableRunDebugActions(context, starterFactorySubClass);
  }

  @Deprecated public Navigable  getProjectSettingsRunnerNavigable()
  {
    // Always returns null; the matching setter ignores its argument.
    return null;
  }
  
  @Deprecated  public void setProjectSettingsRunnerNavigable(Navigable nav)
  {
  }
  
  public void addRunConfigurationLaunchNavigable(Navigable nav)
  {
    RunnerHook.addLaunchNavigable(nav);
  }
  
  public Navigable[] getRunConfigurationLaunchNavigables(Project project)
  {
    // here project represents the context for which we are selecting the navigables
    List<Navigable> navs = RunnerHook.getLaunchNavigables(null, project);
    // Launch and tool navigables are looked up with a null workspace. The macro and custom
    // variants read project.getWorkspace(), so they need a non-null project.
    return navs.toArray(new Navigable[navs.size()]);
  }

  public void addRunConfigurationToolNavigable(Navigable nav)
  {
    RunnerHook.addToolNavigable(nav);
  }

  public Navigable[] getRunConfigurationToolNavigables(Project project)
  {
    List<Navigable> navs = RunnerHook.getToolNavigables(null, project);
    return navs.toArray(new Navigable[navs.size()]);
  }
  
  public Navigable[] getRunConfigurationMacroNavigables(Project project)
  {
    List<Navigable> navs = RunnerHook.getMacroNavigables(project.getWorkspace(), project);
    return navs.toArray(new Navigable[navs.size()]);
  }

  public Navigable[] getRunConfigurationCustomNavigables(Project project)
  {
    List<Navigable> navs = RunnerHook.getCustomNavigables(project.getWorkspace(), project);
    return navs.toArray(new Navigable[navs.size()]);
  }

  public RunProcess[] getContainedRunProcesses(RunProcess container)
  {
    List<RunProcess> procs = new ArrayList<RunProcess>();

    RunProcess[] allprocs = this.getRunProcesses();
    if (allprocs != null) {
      for (RunProcess rp: allprocs) {
        // Keeps only unfinished processes whose container is that same object by identity; passing
        // null yields unfinished processes that have no container.
        if (!rp.hasFinished() && rp.getContainer() == container)
          procs.add(rp);
      }
    }

    return procs.toArray(new RunProcess[procs.size()]);
  }
  
  public boolean isShuttingDown()
  {
    return this.shuttingDown;  
  }
  
  public void addLifecycleListener(RunProcessLifecycleListener listener)
  {
    RunnerHook.addLifecycleListener(listener);
  }

  public void removeLifecycleListener(RunProcessLifecycleListener listener)
  {
    RunnerHook.removeLifecycleListener(listener);
  }
  
  public List<RunProcessLifecycleListener> getLifecycleListeners(Context context)
  {
    return RunnerHook.getLifecycleListeners(context.getWorkspace(),
                                            context.getProject());
  }

  @Deprecated
  public EventListenerList getListeners(Context context)
  {
    // Builds a fresh EventListenerList on every call, each listener keyed by
    // RunProcessLifecycleListener.class, so changes to it do not reach RunnerHook.
    List<RunProcessLifecycleListener> listeners = RunnerHook.getLifecycleListeners(context.getWorkspace(),
                                             context.getProject());
    EventListenerList list = new EventListenerList();
    for (RunProcessLifecycleListener listener: listeners)
    {
      list.add(RunProcessLifecycleListener.class, listener);
    }
    return list;
  }

  public RunnerOptions getRunnerOptions()
  {
    // Loaded from the IDE preferences on the first request and reused afterwards.
    if ( runnerOptions == null )
      initializeIdeSettings();

    return runnerOptions;
  }

  // ShutdownHook
  public void shutdown()
  { terminate(null, true); }

  // ShutdownHook
  public boolean canShutdown()
  {
    // When something is running the user is prompted. A yes terminates the processes right here
    // and allows exit; a no vetoes it.
    if ( isRunning(null) )
    {
      if (!terminate(null, false))
        return false;
    }
    return true;
  }

  private static void initializeIdeSettings()
  {
    runnerOptions = RunnerOptions.getInstance(Preferences.getPreferences());
  }


  /**
   * Without a UI no process is ever treated as active.
   */
  boolean isActiveRunProcess(RunProcess runProcess)
  {
    RunManagerUI  ui = getUI();
    if (ui != null) 
      return ui.isActiveRunProcess(runProcess);
    return false;
  }

  void selectNewActiveRunProcess(RunProcess newActiveRunProcess)
  {
    RunManagerUI  ui = getUI();
    if (ui != null) 
      ui.selectNewActiveRunProcess(newActiveRunProcess);
  }

  private RunManagerUI getUI()
  {
    // The add-in lookup result is cached; if the lookup yields null, it is retried on the next
    // call.
    if (instanceUI == null && hasUI) {
      instanceUI = 
        (RunManagerUI) AddinManager.getAddinManager().getAddin(RunManagerUI.class);
    }
    return instanceUI;
  }

}
