/*
 * Loads the test extension under starter-factories once, with one handler collecting every record
 * of the registry's two loggers, then runs nodes through declared and code-registered starter
 * factories. The tests cover a full run of a project's script, the choice dialog for several ways
 * and its remembered choice, selection by rules, project properties, base class and provider, the
 * Runner's registration queries and their order, the context node and run-action enabling, and
 * start errors. Helpers build contexts of a project, turn factory arrays into name lists, count
 * records by logger, and find and press components in the showing JEWTDialog. Each test works in
 * its own subdirectory of the shared temporary directory.
 */
package oracle.ide.runner;

import static oracle.ide.runner.RunnerTestSupport.onEdt;
import static oracle.ide.runner.RunnerTestSupport.openProject;
import static oracle.ide.runner.RunnerTestSupport.waitFor;
import static oracle.ide.runner.StarterFactoryFixtures.file;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.*;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import javax.ide.extension.spi.ExtensionLogRecord;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.runner.StarterFactoryFixtures.*;
import oracle.javatools.data.HashStructure;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Running a node through starter factories, and the Runner's starter-factory queries. */
class StarterFactoryTest
{
  @TempDir
  static File tmp;

  /** The records the registry's loggers got since the test extension came. */
  private static final Set<LogRecord> logged = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

  @BeforeAll
  static void loadTestExtension() throws Exception
  {
    Handler handler = new Handler()
    {
      public void publish(LogRecord record) { logged.add(record); }
      public void flush() {}
      public void close() {}
    };
    // Both handlers are added before the extension loads, so records about malformed declarations
    // made while loading are caught.
    ExtensionRegistry.getExtensionRegistry().getLogger().addHandler(handler);
    ExtensionRegistry.getExtensionRegistry().getManifestLogger().addHandler(handler);
    RunnerTestSupport.loadExtension("starter-factories");
  }

  @Test
  void declaredFactoryRunsTheSelectedNodeOfAProject() throws Exception
  {
    File dir = new File(tmp, "job");
    Project project = openProject(dir, "job");
    // The script prints the last part of its working directory, so "hello from job" shows that it
    // ran in the project directory.
    ScriptNode node = new ScriptNode(file(dir, "hello.sh", "echo \"hello from $(basename \"$PWD\")\"\n"));
    TestProcess process = new TestProcess(context(project, node), "job");

    onEdt(() -> { process.start(); return null; });
    // The exit code and the page text arrive separately, so both are waited for.
    waitFor("the script's output", () -> process.ended != null && process.logText().contains("hello from job"));
    assertEquals(0, process.ended);
    assertSame(node, process.getTarget());
  }

  @Test
  void severalWaysAskTheUserWhoseChoiceIsRememberedOrCancelled() throws Exception
  {
    File dir = new File(tmp, "choice");
    Project project = openProject(dir, "choice");
    ChoiceNode node = new ChoiceNode(file(dir, "choice.sh", "echo sh ran choice\n"));
    // The test expects the two cookies of the two-ways factory followed by the sh factory's way.
    List<String> ways = List.of("quietly", "loudly", "sh");

    TestProcess chosen = new TestProcess(context(project, node), "choice 1");
    // invokeLater leaves the test thread free to find and work the dialog while start runs on the
    // event thread.
    SwingUtilities.invokeLater(chosen::start);
    JList list = inDialog(JList.class).get(0);
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++)
      shown.add(String.valueOf(list.getModel().getElementAt(i)));
    assertEquals(ways, shown);
    // With no remembered choice the first way is preselected.
    assertEquals(0, list.getSelectedIndex());
    onEdt(() -> { list.setSelectedIndex(1); return null; });
    press("OK");
    // The echoed cookie "loudly" is expected at the start of a line of the page.
    waitFor("the chosen way", () -> chosen.ended != null && chosen.logText().contains("\nloudly"));

    // the next run preselects the remembered choice; Cancel starts nothing, silently
    TestProcess cancelled = new TestProcess(context(project, node), "choice 2");
    SwingUtilities.invokeLater(cancelled::start);
    // The way chosen in the first run, index 1, is preselected now.
    assertEquals(1, inDialog(JList.class).get(0).getSelectedIndex());
    press("Cancel");
    waitFor("the cancelled start", () -> cancelled.ended != null);
    // Cancel ends the process with Integer.MIN_VALUE, no starter and an empty error list.
    assertEquals(Integer.MIN_VALUE, cancelled.ended);
    assertNull(cancelled.getStarter(false));
    assertEquals(List.of(), cancelled.errors);

