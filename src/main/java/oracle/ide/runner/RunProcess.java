package oracle.ide.runner;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.config.EnvironOptions;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.Helpable;
import oracle.ide.layout.IdeLayout;
import oracle.ide.log.AbstractLogPage;
import oracle.ide.log.LogPage;
import oracle.ide.model.Attributes;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.ideimpl.runner.RunnerBundle;
import oracle.javatools.util.ModelUtil;

import org.netbeans.api.progress.ProgressHandle;

/** The RunProcess represents a command that has been run.
 */
public abstract class RunProcess implements Element, Helpable {
  /**
   * A context property key. When present, getContextNodeForRun prefers the context node over the
   * selection.
   */
  public static String RUN_PROCESS_USE_NODE_FROM_CONTEXT = "RUN_PROCESS_USE_NODE_FROM_CONTEXT";
  public static String RUN_PROCESS_DO_NOT_CONSIDER_DEFAULT = "RUN_PROCESS_DO_NOT_CONSIDER_DEFAULT";

  protected long timeCreated; // System.currentTimeMillis

  // parameters set by sub-class during construction, before start() is called

  // the context that initiated this run process
  protected Context context;
  // this boolean is set true to make the RunLogPage log the startDirectory
  protected boolean logStartDirectory;
  // this indicates whether the command string should be logged
  protected boolean logCommandString;
  // this indicates whether the stdout stream should be logged
  protected boolean logOutput;
  private List duplicateOutput;
  // this boolean is set true to make the RunLogPage allow input
  protected boolean allowInput;
  // this indicates whether the stderr stream should be logged.
  protected boolean logError;
  private List duplicateError;
  // this boolean is set true to make the RunLogPage log the exit code
  protected boolean logExit;
  // this boolean is set true to show the "Starting..." message
  protected boolean showStartStatus;
  // this boolean is set false to prevent from adding to Processes Folder
  protected boolean addToProcessesFolder;
  // this boolean is set false to prevent from adding to Terminate menu
  protected boolean addToTerminateMenu;
  // this boolean is set true to make the RunLogPage get rid of the Terminate action,
  // not just remove it from the tool bar.
  protected boolean hideTerminateAction;
  // this boolean is set false to prevent from using log page
  protected boolean useLogPage;
  // this boolean is set to true to prevent from using the log page unless user takes an action
  protected boolean useLogPageQuietly;
  // this is a custom log page
  protected LogPage logPageOverride;
  // this boolean is set to true to prevent from using the log page at all
  private boolean suppressLogging;

  // this is set if a notification needs to go to some listener held by a third party
  protected RunProcessListener runProcessListener;
  // whether or not the user canceled the run
  protected boolean userCanceled;
  // this List contains the set of errors that occurred when trying to deduce
  // the target/starter
  protected List errors;
  // this flag indicates whether determineTargetAndStart has run already
  // if it has, and the target is still null, then it's not going to work
  protected boolean determineTargetAndStarterAlready = false;
  // this overrides the label
  protected String labelOverride;
  // this overrides the label prefix
  protected String labelPrefixOverride;
  // this is used to set the icon
  protected Icon iconOverride;

  // derived after start() is called
  // this is the Node that is actually being run, maybe a Node that's contained in the
  // Node passed to start
  protected Node target;
  // this is the Starter that will start this process
  protected Starter starter;

  // run processes can be contained by other run processes, in which case, they show
  // up in the log page of the container run process
  protected RunProcess container;
  protected boolean useContainerLogPage = false;

  // an internal boolean to indicate while setting up the label, so we don't
  // get into an infinite loop while the Runner is also retrying to determine
  // the target while preparing the label.
  protected boolean isPreparingLabel = false;


  // these fields are internal
  // used to indicate what thread has control of the progress handle, if any
  private ProgressHandle progressHandle;
  /**
   * Non-null once someone has taken control of the progress handle. started() then leaves
   * finishing the handle to that owner.
   */
  private Object progressHandleOwner = null;
  private boolean progressHandleActive = false;
  // the threads for logging from this process's streams.
  private LogOutputThread logSystemOutThread;
  private LogOutputThread logSystemErrThread;
  // indicate if processNode added to processesFolder in UI thread.
  private boolean processNodeAdded;
  // indicate if menu item added to Terminate menu in UI thread.
  private boolean terminateMenuAdded;
  // indicate if this process has finished in the UI thread
  private boolean finished;
  // indicate if the preparation to start this process is finished.  Used
  // for processes whose Starters implement mustPrepareToStart == true.
  private boolean finishedPreparing;
  // attributes for Element
  private Attributes attributes = new ElementAttributes(ElementAttributes.NONE);
  /**
   * Captured once per process, and used by doUILater.
   */
  private Runner runner = Runner.getRunner(); // cache

  private static int systemOutColor;
  private static SimpleAttributeSet systemOutAttributeSet;
  private static int systemErrColor;
  private static SimpleAttributeSet systemErrAttributeSet;

  /**
   * Set by the first getLogPage call that yields a page. It can also be taken from another process
   * through inheritLogPage.
   */
  private LogPage logPage; // cached return value from getLogPage()

  public RunProcess(Context context) {
    // Milliseconds since the epoch, fixed at construction.
    timeCreated = System.currentTimeMillis();
    this.context = context;
    logStartDirectory = true;
    logCommandString = true;
    logOutput = true;
    // Input forwarding and exit-code logging are opt-in. Every other logging option defaults to
    // on.
    allowInput = false; // disable by default
    logError = true;
    logExit = false; // disable by default
    showStartStatus = true;
    addToProcessesFolder = true;
    addToTerminateMenu = true;
    hideTerminateAction = false;
    useLogPage = true;
    useLogPageQuietly = false;
    logPageOverride = null;
    suppressLogging = false;
    labelPrefixOverride = null;
    iconOverride = null;
    errors = new ArrayList();
    container = null;
    useContainerLogPage = false;
  }

  // Copies the settings of this process into the given RunProcess.
  protected Object copyTo(Object other) {
    if (other == null) {
      throw new IllegalStateException();
    }
    RunProcess otherProcess = (RunProcess) other;
    // This copies only the launch and logging settings. target, starter, errors, logExit,
    // labelOverride and the duplicate stream lists of the other process are left as they were. A
    // non-RunProcess argument fails with ClassCastException.
    otherProcess.context = context;
    otherProcess.useLogPage = useLogPage;
    otherProcess.useLogPageQuietly = useLogPageQuietly;
    otherProcess.logPageOverride = logPageOverride;
    otherProcess.suppressLogging = suppressLogging;
    otherProcess.allowInput = allowInput;
    otherProcess.logStartDirectory = logStartDirectory;
    otherProcess.logCommandString = logCommandString;
    otherProcess.showStartStatus = showStartStatus;
    otherProcess.addToProcessesFolder = addToProcessesFolder;
    otherProcess.addToTerminateMenu = addToTerminateMenu;
    otherProcess.hideTerminateAction = hideTerminateAction;
    otherProcess.runProcessListener = runProcessListener;
    otherProcess.logError = logError;
    otherProcess.logOutput = logOutput;
    otherProcess.labelPrefixOverride = labelPrefixOverride;
    otherProcess.iconOverride = iconOverride;
    otherProcess.container = container;
    otherProcess.useContainerLogPage = useContainerLogPage;
    return otherProcess;
  }

