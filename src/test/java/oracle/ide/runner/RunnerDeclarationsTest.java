/*
 * Checks what the runner-declarations extension registers once it is loaded after the boot:
 * lifecycle listeners, run-configuration navigables and the runner-shaping default. It also checks
 * how per-project rules filter those registrations and that each registration error is logged
 * exactly once. The setup attaches collecting handlers to the extension registry's general and
 * manifest loggers before the extension loads, so the records written during loading are captured.
 * The test order matters: the first test relies on running before anything else in this class, and
 * each test removes the listeners it adds in code so that later list checks do not see them.
 */
package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.ide.extension.spi.ExtensionLogRecord;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.config.Preferences;
import oracle.ide.model.Project;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ideimpl.runner.RunnerShapingPreferences;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Lifecycle listeners, run-configuration navigables and the runner options, declared by the
 * runner-declarations extension (src/test/resources/runner-declarations) that arrives after the boot.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RunnerDeclarationsTest
{
  /**
   * Every record from the registry's general logger, shared by all tests and read by
   * assertLoggedOnce and the in-code duplicate check.
   */
  private static final List<LogRecord> general = new CopyOnWriteArrayList<>();
  /**
   * Records from the manifest logger; registration errors tied to an extension arrive here as
   * ExtensionLogRecord.
   */
  private static final List<LogRecord> manifest = new CopyOnWriteArrayList<>();
  /**
   * Created together with its list, so it can be attached in setup and removed in teardown.
   */
  private static final Handler generalHandler = collector(general);
  private static final Handler manifestHandler = collector(manifest);
  /** The shaping default before the runner-declarations declaration arrived (only this class loads it). */
  private static boolean shapingDefaultBefore;

  @BeforeAll
  static void listenThenLoad() throws Exception
  {
    // Booting first makes the registry exist, and later boot calls inside the helpers do nothing.
    RunnerTestSupport.boot();
    ExtensionRegistry.getExtensionRegistry().getLogger().addHandler(generalHandler);
    // Both handlers are in place before the load below, so the errors reported while that manifest
    // is read are collected.
    ExtensionRegistry.getExtensionRegistry().getManifestLogger().addHandler(manifestHandler);
    // Read before the extension loads; the first test asserts this was false and becomes true,
    // which shows that the declaration changed it.
    shapingDefaultBefore = RunnerShapingPreferences.getInstance().getUseCurrentWorkingSetDefault();
    RunnerTestSupport.loadExtension("runner-declarations");
  }

  @AfterAll
  static void stopListening()
  {
    // Detaching the handlers stops the shared registry from feeding lists that belong to this
    // class after its tests end.
    ExtensionRegistry.getExtensionRegistry().getLogger().removeHandler(generalHandler);
    ExtensionRegistry.getExtensionRegistry().getManifestLogger().removeHandler(manifestHandler);
  }

  /** First, so that (when no other test ran a process) a navigable lookup is the hook's first use. */
  @Test
  @Order(1)
  void declaredListenerHearsRealRunAndDeclaredNavigableIsFound(@TempDir File dir) throws Exception
  {
    Runner runner = Runner.getRunner();
    Project project = RunnerTestSupport.openProject(dir, "job");

    // Declared navigables come back as an array; byLabel gives null when no entry has that label.
    Navigable launch = byLabel(runner.getRunConfigurationLaunchNavigables(project), "Sample Launch");
    assertNotNull(launch, "declared launch navigable");
    assertSame(Panel.class, launch.getTraversableClass());
    // The child list's toString gives the labels of the declared children in brackets.
    assertEquals("[Sample Child]", launch.getChildNavigables().toString());
    assertNotNull(byLabel(runner.getRunConfigurationLaunchNavigables(project), "Sample Second Launch"));

    // An empty Context has no project, so only listeners that hold without a project rule can be
    // here; if several Heard instances appear, the last one wins.
    Heard heard = null;
    for (RunProcessLifecycleListener l : runner.getLifecycleListeners(new Context()))
      if (l instanceof Heard)
        heard = (Heard) l;
    assertNotNull(heard, "declared lifecycle listener");

    // A listener added in code is newer, so it hears each event first.
    Heard inCode = new Heard();
    // Heard's ids count up per instance, so this one can be told apart from the declared one in
    // the event strings.
    runner.addLifecycleListener(inCode);
    SimpleProcess process = new SimpleProcess(new String[] { "sh", "-c", "echo hi" });
    RunProcess rp = process.getRunProcess();
    try
    {
      // exec runs on the event thread, and the wait below polls there too.
      RunnerTestSupport.onEdt(() -> { process.exec(); return null; });
      // Four events means started and finished from each of the two Heard instances; the expected
      // list at the assertion holds no preparing events.
      RunnerTestSupport.waitFor("finished heard", () -> Heard.events(rp).size() == 4);
    }
    finally
    {
      // Removed even on failure, because a leftover Heard would appear in the listener lists that
      // later tests check.
      runner.removeLifecycleListener(inCode);
    }
    assertEquals(Arrays.asList("started " + inCode.id, "started " + heard.id,
                               "finished " + inCode.id, "finished " + heard.id), Heard.events(rp));

    // Runner options: the default comes from the runner-shaping-preferences declaration, a set
    // value is kept in the IDE preferences.
    assertFalse(shapingDefaultBefore);
    assertTrue(runner.getRunnerOptions().isRunCurrentWorkingSet());
    // a later registration that leaves the setting out keeps it
    RunnerTestSupport.loadExtension("shaping-default-omitted");
    assertTrue(RunnerShapingPreferences.getInstance().getUseCurrentWorkingSetDefault());
    // Setting through the runner's options and reading through a fresh RunnerOptions on the IDE
    // preferences shows the value is stored there; it is set back to true so the preference ends
    // as it was found.
    runner.getRunnerOptions().setRunCurrentWorkingSet(false);
    assertFalse(RunnerOptions.getInstance(Preferences.getPreferences()).isRunCurrentWorkingSet());
    runner.getRunnerOptions().setRunCurrentWorkingSet(true);
    assertTrue(RunnerOptions.getInstance(Preferences.getPreferences()).isRunCurrentWorkingSet());
  }

  @Test
  void rulesChooseListenersAndNavigablesPerProject(@TempDir File dir) throws Exception
  {
    Runner runner = Runner.getRunner();
    Project scoped = RunnerTestSupport.openProject(new File(dir, "a"), "scoped");
    // The SampleTech scope is what the Scoped listener's rule and the Sample Tool and Sample Macro
    // rules require; the plain project has no scope.
    scoped.getProperties().putObject("technologyScope", new ArrayList<>(List.of("SampleTech")));
    Project plain = RunnerTestSupport.openProject(new File(dir, "b"), "plain");
    Context inScoped = new Context(scoped.getWorkspace(), scoped);
    Context inPlain = new Context(plain.getWorkspace(), plain);

    // An anonymous subclass has its own class, so the contains(Unruled.class) check below can only
    // pass through the declared Unruled registration.
    Unruled inCode = new Unruled() {};
    runner.addLifecycleListener(inCode);
    try
    {
      List<RunProcessLifecycleListener> forScoped = runner.getLifecycleListeners(inScoped);
      List<RunProcessLifecycleListener> forPlain = runner.getLifecycleListeners(inPlain);
      List<Class<?>> scopedClasses = classes(forScoped);
      List<Class<?>> plainClasses = classes(forPlain);
      // always-enabled, and a missing rule (logged, still registered), hold everywhere.
      for (Class<?> c : List.of(Heard.class, Unruled.class, Twice.class))
      {
        assertTrue(scopedClasses.contains(c), c.getName());
        assertTrue(plainClasses.contains(c), c.getName());
      }
      assertTrue(scopedClasses.contains(Scoped.class));
      assertFalse(plainClasses.contains(Scoped.class));
      assertFalse(scopedClasses.contains(Refused.class), "unknown rule is not registered");
      // In the list, code-added listeners come after the declared ones.
      assertSame(inCode, forScoped.get(forScoped.size() - 1));
      assertSame(inCode, forPlain.get(forPlain.size() - 1));
      // The deprecated listener list hands them out newest first.
      List<RunProcessLifecycleListener> deprecated = new ArrayList<>(Arrays.asList(
        runner.getListeners(inScoped).getListeners(RunProcessLifecycleListener.class)));
      // The deprecated list is in the reverse order, so it is reversed here before comparing.
      Collections.reverse(deprecated);
      assertEquals(forScoped, deprecated);
    }
    finally
    {
      runner.removeLifecycleListener(inCode);
    }
    assertFalse(runner.getLifecycleListeners(inScoped).contains(inCode));

    assertNotNull(byLabel(runner.getRunConfigurationToolNavigables(scoped), "Sample Tool"));
    assertEquals(null, byLabel(runner.getRunConfigurationToolNavigables(plain), "Sample Tool"));
    // OtherPanel's rule is invalid for a tool navigable, so it is dropped even in the scoped
    // project.
    assertEquals(null, byLabel(runner.getRunConfigurationToolNavigables(scoped), "Sample Other"),
                 "rule of an unaccepted type");
    assertNotNull(byLabel(runner.getRunConfigurationMacroNavigables(scoped), "Sample Macro"));
    assertEquals(null, byLabel(runner.getRunConfigurationMacroNavigables(plain), "Sample Macro"));
    assertNotNull(byLabel(runner.getRunConfigurationLaunchNavigables(plain), "Sample Launch"));

    // A navigable added in code carries no rule, so it shows up in the plain project as well.
    Navigable added = new Navigable("Sample Added", Panel.class);
    runner.addRunConfigurationToolNavigable(added);
    assertTrue(Arrays.asList(runner.getRunConfigurationToolNavigables(plain)).contains(added));
  }

  @Test
  void registrationErrorsAreLoggedOnceWithTheirExtension(@TempDir File dir) throws Exception
  {
    Runner runner = Runner.getRunner();
    Project project = RunnerTestSupport.openProject(dir, "errors");
    Context context = new Context(project.getWorkspace(), project);
    // Two rounds of lookups: the once-only checks below prove that repeated lookups do not log the
    // same error again.
    for (int i = 0; i < 2; i++)
    {
      runner.getLifecycleListeners(context);
      assertEquals(null, byLabel(runner.getRunConfigurationCustomNavigables(project), "Sample Custom"));
    }
    // The nested classes' binary names, with '$', as they appear in the logged messages.
    String t = "oracle.ide.runner.RunnerDeclarationsTest$";
    assertLoggedOnce("Missing rule attribute in " + t + "Unruled registration in LIFE_CYCLE_LISTENER");
    assertLoggedOnce("Invalid rule attribute in " + t + "Refused registration in LIFE_CYCLE_LISTENER");
    assertLoggedOnce("Invalid rule attribute in " + t + "OtherPanel registration in TOOL_NAVIGABLE");
    assertLoggedOnce("Missing attribute class in life-cycle-listener");
    assertLoggedOnce("Failed to create Tool from class oracle.ide.runner.NoSuchListener"
                     + " in life-cycle-listener");
    assertLoggedOnce("Failed to create Class for class oracle.ide.runner.NoSuchPanel"
                     + " in run-configuration-custom-navigable");
    assertLoggedOnce("Duplicate Registration: " + t + "Twice in life-cycle-listener");

    // A listener added twice in code: a duplicate with no extension, so no manifest record.
    Unruled twice = new Unruled();
    runner.addLifecycleListener(twice);
    runner.addLifecycleListener(twice);
    runner.removeLifecycleListener(twice);
    String message = "Duplicate Registration: " + System.identityHashCode(twice) + " in life-cycle-listener";
    assertEquals(1, general.stream().filter(r -> message.equals(r.getMessage())).count());
    assertFalse(manifest.stream().anyMatch(r -> message.equals(r.getMessage())));
    // One remove after two adds leaves the listener out entirely.
    assertFalse(runner.getLifecycleListeners(context).contains(twice));
  }

  /**
   * Each registration error from the extension must show up exactly once in both logs, and the
   * manifest copy must name runner-declarations as its extension.
   */
  private static void assertLoggedOnce(String text)
  {
    // Registry messages end with the extension's id, so the expected text is built the same way.
    String message = text + " in extension runner-declarations";
    assertEquals(1, general.stream().filter(r -> message.equals(r.getMessage())).count(), message);
    List<LogRecord> inManifest = new ArrayList<>();
    for (LogRecord r : manifest)
      if (message.equals(r.getMessage()))
        inManifest.add(r);
    assertEquals(1, inManifest.size(), "manifest log: " + message);
    // Manifest records are assumed to be ExtensionLogRecord; a different record type fails here
    // with a ClassCastException.
    assertEquals("runner-declarations", ((ExtensionLogRecord) inManifest.get(0)).getExtension().getID());
  }

  /**
   * publish can run on any thread that logs, so the target lists are copy-on-write.
   */
  private static Handler collector(List<LogRecord> into)
  {
    return new Handler()
    {
      @Override public void publish(LogRecord record) { into.add(record); }
      @Override public void flush() {}
      @Override public void close() {}
    };
  }

  /**
   * Linear search by exact label; gives the first match, or null when nothing matches.
   */
  private static Navigable byLabel(Navigable[] navigables, String label)
  {
    for (Navigable n : navigables)
      if (label.equals(n.getLabel()))
        return n;
    return null;
  }

  private static List<Class<?>> classes(List<RunProcessLifecycleListener> listeners)
  {
    List<Class<?>> list = new ArrayList<>();
    for (RunProcessLifecycleListener l : listeners)
      list.add(l.getClass());
    return list;
  }

  /** Records what it hears, per run process, with its own id. */
  public static class Heard extends Unruled
  {
    /**
     * Shared by every instance; each entry pairs the RunProcess with the event name and the
     * hearing listener's id, and events() filters these by process.
     */
    private static final List<Object[]> heard = new CopyOnWriteArrayList<>();
    /**
     * Bumped once per instance, so ids start at 1 and follow creation order, declared or in code.
     */
    private static int count;
    final int id = ++count;

    /**
     * Matches by identity, so events from other runs in the same JVM are left out.
     */
    static List<String> events(RunProcess rp)
    {
      List<String> list = new ArrayList<>();
      for (Object[] e : heard)
        if (e[0] == rp)
          list.add((String) e[1]);
      return list;
    }

    private void note(String what, RunProcessLifecycleEvent event)
    {
      heard.add(new Object[] { event.getRunProcess(), what + " " + id });
    }

    @Override public void preparing(RunProcessLifecycleEvent e, boolean debugging) { note("preparing", e); }
    @Override public void finishedPreparing(RunProcessLifecycleEvent e) { note("finishedPreparing", e); }
    @Override public void started(RunProcessLifecycleEvent e, boolean debugging) { note("started", e); }
    @Override public void finished(RunProcessLifecycleEvent e) { note("finished", e); }
  }

  /**
   * No-op base for the test listeners; it is also registered itself with no rule, which exercises
   * the missing-rule path.
   */
  public static class Unruled implements RunProcessLifecycleListener
  {
    @Override public void preparing(RunProcessLifecycleEvent e, boolean debugging) {}
    @Override public void finishedPreparing(RunProcessLifecycleEvent e) {}
    @Override public void started(RunProcessLifecycleEvent e, boolean debugging) {}
    @Override public void finished(RunProcessLifecycleEvent e) {}
  }

  /**
   * Each of these empty classes is named by a registration in the runner-declarations manifest and
   * is told apart only by its class.
   */
  public static class Scoped extends Unruled {}

  public static class Refused extends Unruled {}

  public static class Twice extends Unruled {}

  public static class Panel implements Traversable {}

  public static class OtherPanel implements Traversable {}
}