    // one runnable item per way, no dialog; starting one runs that way
    TestProcess byItem = new TestProcess(context(project, node), "choice 3");
    // Each way becomes a runnable item without showing any dialog.
    RunnableItem[] items = byItem.getRunnableItems();
    assertEquals(ways, Arrays.stream(items).map(String::valueOf).collect(Collectors.toList()));
    // Item 2 is the sh way, which runs the file itself.
    onEdt(() -> { items[2].start(); return null; });
    waitFor("the item's run", () -> byItem.ended != null && byItem.logText().contains("sh ran choice"));
  }

  @Test
  void rulesProjectRequirementsBaseClassAndProvidersSelectDeclaredFactories() throws Exception
  {
    File dir = new File(tmp, "rules");
    Project project = openProject(dir, "rules");
    RuleNode node = new RuleNode(file(dir, "rule.txt", ""));
    HashStructure properties = project.getProperties();
    // The node could be run, yet no declared factory fits it until the project properties below
    // are set.
    assertTrue(Runner.getRunner().couldNodeBeRunnable(node));
    assertEquals(List.of(), fitting(project, node, StarterFactory.class));
    // factories are made only when they fit
    assertTrue(Collections.disjoint(List.of("tech", "unknown", "property", "file", "debug"), EchoFactory.made));
    // Each following step adds one project setting, and the expected list grows by the factory it
    // enables.
    properties.putObject("technologyScope", List.of("FixtureTech"));
    assertEquals(List.of("tech"), fitting(project, node, StarterFactory.class));
    properties.putString("runner/kind", "shell");
    assertEquals(List.of("property", "tech"), fitting(project, node, StarterFactory.class));
    HashStructure sources = HashStructure.newInstance();
    sources.putObject("url", List.of(dir.toURI().toString()));
    properties.putObject("sources", sources);
    assertEquals(List.of("property", "tech"), fitting(project, node, StarterFactory.class));
    file(dir, "run.sh", "");
    // Creating run.sh in the source directory is what lets the file factory fit.
    assertEquals(List.of("file", "property", "tech"), fitting(project, node, StarterFactory.class));
    // base-class: only a process asking for that kind of factory gets it
    assertEquals(List.of("debug", "file", "property", "tech"), fitting(project, node, DebugStarterFactory.class));
    assertFalse(EchoFactory.made.contains("unknown"));

    // a provider is made when a target of its class is asked for, and asked for new factories
    ProvidedNode provided = new ProvidedNode(file(dir, "provided.txt", ""));
    assertTrue(Runner.getRunner().couldNodeBeRunnable(provided));
    // The provider is not made until a target of its class is asked for.
    assertEquals(0, Provider.made);
    assertEquals(List.of("provided"), fitting(project, provided, StarterFactory.class));
    // The provider answers null when asked again, so the same answer the second time shows the
    // runner keeps the factory it got first.
    assertEquals(List.of("provided"), fitting(project, provided, StarterFactory.class));
    assertEquals(1, Provider.made);

    // malformed declarations are logged once each, to both loggers
    for (String message : List.of("Missing attribute value in starter-factory definition: target-class",
                                  "Unknown rule attribute 'fixture-no-such-rule' in " + UnknownRuleFactory.class.getName()
                                  + " registration",
                                  "Failed to create Tool from class " + StarterFactoryFixtures.class.getName()
                                  + "$NoSuchProvider in starter-factory-provider"))
    {
      assertEquals(1, count(false, message + " in extension test.starter-factories"), message);
      assertEquals(1, count(true, message + " in extension test.starter-factories"), message);
    }
  }

  @Test
  void codeRegisteredFactoriesAnswerTheRunnersQueriesNewestFirst() throws Exception
  {
    Runner runner = Runner.getRunner();
    File dir = new File(tmp, "code");
    Project project = openProject(dir, "code");
    // Local classes, so no declared factory applies to them.
    class CodeNode extends Node { CodeNode(URL url) { super(url); } }
    class SubCodeNode extends CodeNode { SubCodeNode(URL url) { super(url); } }
    SubCodeNode node = new SubCodeNode(file(dir, "sub.txt", ""));
    assertFalse(runner.couldNodeBeRunnable(node));

    EchoFactory first = new EchoFactory("first");
    StarterFactory plain = new ShellFactory();
    EchoFactory sub = new EchoFactory("sub");
    runner.registerStarterFactory(CodeNode.class, first);
    runner.registerStarterFactory(CodeNode.class, plain);
    runner.registerStarterFactory(SubCodeNode.class, sub);
    assertTrue(runner.couldNodeBeRunnable(node));
    // plain was registered after first and is expected to come first.
    assertEquals(List.of("sh", "first"), names(runner.getRegisteredStarterFactories(CodeNode.class)));
    assertEquals(List.of("sh", "first"), names(runner.getRegisteredStarterFactories(CodeNode.class, StarterFactory.class)));
    // This query answers only the factories registered for the node's own class.
    assertEquals(List.of("sub"), names(runner.getRegisteredStarterFactories(project, node, StarterFactory.class)));
    // Factories of the class come first, then those of its superclasses.
    assertEquals(List.of("sub", "sh", "first"), names(runner.getStarterFactoriesForTarget(SubCodeNode.class)));
    assertEquals(List.of("sub", "sh", "first"), names(runner.getStarterFactoriesForTarget(StarterFactory.class, SubCodeNode.class)));
    assertEquals(List.of("sub", "sh", "first"), fitting(project, node, StarterFactory.class));
    List<Class> classes = Arrays.asList(runner.getClassesWithRegisteredStarterFactory());
    assertTrue(classes.containsAll(List.of(CodeNode.class, SubCodeNode.class, ScriptNode.class)), classes.toString());

    // a second registration of the same factory is refused, and logged once
    runner.registerStarterFactory(CodeNode.class, first);
    runner.registerStarterFactory(CodeNode.class, first);
    assertEquals(List.of("sh", "first"), names(runner.getRegisteredStarterFactories(CodeNode.class)));
    assertEquals(1, count(false, "Duplicate registration, target-class: " + CodeNode.class.getName() + ", class: "
                                 + EchoFactory.class.getName() + " in starter-factory"));

    // Unregistering restores the state so that other tests see no factory for these classes.
    runner.unregisterStarterFactory(CodeNode.class, first);
    runner.unregisterStarterFactory(CodeNode.class, plain);
    runner.unregisterStarterFactory(SubCodeNode.class, sub);
    assertFalse(runner.couldNodeBeRunnable(node));
    assertFalse(Arrays.asList(runner.getClassesWithRegisteredStarterFactory()).contains(CodeNode.class));
  }

  @Test
  void theContextGivesTheNodeToRunAndEnablesTheRunActions() throws Exception
  {
    File dir = new File(tmp, "context");
    Project project = openProject(dir, "context");
    ScriptNode a = new ScriptNode(file(dir, "a.sh", ""));
    ScriptNode b = new ScriptNode(file(dir, "b.sh", ""));
    Node plain = new Node(file(dir, "plain.txt", "")) {};
    Runner runner = Runner.getRunner();

    assertSame(a, RunProcess.getContextNodeForRun(context(project, a)));
    // Of the two selected nodes only a has a factory, so a is the one to run.
    assertSame(a, RunProcess.getContextNodeForRun(context(project, plain, a)));
    // Two runnable nodes selected leave no single node to run.
    assertNull(RunProcess.getContextNodeForRun(context(project, a, b)));
    assertNull(RunProcess.getContextNodeForRun(context(project, project.getWorkspace())));
    Context noSelection = context(project);
    // With nothing selected the context's node is used.
    noSelection.setNode(project);
    assertSame(project, RunProcess.getContextNodeForRun(noSelection));
    Context fromContext = context(project, a);
    fromContext.setNode(b);
    assertSame(a, RunProcess.getContextNodeForRun(fromContext));
    // The property makes the context's node win over the selected one.
    fromContext.setProperty(RunProcess.RUN_PROCESS_USE_NODE_FROM_CONTEXT, Boolean.TRUE);
    assertSame(b, RunProcess.getContextNodeForRun(fromContext));

    assertTrue(runner.enableRunDebugActions(context(project, a), StarterFactory.class));
    assertTrue(runner.enableRunDebugActions(noSelection, StarterFactory.class));
    assertFalse(runner.enableRunDebugActions(new Context(), StarterFactory.class));
    assertFalse(runner.enableRunDebugActions(context(project, plain), StarterFactory.class));

    // a made factory decides whether its node's run actions are enabled
    class GuardedNode extends Node { GuardedNode(URL url) { super(url); } }
    EchoFactory guard = new EchoFactory("guard")
    {
      // The factory enables the actions only when the context's flag is set.
      public boolean enableRunDebugActions(Context context) { return context.getBoolean("fixture.enable"); }
    };
    runner.registerStarterFactory(GuardedNode.class, guard);
    Context guarded = context(project, new GuardedNode(a.getURL()));
    assertFalse(runner.enableRunDebugActions(guarded, StarterFactory.class));
    guarded.setBoolean("fixture.enable", true);
    assertTrue(runner.enableRunDebugActions(guarded, StarterFactory.class));
    runner.unregisterStarterFactory(GuardedNode.class, guard);
  }

  @Test
  void startErrorsLandInTheProcessLogPage() throws Exception
  {
    File dir = new File(tmp, "errors");
    Project project = openProject(dir, "errors");
    URL script = file(dir, "ok.sh", "echo ok\n");
    Node plain = new Node(file(dir, "plain.txt", "")) {};
    // A context of the default project, which is expected to refuse the start.
    Context defaultProject = new Context(Ide.getDefaultWorkspace(), Ide.getDefaultProject());
    defaultProject.setSelection(new Element[] { new ScriptNode(script) });
    ScriptNode missing = new ScriptNode(new File(dir, "gone.sh").toURI().toURL());

    // Each failure is expected to put a resource-bundle message in the page, formatted with the
    // node's label or file name where it takes one.
    assertNotStarted(new TestProcess(new Context(), "nothing"), RunMgrArb.getString(0));
    assertNotStarted(new TestProcess(context(project, plain), "plain"), RunMgrArb.format(1, plain.getShortLabel()));
    assertNotStarted(new TestProcess(defaultProject, "default"), RunMgrArb.getString(2));
    assertNotStarted(new TestProcess(context(project, missing), "missing"), RunMgrArb.format(4, "gone.sh"));

    List errors = new ArrayList();
    TestProcess asking = new TestProcess(context(project), "ask");
    // Answers the factory's cookie "sh"; for the plain node it answers null and adds a message to
    // the errors list.
    assertEquals("sh", asking.canGetStarterForTarget(project, new ScriptNode(script), StarterFactory.class, errors));
    assertNull(asking.canGetStarterForTarget(project, plain, StarterFactory.class, errors));
    assertEquals(List.of(RunMgrArb.format(1, plain.getShortLabel())), errors);

    // the user declined in the factory: nothing starts, nothing is logged
    class DeclinedNode extends Node { DeclinedNode(URL url) { super(url); } }
    EchoFactory declining = new EchoFactory("declining")
    {
      // Throwing DontStartNoMessageError stands for the user declining: nothing starts and nothing
      // is logged.
      public Starter createStarter(RunProcess process, Node node, Object cookie) { throw new DontStartNoMessageError(); }
    };
    Runner.getRunner().registerStarterFactory(DeclinedNode.class, declining);
    assertNotStarted(new TestProcess(context(project, new DeclinedNode(script)), "declined"), null);
    Runner.getRunner().unregisterStarterFactory(DeclinedNode.class, declining);
  }

  /** Starts the process, which fails with the message in its log page (nothing logged if null). */
  private static void assertNotStarted(TestProcess process, String message) throws Exception
  {
    // start runs on the event thread and is expected to have failed by the time it returns, so
    // ended is checked at once.
    onEdt(() -> { process.start(); return null; });
    assertEquals(Integer.MIN_VALUE, process.ended);
    assertNull(process.getStarter(false));
    if (message == null)
      assertEquals("", process.logText());
    else
      waitFor(message, () -> process.logText().contains(message));
  }

  /** A context of the project and its workspace, with the elements selected. */
  private static Context context(Project project, Element... selection)
  {
    // The project's workspace and the project make up the context; the selection is set as given,
    // possibly empty.
    Context context = new Context(project.getWorkspace(), project);
    context.setSelection(selection);
    return context;
  }

  /** The names of the factories that fit the node in the project for processes asking for the class. */
  private static List<String> fitting(Project project, Node node, Class factoryClass)
  {
    // Asks the Runner for the factories fitting the node in the project for processes asking for
    // factoryClass, and turns them into names.
    return names(Runner.getRunner().getStarterFactoriesForTarget(project, node, factoryClass));
  }

  private static List<String> names(AbstractStarterFactory[] factories)
  {
    // Keeps the order of the array, which the tests compare against.
    return Arrays.stream(factories).map(StarterFactory::getName).collect(Collectors.toList());
  }

  /** How many records with the message the manifest logger (or else the registry logger) got. */
  private static long count(boolean manifest, String message)
  {
    synchronized (logged)
    {
      // Iterating a synchronized set needs its lock. Manifest-logger records are
      // ExtensionLogRecords, so the instanceof test picks the logger.
      return logged.stream().filter(r -> message.equals(r.getMessage()) && manifest == r instanceof ExtensionLogRecord).count();
    }
  }

  /** The components of the type in the showing dialog (waited for). */
  private static <T> List<T> inDialog(Class<T> type) throws Exception
  {
    List<T> found = new ArrayList<>();
    // A pass that finds nothing leaves found empty, so retries never add the same component twice.
    waitFor("the choice dialog", () -> {
      for (Window window : Window.getWindows())
        if (window instanceof JEWTDialog && window.isShowing())
          collect(window, type, found);
      return !found.isEmpty();
    });
    return found;
  }

  private static <T> void collect(Container container, Class<T> type, List<T> found)
  {
    for (Component child : container.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      // Recurses into every nested container, so components at any depth are collected.
      if (child instanceof Container)
        collect((Container) child, type, found);
    }
  }

  private static void press(String text) throws Exception
  {
    // Clicks every button in the dialog whose text matches, on the event thread.
    for (AbstractButton button : inDialog(AbstractButton.class))
      if (text.equals(button.getText()))
        onEdt(() -> { button.doClick(); return null; });
  }
}