  /**
   * This is in order to override the default decision of whether to log stdout or not
   */
  public final void setLogOutput(boolean b) {
    this.logOutput = b;
  }

  /**
   * This is in order to override the default decision of whether to log stderr or not
   */
  public final void setLogError(boolean b) {
    this.logError = b;
  }

  /** Duplicate the output <b>before</b> starting. */
  public PipedInputStream duplicateOutputStream() {
    // Each call adds another reader that redirectOutput hands to the stdout logging thread, so
    // this must be called before the process output is redirected.
    PipedInputStream pis = new PipedInputStream();
    if (duplicateOutput == null) {
      duplicateOutput = new ArrayList();
    }
    duplicateOutput.add(pis);
    return pis;
  }

  /** Duplicate the error <b>before</b> starting. */
  public PipedInputStream duplicateErrorStream() {
    // This works like duplicateOutputStream, but for stderr, and must likewise be called before
    // redirectOutput.
    PipedInputStream pis = new PipedInputStream();
    if (duplicateError == null) {
      duplicateError = new ArrayList();
    }
    duplicateError.add(pis);
    return pis;
  }

  /** Subclasses can override to specify a starter factory subclass */
  protected Class getStarterFactorySubClass() {
    return StarterFactory.class;
  }

  /**
   * Determine the Node for the run and the Starter that will do the running.
   * Place any errors in the errors List.
   * If this method already ran once, or the target is already set, then
   * nothing is done.
   */
  protected void determineTargetAndStarter() {
    // The flag is set only after a full attempt. If that attempt left target null, later calls
    // never retry, so getTarget(), getStarter() and canStart() keep reporting the first result.
    if (determineTargetAndStarterAlready || target != null) {
      // Either we've already tried to determine the target and starter,
      // or else the target is not null, in which case we will stick with what we have already got.
      return;
    }
    // determine the target Node
    determineTargetAndStarter(getStarterFactorySubClass());
    determineTargetAndStarterAlready = true;
  }

  public static Node getContextNodeForRun(Context context) {
    if (context == null) {
      return null;
    }
    // The RUN_PROCESS_USE_NODE_FROM_CONTEXT property makes the context node win over the
    // selection, but only when that node is non-null.
    if (context.containsProperty(RUN_PROCESS_USE_NODE_FROM_CONTEXT)
        && context.getNode() != null) {
      return context.getNode();
    }
    Element[] selection = context.getSelection();
    if (selection != null) {
      int length = selection.length;
      if (length > 0 && selection[0] instanceof Node) {
        if (length == 1) {
          Node result = (Node) selection[0];
          // A single selected Workspace is never a run target, so it yields null rather than
          // falling back to the context node.
          return (result instanceof Workspace) ? null : result;
        }

        // check if more than one selected node is runnable
        Node runnable = null;
        Runner runner = Runner.getRunner();
        for (int i = 0; i < length; i++) {
          Element element = selection[i];
          if (element instanceof Node && runner.couldNodeBeRunnable((Node) element)) {
            if (runnable != null) {
              return null;
            }
            else {
              runnable = (Node) element;
            }
          }
        }
        return runnable;
      }
    }
    // This is reached when there is no selection, it is empty, or its first element is not a Node.
    // In those cases the context node is used, and it may be a Workspace or a Project.
    return context.getNode();
  }

  protected void determineTargetAndStarter(Class starterFactorySubClass) {
    boolean needToAddError = true;

    Node contextNode = getContextNodeForRun(context);
    if (contextNode == null || contextNode instanceof Project) {
      // needToAddError is always true at this point. The "nothing to run" message is added only
      // when there is also no project to fall back on.
      if (needToAddError && (context == null || context.getProject() == null)) {
        String error = RunMgrArb.getString(0);
        errors.add(error);
      }
    }
    else {
      Node node = contextNode;
      Project project = context != null ? context.getProject() : null;
      boolean addExtraError = true;
      boolean couldNodeBeRunnable = Runner.getRunner().couldNodeBeRunnable(node, starterFactorySubClass);
      if (couldNodeBeRunnable) {
        int errorCountBeforeGetStarter = errors.size();
        Starter s = null;
        try {
          s = getStarterForTarget(project, node, starterFactorySubClass);
        } catch (DontStartNoMessageError dsnme) {
          // means we've already asked the user whether or not to start, and they said not to start,
          // so don't log an error about not running.
          couldNodeBeRunnable = true;
          addExtraError = false;
        }
        if (s != null) {
          target = node;
          starter = s;
          return;
        }
        // The generic message for the node is added only if getStarterForTarget added no error of
        // its own. This avoids a vague message duplicating a specific one.
        needToAddError = errors.size() == errorCountBeforeGetStarter; // we didn't add any new errors above
      }
      if (needToAddError && addExtraError) {
        // we have a selected node, so lets compose an error message
        String error = RunMgrArb.format(1, contextNode.getShortLabel());
        errors.add(error);
      }
    }
  }


  /** @deprecated Use getStarterForTarget(Project,Node,Class) instead */
  protected Starter getStarterForTarget(Node node, Class starterFactorySubClass) {
    return getStarterForTarget(null, node, starterFactorySubClass);
  }

  protected Starter getStarterForTarget(Project project, Node node, Class starterFactorySubClass) {
    // Once the user has cancelled, every later lookup returns null without prompting again, so
    // cancelling cannot bring up the choice dialog a second time.
    if (this.userCanceled) {
      return null;
    }
    Starter starter;
    if (node != null) {
      URL url = node.getURL();
      if (url == null) {
        // non-file nodes should override withs something other than URL!
        throw new IllegalArgumentException("Null node URL for " + node.getShortLabel() + " of type " + node.getClass().getName());
      }
      // A missing local file is reported as an error and no factory is consulted. Non-file URLs
      // skip this existence check entirely.
      if (url.getProtocol().equalsIgnoreCase("file") && !URLFileSystem.exists(url)) {
        // for file target nodes, make sure the file exists
        String error = RunMgrArb.format(4, node.getShortLabel());
        errors.add(error);
      }
      else {
        // The node being launched might not be a concrete file, it might be more like a folder
        // with a whole shell project structure under that represents a project.  The starter factories
        // deal with this sort of thing.  First we have to get the relevant starter factories.
        AbstractStarterFactory[] starterFactories =
                Runner.getRunner().getStarterFactoriesForTarget(project, node, starterFactorySubClass);
        // Then we have to go down the list of them, and collect those that return a non-null cookie.
        int length = starterFactories.length;
        List goodStarterFactories = new ArrayList();
        List cookies = new ArrayList();
        for (int i = 0; i < length; ++i) {
          AbstractStarterFactory abstractStarterFactory = starterFactories[i];
          Object cookie = abstractStarterFactory.canStart(this, context, node, errors);
          if (cookie != null) {
            // A StarterCookieList expands into one entry per cookie, each paired with the same
            // factory. goodStarterFactories and cookies stay parallel, so index i in one matches
            // index i in the other.
            if (cookie instanceof StarterCookieList) {
              StarterCookieList starterCookieList = (StarterCookieList) cookie;
              int size = starterCookieList.size();
              for (int ii = 0; ii < size; ++ii) {
                Object o = starterCookieList.get(ii);
                goodStarterFactories.add(abstractStarterFactory);
                cookies.add(o);
              }
            }
            else {
              goodStarterFactories.add(abstractStarterFactory);
              cookies.add(cookie);
            }
          }
        }
        if (!goodStarterFactories.isEmpty()) {
          int index = 0;
          int size = goodStarterFactories.size();
          if (size > 1) {
            // if we have more than one starter factory that can launch this item, prompt the user for a choice
            Displayable[] displayables = new Displayable[size];
            for (int i = 0; i < size; ++i) {
              AbstractStarterFactory abstractStarterFactory = (AbstractStarterFactory) goodStarterFactories.get(i);
              Object cookie = cookies.get(i);
              displayables[i] = abstractStarterFactory.getDisplayable(this, context, node, cookie);
            }
            index = StarterFactoryChoiceDialog.showStarterFactoryChoiceDialog(node, displayables);
            // (if the user chose or forced a starter factory, use that starter factory)
            if (index == -1) {
              // user canceled
              userCanceled = true;
              return null;
            }
          }
          try {
            AbstractStarterFactory abstractStarterFactory = (AbstractStarterFactory) goodStarterFactories.get(index);
            Object cookie = cookies.get(index);
            starter = abstractStarterFactory.createStarter(this, context, node, cookie);
            // A starter that fails checkStarter is dropped, and the method returns null. Whatever
            // errors the check added stay in the errors list.
            if (checkStarter(starter, errors)) {
              return starter;
            }
          }
          catch (RuntimeException e) {
            String msg = e.getMessage();
            // A RuntimeException whose message contains "user canceled" is treated as a
            // cancellation rather than logged as a severe error.
            if (msg != null && msg.indexOf("user canceled") >= 0) {
              this.userCanceled = true;
            }
            else {
              Logger.getLogger("oracle.ide.runner").log(Level.SEVERE, "Unable to initialize starter for run/debug:", e);
            }
          }
        }
      }
    }
    return null;
  }


  /**
   * Get the runnable items this run process can produce at the given context.
   *
   * The RunProcess should return null if it cannot run at the given context.
   */
  public RunnableItem[] getRunnableItems() {

    // we need to return an array of RunnableItems, one for each Starter this RunProcess can use at the given context
    Class starterFactorySubClass = getStarterFactorySubClass();

    Node contextNode = getContextNodeForRun(context);
    // Unlike determineTargetAndStarter, this also excludes a Workspace node. A null return means
    // nothing here is runnable.
    if (contextNode == null || contextNode instanceof Workspace || contextNode instanceof Project) {
    }
    else {
      Node node = contextNode;
      if (Runner.getRunner().couldNodeBeRunnable(node, starterFactorySubClass)) {
        Project project = context != null ? context.getProject() : null;
        return getRunnableItemsForTarget(project, node, starterFactorySubClass);
      }
    }
    return null;
  }


  /** @deprecated Use getRunnableItemsForTarget(Project,Node,Class) instead */
  protected RunnableItem[] getRunnableItemsForTarget(Node node, Class starterFactorySubClass) {
    return getRunnableItemsForTarget(null, node, starterFactorySubClass);
  }

  protected RunnableItem[] getRunnableItemsForTarget(Project project, Node node, Class starterFactorySubClass) {
    if (node != null) {
      URL url = node.getURL();
      if (url == null) {
        // non-file nodes should override withs something other than URL!
        throw new IllegalArgumentException("Null node URL for " + node.getShortLabel() + " of type " + node.getClass().getName());
      }
      // A missing file produces no items and no error message. Errors that canStart adds for other
      // cases still accumulate in the errors field.
      if (url.getProtocol().equalsIgnoreCase("file") && !URLFileSystem.exists(url)) {
        // must be an error, but we don't want to log that yet
      }
      else {
        // The node being launched might not be a concrete file, it might be more like a folder with a whole shell
        // project structure under that represents a project.  The starter factories deal with this sort of thing.
        // First we have to get the relevant starter factories.
        AbstractStarterFactory[] starterFactories =
                Runner.getRunner().getStarterFactoriesForTarget(project, node, starterFactorySubClass);
        // Then we have to go down the list of them, and find the all that returns a non-null cookie.
        int length = starterFactories.length;
        List goodStarterFactories = new ArrayList();
        List cookies = new ArrayList();
        for (int i = 0; i < length; ++i) {
          AbstractStarterFactory abstractStarterFactory = starterFactories[i];
          Object cookie = abstractStarterFactory.canStart(this, context, node, errors);
          if (cookie != null) {
            if (cookie instanceof StarterCookieList) {
              StarterCookieList starterCookieList = (StarterCookieList) cookie;
              int size = starterCookieList.size();
              for (int ii = 0; ii < size; ++ii) {
                Object o = starterCookieList.get(ii);
                goodStarterFactories.add(abstractStarterFactory);
                cookies.add(o);
              }
            }
            else {
              goodStarterFactories.add(abstractStarterFactory);
              cookies.add(cookie);
            }
          }
        }
        if (!goodStarterFactories.isEmpty()) {
          int size = goodStarterFactories.size();
          RunnableItem[] runnableItems = new RunnableItem[size];
          for (int i = 0; i < size; ++i) {
            AbstractStarterFactory abstractStarterFactory = (AbstractStarterFactory) goodStarterFactories.get(i);
            Object cookie = cookies.get(i);
            runnableItems[i] = new RunnableItem(this, context, node, abstractStarterFactory, cookie);
          }
          return runnableItems;
        }
      }
    }
    return null;
  }


  /** @deprecated Use canGetStarterForTarget(Project,Node,Class,List) instead */
  public String canGetStarterForTarget(Node node, Class starterFactorySubClass, List errors) {
    return canGetStarterForTarget(null, node, starterFactorySubClass, errors);
  }

  public String canGetStarterForTarget(Project project, Node node, Class starterFactorySubClass, List errors) {
    // The node being launched might not be a concrete file, it might be more like a folder
    // with a whole shell project structure under that represents a project.  The starter factories
    // deal with this sort of thing.  First we have to get the relevant starter factories.
    if (node != null) {
      // The generic message is added to the caller's list only if no factory added an error. The
      // first factory that returns a cookie wins, and its name is returned.
      int errorCountBefore = errors.size();
      AbstractStarterFactory[] starterFactories =
              Runner.getRunner().getStarterFactoriesForTarget(project, node, starterFactorySubClass);
      // Then we have to go down the list of them, and find the first one that returns a non-null cookie.
      int length = starterFactories.length;
      for (int i = 0; i < length; ++i) {
        AbstractStarterFactory abstractStarterFactory = starterFactories[i];
        Object cookie = abstractStarterFactory.canStart(this, context, node, errors);
        if (cookie != null) {
          return abstractStarterFactory.getName();
        }
      }
      if (errors.size() == errorCountBefore) {
        // we have a selected node, so lets compose an error message
        String error = RunMgrArb.format(1, node.getShortLabel());
        errors.add(error);
      }
    }
    return null;
  }


  /**
   * This method can be overridden by subclasses to perform other checks before being
   * permitted to start.
   */
  protected boolean checkStarter(Starter starter, List errors) {
    // Subclasses may add checks. Messages explaining a refusal go into the errors list.
    return starter.canStart(errors);
  }


  public long getTimeCreated() {
    return timeCreated;
  }


  public Context getContext() {
    return context;
  }


  public Workspace getWorkspace() {
    // This requires a non-null context, and falls back to the default workspace when the context
    // has none.
    Workspace workspace = context.getWorkspace();
    if (workspace == null) {
      workspace = Ide.getDefaultWorkspace();
    }
    return workspace;
  }


  public Project getProject() {
    return getProject(context);
  }


  public static Project getProject(Context context) {
    /*
     * Subclasses are encouraged to call this method when they need
     * to get the project of the context in which this RunProcess
     * was started.
     */
    
    if (context != null) {
      if (context.getProject() != null) {
        return context.getProject();
      }
      // Context.INTENTIONAL_NULL means the caller wants no project. It stops the fallback to the
      // active or default project.
      if (context.getBoolean("Context.INTENTIONAL_NULL")) {
        return null;
      }
    }
    Project project = Ide.getActiveProject();
    if (project == null) {
      project = Ide.getDefaultProject();
    }
    return project;
  }


  /**
   * This method can be used by StarterFactory subclasses to indicate whether
   * it the given Node can be run under the given runType and with the given cookie.
   * When overriding this method, if any errors are found, the messages should be added
   * to the given errors list. Different runTypes and cookies are of course dependent
   * on the StarterFactory subclass.
   */
  public boolean canRun(String runType, Object cookie, Node node, List<String> errors) {
    // override this method
    return false;
  }


  /**
   * This method can be used by StarterFactory subclasses to obtain a value within the given
   * Object that depends on the source defined in the given RunType and the given cookie.
   */
  public Object getValue(String runType, Object cookie, String source) {
    // override this method
    return null;
  }


  public final Node getTarget() {
    return getTarget(true);
  }


  /**
   * @param determineTargetAndStarter If true, then do a determineTargetAndStarter() if necessary.
   */
  public final Node getTarget(boolean determineTargetAndStarter) {
    if (determineTargetAndStarter) {
      determineTargetAndStarter();
    }
    return target;
  }


  public final Starter getStarter() {
    return getStarter(true);
  }


  /**
   * @param determineTargetAndStarter If true, then do a determineTargetAndStarter() if necessary.
   */
  public final Starter getStarter(boolean determineTargetAndStarter) {
    if (determineTargetAndStarter) {
      determineTargetAndStarter();
    }
    return starter;
  }


  /**
   * Determine if the target has been set and the process can start.
   * @return true if there's a target and the process can start
   */
  public boolean canStart() {
    determineTargetAndStarter();
    return starter != null;
  }


  /**
   * Determine if the process is designed only to start,
   * not to start and then interact.  If there is no starter,
   * it returns false.
   */
  protected boolean isStartOnly() {
    if (starter != null) {
      return starter.isStartOnly();
    } else {
      return false;
    }
  }


  /**
   * Determine if the process is of a type that may contain more RunProcesses.
   */
  public boolean canContainRunProcesses() {
    if (starter != null) {
      return starter.canContainRunProcesses();
    } else {
      return false;
    }
  }


  /**
   * @param node This is the Node that was given to Runner.start.
   * @param abstractStarterFactory This is the StarterFactory instance produced by getStarterFactoriesForTarget.
   * @param cookie This is the cookie instance produced by getStarterFactoriesForTarget.
   */
  public void start(Node node, AbstractStarterFactory abstractStarterFactory, Object cookie) {
    // Marking determination as done before start() keeps start() from replacing this explicitly
    // chosen target and starter with one deduced from the context.
    determineTargetAndStarterAlready = true;
    target = node;
    starter = abstractStarterFactory.createStarter(this, context, node, cookie);
    if (checkStarter(starter, errors)) {
      start();
    }
    else {
      logStartErrors();
    }
  }

  public void start() {
    // create the progress handle (if it's not preset by whoever created the runprocess)
    if (progressHandle == null) {
      initProgressHandle(RunnerBundle.get("TASK_PROGRESS_LAUNCHING"), -1);
    }

    updateProgressHandle(RunnerBundle.get("TASK_PROGRESS_START_DETERMINE_T_S"));

    determineTargetAndStarter();
    updateProgressHandle(RunnerBundle.get("TASK_PROGRESS_FINISH_DETERMINE_T_S"));
    if (mustPrepareToStart()) {
      // prepare in a separate thread so the UI doesn't freeze in case some part is slow,
      // then start the target in the UI thread
      Thread prepareThread = new Thread("RunProcess-PrepareToStart") {
        public void run() {
          boolean prepared = false;
          try {
            prepared = prepareToStart();
          } finally {
            if (prepared) {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  updateProgressHandle(RunnerBundle.get("TASK_PROGRESS_STARTING_TARGET"));
                  boolean started = false;
                  try {
                    started = startTarget();
                  } finally {
                    // startTarget already finishes the handle on its failure paths. This covers an
                    // exception thrown out of startTarget.
                    if (!started) {
                      finishProgressHandle();
                    }
                  }
                }
              });
            }
            else {
              finishProgressHandle();
            }
          }
        }
      };
      prepareThread.start();
    }
    else { // RunProcess doesn't need to prepare to start.
      updateProgressHandle(RunnerBundle.get("TASK_PROGRESS_STARTING_TARGET"));
      boolean started = false;
      try {
        started = startTarget();
      } finally {
        if (!started) {
          finishProgressHandle();
        }
      }
    }
  }

  /**
   * Resolves the starter first, so this answer is valid before start() has set it. A missing
   * starter means no preparation.
   */
  protected boolean mustPrepareToStart() {
    determineTargetAndStarter(); // to set the starter first if not set already
    if (starter != null) {
      return starter.mustPrepareToStart();
    }
    else {
      // there's no starter to execute
      return false;
    }
  }

  /**
   * This asks the Starter to prepare to start.  If the Starter can terminate,
   * then we put up a Stop button and allow a log page while preparing.
   * @return whether the preparation succeeded
   */
  protected boolean prepareToStart() {
    // Async (or bg) invocation by caller anticipated
    finishedPreparing = false;
    determineTargetAndStarter(); // to set the starter first if not set already
    if (starter != null) {
      final boolean canTerminateDuringPrepare = starter.canTerminate();
      // The preparing UI (process folder entry, Terminate menu, log page) is shown only when the
      // starter can terminate, so the user has a way to stop a slow preparation.
      if (canTerminateDuringPrepare && (addToProcessesFolder || addToTerminateMenu ||
          (getUseLogPage() && (logPageOverride == null || logPageOverride instanceof RunLogPage)))) {
        doUI(new Runnable() {
          public void run() {
            if (addToProcessesFolder) {
              Runner.getRunner().getProcessesFolder().add(RunProcess.this);
              processNodeAdded = true;
            }
            if (addToTerminateMenu && canTerminate()) {
              Runner.getRunner().addTerminateMenu(RunProcess.this);
              terminateMenuAdded = true;
            }
            if (getUseLogPage()) {
              LogPage lp = getLogPage();
              if (lp instanceof RunLogPage) {
                RunLogPage runLogPage = (RunLogPage) lp;
                if (!runLogPage.preparing(RunProcess.this)) {
                  // the log page refused the process, so terminate it
                  terminate();
                }
              }
            }
          }});
      }

      firePreparingToStart(new RunProcessLifecycleEvent(this, getContext()), canTerminateDuringPrepare);
      final boolean preparedOK = starter.prepareToStart();
      // Without termination support no preparing UI was added. In that case, a failed preparation
      // fires no finished event here.
      if (canTerminateDuringPrepare) {
        // Take down the preparing UI; if the preparation failed, the process is finished.
        doUI(new Runnable() {
          public void run() {
            finishedPreparingToStart();
            if (!preparedOK) {
              IdeMainWindow.updateVisibleActions();
              fireFinished(new RunProcessLifecycleEvent(RunProcess.this, getContext()));
            }
          }
        });
      }
      finishedPreparing = true;
      return preparedOK;
    }
    else {
      // there's no starter to execute
      finishedPreparing = true; // wouldn't want anyone sitting around waiting, would we
      // With no starter, preparation reports success so that startTarget runs and logs why nothing
      // could start.
      return true;
    }
  }

  public synchronized void finishedPreparingToStart() {
    // Must run on the AWT thread. The finishedPreparing guard makes repeated calls do nothing.
    Assert.checkAWTThread();
    if (!finishedPreparing) {
      finishedPreparing = true;
      // remove from processes folder (if already added)
      if (processNodeAdded) {
        Runner.getRunner().getProcessesFolder().remove(this);
      }
      // no more terminate
      if (terminateMenuAdded) {
        Runner.getRunner().removeTerminateMenu(this);
      }

      // Stop forwarding input from the log page.
      redirectInput(null);

      // alert RunLogPage that process is finished preparing.
      LogPage lp = getLogPage();
      if (lp != null && lp instanceof RunLogPage) {
        RunLogPage runLogPage = (RunLogPage) lp;
        runLogPage.finishedPreparing(this);
      }
      IdeMainWindow.updateVisibleActions();

      fireFinishedPreparing(new RunProcessLifecycleEvent(this, getContext()));
    }
  }


  protected boolean startTarget() {
    // determine the target and starter synchronously now at the last minute, before
    // actually starting
    determineTargetAndStarter();
    if (starter != null) {
      // clear any errors that may have gotten put in when determining the target
      errors.clear();
      // Start the sub-process.  Input, output and error streams are now available
      // to potentially redirect.
      if (starter.start()) {
        started();
        return true;
      }
    }
    if (this.userCanceled) {
      // don't log "the process terminated with error code"
      errors.clear();
    }
    else {
      logStartErrors();
    }
    // notify the listener that the process did not start
    notifyRunProcessListener(Integer.MIN_VALUE);
    finishProgressHandle();
    return false;
  }

  /**
   * Log the start errors if any.
   */
  protected void logStartErrors() {
    // The errors list must hold Strings. It is cleared only when a log page exists; otherwise the
    // errors stay for a later call.
    if (!errors.isEmpty()) {
      LogPage logPage = getLogPage();
      if (logPage != null) {
        Iterator i = errors.iterator();
        while (i.hasNext()) {
          String s = (String) i.next();
          logMessage(logPage, s + "\n");
        }
        errors.clear();
      }
    }
  }

  public void started() {
    // Process is started now.
    if (addToProcessesFolder || addToTerminateMenu ||
        (getUseLogPage() && (logPageOverride == null || logPageOverride instanceof RunLogPage))) {
      doUI(new Runnable() {
        public void run() {
          if (addToProcessesFolder) {
            Runner.getRunner().getProcessesFolder().add(RunProcess.this);
            processNodeAdded = true;
          }
          if (addToTerminateMenu && canTerminate()) {
            Runner.getRunner().addTerminateMenu(RunProcess.this);
            terminateMenuAdded = true;
          }
          if (getUseLogPage()) {
            LogPage lp = getLogPage();
            if (lp instanceof RunLogPage) {
              RunLogPage runLogPage = (RunLogPage) lp;
              if (!runLogPage.started(RunProcess.this)) {
                // the log page refused the process, so terminate it
                terminate();
              }
            }
          }
        }});
    }
    fireStarted(new RunProcessLifecycleEvent(this, getContext()), addToTerminateMenu);
    // When someone has taken ownership through updateProgressHandleAndTakeOwnership, that owner
    // must finish the handle; started() leaves it alone.
    if (progressHandleOwner == null) {
      finishProgressHandle();
    }
  }

  protected void firePreparingToStart(RunProcessLifecycleEvent event, boolean userCanTerminate) {
    Runner runner = Runner.getRunner();
    if (runner != null) {
      List<RunProcessLifecycleListener> listeners = runner.getLifecycleListeners(getContext());
      // Listeners are notified newest first. All four fire methods keep this order.
      for (int i = listeners.size() - 1; i >= 0; --i) { // notify in last in, first out order
        RunProcessLifecycleListener listener = listeners.get(i);
        listener.preparing(event, userCanTerminate);
      }
    }
  }

  protected void fireFinishedPreparing(RunProcessLifecycleEvent event) {
    Runner runner = Runner.getRunner();
    if (runner != null) {
      List<RunProcessLifecycleListener> listeners = runner.getLifecycleListeners(getContext());
      for (int i = listeners.size() - 1; i >= 0; --i) { // notify in last in, first out order
        RunProcessLifecycleListener listener = listeners.get(i);
        listener.finishedPreparing(event);
      }
    }
  }

  protected void fireStarted(RunProcessLifecycleEvent event, boolean userCanTerminate) {
    Runner runner = Runner.getRunner();
    if (runner != null) {
      List<RunProcessLifecycleListener> listeners = runner.getLifecycleListeners(getContext());
      for (int i = listeners.size() - 1; i >= 0; --i) { // notify in last in, first out order
        RunProcessLifecycleListener listener = listeners.get(i);
        listener.started(event, userCanTerminate);
      }
    }
  }

  protected void fireFinished(RunProcessLifecycleEvent event) {
    Runner runner = Runner.getRunner();
    if (runner != null) {
      List<RunProcessLifecycleListener> listeners = runner.getLifecycleListeners(getContext());
      for (int i = listeners.size() - 1; i >= 0; --i) { // notify in last in, first out order
        RunProcessLifecycleListener listener = listeners.get(i);
        listener.finished(event);
      }
    }
  }

  public void redirectOutput(InputStream systemOutStream, InputStream systemErrStream) {
    // Start a LogOutputThread to fetch output and error from the
    // process and write it to the console.
    LogPage logPage = getLogPage();
    String label = getShortLabel();

    String name = label + " System.out";
    // When logOutput or logError is off, the thread gets a null log page for that stream, but it
    // still receives the stream and its duplicates.
    logSystemOutThread = new LogOutputThread(name, this, logOutput ? logPage : null, getSystemOutAttributeSet(), systemOutStream, duplicateOutput);
    logSystemOutThread.start();

    name = label + " System.err";
    logSystemErrThread = new LogOutputThread(name, this, logError ? logPage : null, getSystemErrAttributeSet(), systemErrStream, duplicateError);
    logSystemErrThread.start();
  }

  public static synchronized SimpleAttributeSet getSystemOutAttributeSet() {
    // The output from the process is displayed in the configured System.out color.
    if (systemOutAttributeSet == null) {
      systemOutAttributeSet = new SimpleAttributeSet();
    }
    EnvironOptions environOptions = Ide.getEnvironOptions();
    // 0 marks "not yet set", so the first call applies the configured color. After that, the
    // shared attribute set is changed in place only when the option changes, and holders of the
    // set see the new color.
    if (systemOutColor == 0 ||
        systemOutColor != environOptions.getLogSystemOutColor()) {
      systemOutColor = environOptions.getLogSystemOutColor();
      StyleConstants.setForeground(systemOutAttributeSet, new Color(systemOutColor));
    }
    return systemOutAttributeSet;
  }

  public static synchronized SimpleAttributeSet getSystemErrAttributeSet() {
    // The error output from the process is displayed in the configured System.err color.
    if (systemErrAttributeSet == null) {
      systemErrAttributeSet = new SimpleAttributeSet();
    }
    EnvironOptions environOptions = Ide.getEnvironOptions();
    // This works like the System.out set. It is static and synchronized because all processes
    // share one set.
    if (systemErrColor == 0 ||
        systemErrColor != environOptions.getLogSystemErrColor()) {
      systemErrColor = environOptions.getLogSystemErrColor();
      StyleConstants.setForeground(systemErrAttributeSet, new Color(systemErrColor));
    }
    return systemErrAttributeSet;
  }

  public void redirectInput(OutputStream input) {
    if (allowInput) {
      LogPage lp = getLogPage();
      if (lp != null && lp instanceof RunLogPage) {
        RunLogPage runLogPage = (RunLogPage) lp;
        // Note if input is null, this will prevent anyone else from writing to the pipe.
        runLogPage.allowInput(this, input);
      }
    }
  }

  /**
   * Wait for the process output to have been logged.
   * On the Event Dispatch Thread this returns at once without waiting.
   */
  public void waitForRedirectOutput() {
    // Returns immediately on the Event Dispatch Thread so the UI is never blocked waiting for log
    // threads.
    if (SwingUtilities.isEventDispatchThread()) {
      // We will very definitely not wait.
      return;
    }
    else {
      // Should only wait here if the thread
      // where messages are coming from actually exists.
      if (logSystemOutThread != null) {
        LogOutputThread.waitForOutput(logSystemOutThread);
      }
      if (logSystemErrThread != null) {
        LogOutputThread.waitForOutput(logSystemErrThread);
      }
    }
  }

  /**
   * The Runner uses this method to finish logging for this process.
   * First of all, we must wait for the expected logging.
   */
  void finishRedirectOutput() {
    // Waits for the logged output first, then joins both threads. Any exception from a join,
    // including interruption, is ignored.
    waitForRedirectOutput();
    if (logSystemOutThread != null) {
      try {
        // allow logOutputThread to finish
        logSystemOutThread.join();
      }
      catch (Exception ex) {
      }
    }
    if (logSystemErrThread != null) {
      try {
        // allow logErrorThread to finish
        logSystemErrThread.join();
      }
      catch (Exception ex) {
      }
    }
  }

  /**
   * Sub-classes may override to provide any environment variables that should
   * be visible to the process that is run.
   * @return String[]
   */
  public String[] getStartEnvironmentParams() {
    return null;
  }

  public File getStartDirectory() {
    return null;
  }


  /**
   * Log the startDirectory. This will get called at the start time of the process.
   */
  public void logStartDirectory() {
    if (logStartDirectory) {
      // This uses the starter's start directory, not getStartDirectory(). It requires a non-null
      // starter whenever logStartDirectory is true.
      File startDirectory = starter.getStartDirectory();
      if (startDirectory != null) {
        LogPage logPage = getLogPage();
        if (logPage != null) {
          logMessage(logPage, startDirectory + ">\n");
        }
      }
    }
  }

  public String[] getStartCommand() {
    return null;
  }


  public void logCommandString(String[] command) {
    LogPage logPage = getLogPage();
    if (logPage != null) {
      if (logCommandString) {
        String logCommand = fixCommandStringForLog(command);
        logMessage(logPage, logCommand + "\n");
      }
      else {
        // always log something so that selection events occur,
        // which is needed for hyperlinks to work.
        logMessage(logPage, "");
      }
    }
  }


  protected String fixCommandStringForLog(String[] command) {
    StringBuffer commandBuffer = new StringBuffer();
    for (int i = 0; i < command.length; i++) {
      if (commandBuffer.length() > 0) {
        commandBuffer.append(' ');
      }
      // Arguments are quoted only for display. An empty argument, or one containing a space or
      // tab, is wrapped in quotes unless it is already quoted. For example, ["java", "-cp", "a b",
      // ""] logs as java -cp "a b" "". A null argument throws NullPointerException.
      if ((command[i].equals("") ||
           command[i].indexOf(' ') >= 0 ||
           command[i].indexOf('\t') >= 0) &&
          !(command[i].startsWith("\"") &&
            command[i].endsWith("\""))) {
        commandBuffer.append('\"');
        commandBuffer.append(command[i]);
        commandBuffer.append('\"');
      }
      else {
        commandBuffer.append(command[i]);
      }
    }

    return commandBuffer.toString();
  }

  public boolean showStartStatus() {
    return showStartStatus;
  }

  /**
   * Returns true if useLogPage. This will get called at the start time of the process.
   */
  protected boolean getUseLogPage() {
    return useLogPage;
  }

  public void setUseLogPage(boolean useLogPage) {
    this.useLogPage = useLogPage;
  }

  protected boolean getUseLogPageQuietly() {
    return useLogPageQuietly;
  }

  protected void setUseLogPageQuietly(boolean quiet) {
    this.useLogPageQuietly = quiet;
  }

  protected boolean getUseContainerLogPage() {
    return useContainerLogPage;
  }

  /**
   * When set, this process logs to the LogPage of its container process.
   */
  public void setUseContainerLogPage(boolean useContainerLogPage) {
    this.useContainerLogPage = useContainerLogPage;
  }

  public LogPage getLogPage() {
    return getLogPage(true);
  }

  /**
   * @param create If this param is true, then then LogPage gets created if needed.
   *               if this param is false, then if (logPage == null) will return null.
   *               This param affects runprocesses that don't display output in a UI Swing log page.
   */
  public LogPage getLogPage(boolean create) {
    // With useLogPage off, no page is returned, even if an override was set.
    if (!getUseLogPage()) {
      return null;
    }
    if (getUseContainerLogPage() && this.container != null) {
      // A contained process delegates to its container's page and always allows it to be created,
      // whatever create says.
      return this.container.getLogPage();
    }
    else {
      // The first non-null page is cached. After that, logPageOverride changes have no effect, and
      // a null result from makeLogPage is retried on the next call.
      if (logPage == null) {
        logPage = makeLogPage(create);
      }
      return logPage;
    }
  }

  protected LogPage makeLogPage(boolean create) {
    if (logPageOverride != null) {
      return logPageOverride;
    }
    return RunLogPage.makePage(this, create);
  }


  /**
   * Test if the given RunLogPage can be reused for this RunProcess.
   */
  protected boolean reuseLogPage(RunLogPage runLogPage) {
    if (!getUseLogPage()) {
      return false;
    }
    // give the Starter first opportunity (might be a private Starter)
    if (starter != null) {
      Boolean reuse = starter.reuseLogPage(runLogPage);
      if (reuse != null) {
        return reuse;
      }
    }
    // A page is reused only if its process is dead and it matches on label, tooltip and title
    // text. Workspace, project and icon must be the very same objects. A null HelpInfo on this
    // process accepts any page HelpInfo.
    if (!runLogPage.isProcessAlive() &&
        // exact same label (not left over from a previous process)
        ModelUtil.areEqual(getShortLabel(), runLogPage.getName()) &&
        // same workspace
        getWorkspace() == runLogPage.getWorkspace() &&
        // same project
        getProject() == runLogPage.getProject() &&
        // same icon
        getIcon() == runLogPage.getTabIcon()) {
      // same tooltip
      if (ModelUtil.areEqual(getToolTipText(), runLogPage.getToolTipText())) {
        // same title
        if (ModelUtil.areEqual(getShortLabelWithPrefix(), runLogPage.getTitleName())) {
          // same HelpInfo
          if (getHelpInfo() == null || ModelUtil.areEqual(getHelpInfo(), runLogPage.getHelpInfo())) {
            return true;
          }
          Assert.println("RunLogPage not reused because helpinfo is different.");
        }
        else {
          Assert.println("RunLogPage not reused because title is different.");
        }
      }
      else {
        Assert.println("RunLogPage not reused because tooltip is different.");
      }
    }
    return false;
  }


  /**
   * Inherits a LogPage if this RunProcess doesn't have one.
   */
  public boolean inheritLogPage(RunProcess rp) {
    // This takes the other process's cached page field as it is, which may be null, and still
    // returns true.
    if (logPage == null) {
      logPage = rp.logPage;
      return true;
    }
    return false;
  }


  public void log(Object msg) {
    LogPage lp = getLogPage();
    if (lp == null) {
      return;
    }
    // RunLogPage messages go through logMessageFromRunner and ignore useLogPageQuietly, unlike
    // logMessage.
    if (lp instanceof RunLogPage) {
      ((RunLogPage) lp).logMessageFromRunner(msg);
    }
    else {
      lp.log(msg);
    }
  }

  /**
   * Determine if we can do a UI operation now, or need to do it later.
   * We need to do it later if the Runner's shutting down
   * @return true if the UI operation must be done later
   */
  public boolean doUILater() {
    // Uses the Runner cached at construction. While it is shutting down, UI work is posted with
    // invokeLater instead of being run now.
    return runner.isShuttingDown();
  }

  /**
   * Do the given Runnable now if we can, and if the Runner is shutting down, later.
   */
  protected void doUI(Runnable r) {
    // If we can't do the UI operation now, then caller must function OK
    // either completely without the resulting UI, or must be OK with the
    // fact that the UI operation is going to happen later, and must not be doing anything silly for
    // the purpose of synchronizing with the UI
    if (doUILater()) {
      SwingUtilities.invokeLater(r);
    }
    else {
      IdeUtil.runNow(r);
    }
  }


  /**
   * This is meant to be overridden.
   * Indicate whether we use the starting directory as a default directory for
   * the process when a directory is needed and one was not provided.  Basically
   * sub classes should not override this method unless they know that their
   * starting directory is not suitable as a working directory.
   * @return this implementation returns false meaning that those that construct
   * the RunProcess should generally apply the starting directory as a directory
   * context when a possible directory is needed.
   */
  public boolean suppressDirectoryDefault() {
    return false;
  }

  /**
   * This is meant to be overridden.
   * Get String to prefix the label added to console
   * @return String to prefix the label added to console
   */
  public abstract String getProcessLabelPrefix();

  /**
   * Get the layout for the log page UI
   * @return the layout, or null
   */
  public IdeLayout getProcessLayout() {
    return null;
  }

  /**
   * This is called by the Process window when this RunProcess is selected.
   * The RunProcess implementation is allowed a chance to do something with this
   * knowledge.
   */
  public void selected() {
    // allow any override
  }

  /**
   * This is called by the Process window when this RunProcess is double-clicked.
   * The RunProcess implementation is allowed a chance to do something with this
   * knowledge.
   */
  public void doubleClicked() {
    // allow any override
  }

  /**
   * This is called when this RunProcess is deselected.
   */
  public void unselected() {
    // allow any override
  }

  /**
   * Get the command required to terminate this process.
   * @return command line used to terminate this process
   */
  public String[] getTerminateCommand() {
    return null;
  }

  public boolean canTerminate() {
    if (starter != null) {
      // Graceful termination is checked first. terminate() uses the same order, so a starter
      // offering both is always stopped gracefully.
      if (starter.canTerminateGracefully()) {
        return true;
      }
      return starter.canTerminate();
    }
    return false;
  }

  public void terminate() {
    if (starter != null) {
      if (starter.canTerminateGracefully()) {
        starter.terminateGracefully();
      }
      else if (starter.canTerminate()) {
        starter.terminate();
      }
    }
  }


  public boolean hasFinished() {
    return finished;
  }


  /**
   * Must run on the AWT thread. The finished flag makes the cleanup, listener notification and
   * finished event happen only once.
   */
  public synchronized void finished() {
    // call this method in UI thread
    Assert.checkAWTThread();

    if (!finished) {
      finished = true;

      // remove from processes folder
      if (processNodeAdded) {
        Runner.getRunner().getProcessesFolder().remove(this);
      }
      // no more terminate
      if (terminateMenuAdded) {
        Runner.getRunner().removeTerminateMenu(this);
      }

      redirectInput(null);

      // alert RunLogPage that process is finished.
      LogPage lp = getLogPage();
      if (lp != null && lp instanceof RunLogPage) {
        RunLogPage runLogPage = (RunLogPage) lp;
        runLogPage.finished(this);
      }
      if (starter != null) {
        // The listener gets -1 when there is no exit code, and is notified only if a starter
        // exists.
        Integer exitCode = starter.getExitCode();
        if (logExit) {
          if (exitCode != null) {
            log(RunMgrArb.format(7, exitCode.toString()));
          }
          else {
            log(RunMgrArb.getString(8));
          }
        }
        // -1 stands for "finished without an exit code". It is distinct from Integer.MIN_VALUE,
        // which means "never started".
        int code = (exitCode != null) ? exitCode.intValue() : -1;
        notifyRunProcessListener(code);
      }
      IdeMainWindow.updateVisibleActions();
      fireFinished(new RunProcessLifecycleEvent(this, getContext()));
    }
  }

  /**
   * This method gets called to log ouput from the process.
   * If the log page is to be used quietly, the message is logged
   * without triggering the automatic display of the log page.
   */
  protected void logMessage(LogPage log, Object message) {
    // Quiet logging applies only to AbstractLogPage pages. Other pages always log normally.
    if (log instanceof AbstractLogPage && getUseLogPageQuietly()) {
      ((AbstractLogPage) log).logQuietly(message);
    }
    else {
      log.log(message);
    }
  }

  private void notifyRunProcessListener(int code) {
    RunProcessListener listener = this.runProcessListener;
    if (listener != null) {
      listener.processFinished(code);
    }
  }

  /**
   * Builds the display label from the prefix plus either labelOverride or the project label. The
   * isPreparingLabel guard returns "" on a reentrant call, because determineTargetAndStarter can
   * ask for the label again while the label is being built. For example, a prefix of "Run: " with
   * no override and only the default project gives "Run".
   */
  private String prepareLabel(boolean usePrefix, boolean useLong) {
    String label = "";

    if (!isPreparingLabel) {
      isPreparingLabel = true;
      determineTargetAndStarter(); // make sure it's done, doesn't matter if we've already called the method

      // getIcon() returns null here unless overridden, so by default the prefix is always
      // included, even for getShortLabel().
      if (usePrefix || getIcon() == null) {
        label = getProcessLabelPrefix();
      }

      if (labelOverride != null) {
        label += labelOverride;
      }
      else {
        Project project = getProject();
        if (project != null && project != Ide.getDefaultProject()) {
          label += useLong ? project.getLongLabel() : project.getShortLabel();
        }
        else {
          // strip trailing ":" or "-"
          label = label.trim();
          if (label.endsWith(":") || label.endsWith("-")) {
            label = label.substring(0, label.length() - 1);
          }
          label = label.trim();
        }
      }
      isPreparingLabel = false;
    }
    return label;
  }

  public void setHideTerminateAction(boolean b) {
    this.hideTerminateAction = b;
  }

  public void setLogPageOverride(LogPage logPageOverride) {
    this.logPageOverride = logPageOverride;
  }

  public void setSuppressLogging(boolean b) {
    this.suppressLogging = b;
  }

  public boolean getSuppressLogging() {
    return this.suppressLogging;
  }

  public void setLabelOverride(String s) {
    this.labelOverride = s;
  }

  public void setLabelPrefixOverride(String s) {
    this.labelPrefixOverride = s;
  }

  public void setIconOverride(Icon icon) {
    this.iconOverride = icon;
  }

  public void setLogStartDirectory(boolean b) {
    this.logStartDirectory = b;
  }

  public void setLogCommandString(boolean b) {
    this.logCommandString = b;
  }

  public void setLogExit(boolean b) {
    this.logExit = b;
  }

  public String getShortLabelWithPrefix() {
    return prepareLabel(true, false);
  }

  public RunProcess getContainer() {
    return container;
  }

  public void setContainer(RunProcess rp) {
    this.container = rp;
  }

  //-------------------------------------------------
  //   Element INTERFACE
  //-------------------------------------------------

  public String getShortLabel() {
    return prepareLabel(false, false);
  }


  public String getLongLabel() {
    return prepareLabel(true, true);
  }


  public Object getData() {
    return this;
  }


  public Icon getIcon() {
    return null;
  }


  public String getToolTipText() {
    return getLongLabel();
  }


  public boolean mayHaveChildren() {
    return false;
  }


  public Iterator getChildren() {
    return null;
  }


  public Attributes getAttributes() {
    return attributes;
  }


  public HelpInfo getHelpInfo() {
    return null;
  }


  public String toString() {
    return getShortLabel();
  }
  //-------------------------------------------------
  //   Exception Breakpoint INTERFACE
  //-------------------------------------------------

  /**
   * Indicate if run process can stop on exceptions
   *
   * @return default is false
   */
  public boolean canStopOnException() {
    return false;
  }


  /**
   * Indicate if run process can stop on errors
   *
   * @return default is false
   */
  public boolean canStopOnError() {
    return false;
  }


  /**
   * Indicate if run process can stop on debugger statements
   *
   * @return default is false
   */
  public boolean canStopOnDebuggerStatement() {
    return false;
  }

  public boolean canTransferErrors() {
    return false;
  }


  /**
   * Get stop on exception state
   *
   * @return default is false
   */
  public boolean getStopOnException() {
    return false;
  }


  /**
   * Get stop on error state
   *
   * @return default is false
   */
  public boolean getStopOnError() {
    return false;
  }


  /**
   * Get stop on debugger statement state
   *
   * @return default is false
   */
  public boolean getStopOnDebuggerStatement() {
    return false;
  }


  public boolean getTransferErrors() {
    return false;
  }


  /**
   * Set stop on exception state
   */
  public void setStopOnException(boolean bv) {
  }


  /**
   * Set stop on error state
   */
  public void setStopOnError(boolean bv) {
  }


  /**
   * Set stop on debugger statement state
   */
  public void setStopOnDebuggerStatement(boolean bv) {
  }


  public void setTransferErrors(boolean bv) {
  }


  public boolean getStopInChrome() {
    return false;
  }


  public void doGarbageCollection() {
  }


  public void setStopInChrome(boolean bv) {
  }


  public boolean canStopInChrome() {
    return false;
  }


  public boolean canGarbageCollect() {
    return false;
  }


  //-----------------------
  // PROGRESS HANDLE
  //-----------------------

  public void initProgressHandle(String displayName, int numSteps) {
    progressHandle = ProgressHandle.createHandle(displayName);
    // numSteps of 0 or less starts an indeterminate handle. Calling this again replaces the handle
    // field.
    if(numSteps>0){
      progressHandle.start(numSteps);
    }
    else{
      progressHandle.start();
    }
    progressHandleActive=true;
  }

  public void initProgressHandle(String displayName) {
    initProgressHandle(displayName, -1);
  }

  /**
   * Updates the progress handle and also stores the
   * object that will have the ability to control the state of the progress
   * handle (usually the caller's this)
   */
  public void updateProgressHandleAndTakeOwnership(String message, Object owner, int stepsIncrement) {
    // The owner becomes responsible for finishing the handle; started() will no longer finish it.
    progressHandleOwner = owner;
    updateProgressHandle(message, stepsIncrement);
  }

  public void updateProgressHandle(String message, int stepsIncrement) {
    // Updating before any handle exists is an error. Updating after finishProgressHandle is
    // silently ignored.
    if (progressHandle == null) {
      throw new IllegalStateException("No progress handle has been initialized");
    }
    if(!isProgressHandleActive()){
      return;
    }
    if(stepsIncrement>0){
      progressHandle.progress(message,stepsIncrement);
    }
    else{
      progressHandle.progress(message);
    }
  }

  public void updateProgressHandle(String message) {
    updateProgressHandle(message, -1);
  }

  public void setProgressHandleDisplayName(String displayName) {
    if(progressHandle!=null){
      progressHandle.setDisplayName(displayName);
    }
  }

  public void finishProgressHandle() {
    if (progressHandle != null) {
      progressHandle.finish();
    }
    // The handle is marked inactive even when none was created, so later updates become no-ops.
    progressHandleActive = false;
  }

  public boolean isProgressHandleActive(){
    return progressHandleActive;
  }

  /*
  Retargetable processes override these to supply a new process
  for a restart operation.
   */
  public boolean isRetargetableProcess(){
    return false;
  }
  /**
   * Retargetable subclasses return a new process built for a restart; this default returns null,
   * and callers should treat that as meaning no restart process is available.
   */
  public RunProcess getRetargetProcess(Context ctx, RunProcess formerTestProcess){
    return null;
  }
}
