/*
 * Loads the debugger-declarations extension once for the whole class and records every log message
 * of the registry's general and manifest loggers. Declarations come from the manifest and from
 * calls on Debugger, and the tests read them back through DebuggerHook's static getters, checking
 * values, instance counts and how often each problem is logged. The logged list and the hook's
 * state are shared by all tests. Because of that, a count of exactly one means a message appeared
 * once over the whole run, not once per test.
 */
package oracle.ide.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.ide.extension.spi.ExtensionLogRecord;

import oracle.ide.ExtensionRegistry;
import oracle.ide.debugger.plugin.tracking.ExecutionEvent;
import oracle.ide.debugger.plugin.tracking.ExecutionListener;
import oracle.ide.model.Project;
import oracle.ide.model.SingletonProvider;
import oracle.ideimpl.debugger.event.CommonEventSourceBase;
import oracle.ideimpl.debugger.extender.CommonExtenderDeclaratorBase;
import oracle.ideimpl.runner.DebuggerHook;
import oracle.ideri.debugger.HostDebugger;
import oracle.javatools.jndi.Names;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Debugger declarations: those of the debugger-declarations manifest under debugger-hook and those added through
 * Debugger's final methods, read back through DebuggerHook's getters.
 */
class DebuggerDeclarationsTest
{
  /**
   * Shared by all tests. It is guarded by its own monitor because the handler can publish from any
   * thread that logs.
   */
  private static final List<LogRecord> logged = new ArrayList<>();
  /**
   * The smart data providers from the hook's first lookup, kept so a later lookup can be checked
   * against the same instance.
   */
  private static List<SmartDataProvider> firstAsked;

  /**
   * Runs once before any test, so every test sees the extension already loaded and the hook
   * already populated.
   */
  @BeforeAll
  static void loadManifest() throws Exception
  {
    // Appends every record to logged and keeps nothing else. flush and close have nothing to
    // release.
    Handler handler = new Handler() {
      public void publish(LogRecord record) { synchronized (logged) { logged.add(record); } }
      public void flush() {}
      public void close() {}
    };
    // Booting comes first because the extension registry, whose loggers get the handler, exists
    // only after it.
    RunnerTestSupport.boot();
    ExtensionRegistry.getExtensionRegistry().getLogger().addHandler(handler);
    ExtensionRegistry.getExtensionRegistry().getManifestLogger().addHandler(handler);
    // The handler is attached before the extension loads, so messages logged while the manifest is
    // read are captured too.
    RunnerTestSupport.loadExtension("debugger-declarations");
    // The first question asked of the hook, so it has to read the declarations itself.
    firstAsked = DebuggerHook.getSmartDataProviders(null);
  }

  /**
   * Checks that every kind of declaration reaches its getter, then that declarations added through
   * Debugger's methods appear and, where removable, disappear again.
   */
  @Test
  void manifestAndCodeDeclarationsComeBackThroughTheGetters() throws Exception
  {
    // Debugger.getDebugger() answers the host implementation once the host has booted.
    Debugger debugger = Debugger.getDebugger();
    assertInstanceOf(HostDebugger.class, debugger);

    assertEquals("x=%x, y=%y", DebuggerHook.getExpression("debuggee.Point"));
    // Compared as sets because only membership is checked, not the order of the suggestions.
    assertEquals(Set.of("x=%x, y=%y", "%x"), new HashSet<>(DebuggerHook.getExpressionSuggestions("debuggee.Point")));
    assertEquals(Set.of("serialVersionUID", "cache"), new HashSet<>(DebuggerHook.getHideFields("debuggee.Point")));
    assertEquals("items.toArray()", DebuggerHook.getExpansion("debuggee.Bag"));
    assertTrue(DebuggerHook.getHideAllFields("debuggee.Opaque"));
    assertFalse(DebuggerHook.getToStringBehavior().get("debuggee").isUseToString());
    assertEquals(16, DebuggerHook.getIcon("debuggee.Point").getIconWidth());

    // Exactly one Smart in the first lookup shows that the manifest's repeated registration of the
    // class made one instance, not two.
    assertEquals(1, count(firstAsked, Smart.class));
    List<SmartDataProvider> smart = DebuggerHook.getSmartDataProviders(null);
    assertEquals(1, count(smart, Smart.class));
    // The second lookup returns the very object from the first, so the hook creates a declared
    // provider once and reuses it.
    assertSame(only(firstAsked, Smart.class), only(smart, Smart.class));
    assertEquals(1, count(DebuggerHook.getToolTipExpressionProviders(null), ToolTip.class));
    assertEquals(1, count(DebuggerHook.getInspectorExpressionProviders(null), Inspector.class));
    assertEquals(1, count(DebuggerHook.getDebuggerListeners(null), Listener.class));
    assertEquals(1, count(DebuggerHook.getExecutionListeners(null), Execution.class));
    assertEquals(1, count(DebuggerHook.getDebuggerWindowProviderDeclarators(null), Window.class));
    // The breakpoint declarator and its extender id are both looked up by the breakpoint type
    // string.
    assertInstanceOf(Breakpoint.class, DebuggerHook.getDebuggerExtenderCustomBreakpointDeclarator("debuggee-bp"));
    assertEquals("debuggee.ext", DebuggerHook.getDebuggerExtenderCustomBreakpointExtenderId("debuggee-bp"));
    assertInstanceOf(DebuggerBreakpointNopGutterToggleHandler.class,
                     DebuggerHook.getBreakpointGutterToggleHandlers(null).get("debuggee.Node"));
    // The map's key is the declarator and its value is the source extensions it handles. Only its
    // first entry is examined.
    Map<CommonExtenderDeclaratorBase, List<String>> extender = DebuggerHook.getDebuggerExtenderDeclarator("debuggee.ext");
    assertInstanceOf(Extender.class, extender.keySet().iterator().next());
    assertEquals(List.of(".jsx", ".tsx"), extender.values().iterator().next());

    // Preferences added in code are readable through the same getters as manifest ones, straight
    // after the call.
    debugger.addObjectPreferencesExpression("debuggee.Added", "size=%size", true);
    debugger.addObjectPreferencesExpansion("debuggee.Added", "toArray()", true);
    debugger.addObjectPreferencesHideField("debuggee.Added", "modCount");
    debugger.addObjectPreferencesHideAllFields("debuggee.AddedOpaque");
    assertEquals("size=%size", DebuggerHook.getExpression("debuggee.Added"));
    assertEquals(List.of("size=%size"), DebuggerHook.getExpressionSuggestions("debuggee.Added"));
    assertEquals("toArray()", DebuggerHook.getExpansion("debuggee.Added"));
    assertEquals(List.of("modCount"), DebuggerHook.getHideFields("debuggee.Added"));
    assertTrue(DebuggerHook.getHideAllFields("debuggee.AddedOpaque"));

    // Each provider and listener is added, found by contains, removed, and then checked to be
    // gone. Contains uses equals, so these fresh objects match only themselves.
    ToolTip tip = new ToolTip();
    Inspector inspector = new Inspector();
    Listener listener = new Listener();
    debugger.addToolTipExpressionProvider(tip);
    debugger.addInspectorExpressionProvider(inspector);
    debugger.addDebuggerListener(listener);
    assertTrue(DebuggerHook.getToolTipExpressionProviders(null).contains(tip));
    assertTrue(DebuggerHook.getInspectorExpressionProviders(null).contains(inspector));
    assertTrue(DebuggerHook.getDebuggerListeners(null).contains(listener));
    debugger.removeToolTipExpressionProvider(tip);
    debugger.removeInspectorExpressionProvider(inspector);
    debugger.removeDebuggerListener(listener);
    assertFalse(DebuggerHook.getToolTipExpressionProviders(null).contains(tip));
    assertFalse(DebuggerHook.getInspectorExpressionProviders(null).contains(inspector));
    assertFalse(DebuggerHook.getDebuggerListeners(null).contains(listener));
  }

  /**
   * Blank arguments are trimmed before being checked, so a whitespace-only class name or value
   * registers nothing.
   */
  @Test
  void blankArgumentsAreDroppedExceptAnUntrimmedIconName()
  {
    Debugger debugger = Debugger.getDebugger();
    debugger.addObjectPreferencesExpression("debuggee.Blank", "  ", true);
    debugger.addObjectPreferencesExpression(" ", "x", true);
    debugger.addObjectPreferencesExpansion("debuggee.Blank", "", true);
    debugger.addObjectPreferencesExpansion(" ", "x", true);
    debugger.addObjectPreferencesHideField("debuggee.Blank", " ");
    debugger.addObjectPreferencesHideField("\t", "f");
    debugger.addObjectPreferencesHideAllFields("  ");
    assertNull(DebuggerHook.getExpression("debuggee.Blank"));
    assertTrue(DebuggerHook.getExpressionSuggestions("debuggee.Blank").isEmpty());
    assertFalse(DebuggerHook.getExpressions().containsKey(" "));
    assertNull(DebuggerHook.getExpansion("debuggee.Blank"));
    assertTrue(DebuggerHook.getExpansionSuggestions("debuggee.Blank").isEmpty());
    assertFalse(DebuggerHook.getExpansions().containsKey(" "));
    assertTrue(DebuggerHook.getHideFields("debuggee.Blank").isEmpty());
    assertFalse(DebuggerHook.getHideFields().containsKey("\t"));
    assertFalse(DebuggerHook.getHideAllFields("  "));

    // The icon check does not trim: an empty name is dropped, a blank one is registered.
    debugger.addObjectPreferencesIcon("debuggee.IconEmpty", "");
    // The empty name was dropped, so this second icon for the class is its first registration and
    // no duplicate is logged.
    debugger.addObjectPreferencesIcon("debuggee.IconEmpty", "x.png");
    debugger.addObjectPreferencesIcon("debuggee.IconBlank", " ");
    // The blank name " " was kept, so this second icon for the class is a duplicate and is logged
    // once.
    debugger.addObjectPreferencesIcon("debuggee.IconBlank", "x.png");
    assertEquals(0, countLogged("Duplicate icon class name: debuggee.IconEmpty"));
    assertEquals(1, countLogged("Duplicate icon class name: debuggee.IconBlank"));
  }

  /**
   * Checks which declaration wins when one repeats, and that each problem is logged once whether
   * it comes from the manifest, from a repeated call or from a repeated lookup.
   */
  @Test
  void duplicatesAndBadDeclarationsAreLoggedOnce() throws Exception
  {
    // Manifest: the first selected expression and the first extender of an id win.
    assertEquals("first", DebuggerHook.getExpression("debuggee.Dup"));
    // countLogged counts only general-logger records, so a message the manifest logger repeats is
    // not counted twice.
    assertEquals(1, countLogged("Duplicate expression, class name: debuggee.Dup expression: second"));
    assertEquals(1, countLogged("Duplicate Debugger Extender ID: debuggee.ext"));
    assertEquals(List.of(".jsx", ".tsx"),
                 DebuggerHook.getDebuggerExtenderDeclarator("debuggee.ext").values().iterator().next());
    // This logged duplicate is the same repeated registration that still yielded a single Smart
    // instance in the lookups.
    assertEquals(1, countLogged("Duplicate Registration: oracle.ide.runner.DebuggerDeclarationsTest$Smart"));
    // A class that cannot be made is left out and reported once however often it is asked for.
    DebuggerHook.getSmartDataProviders(null);
    // A class that cannot be instantiated is left out of the result, not listed as null.
    assertFalse(DebuggerHook.getSmartDataProviders(null).contains(null));
    assertEquals(1, countLogged("Failed to create instance of class debuggee.NoSuchProvider"));

    // Code: a repeated suggestion, default, field or instance is logged, once per text.
    Debugger debugger = Debugger.getDebugger();
    // Three identical rounds: the first registers and the second and third are duplicates. The
    // expected counts of one show that a repeated text is reported once and not again.
    for (int i = 0; i < 3; i++)
    {
      debugger.addObjectPreferencesExpression("debuggee.Twice", "e", true);
      debugger.addObjectPreferencesHideField("debuggee.Twice", "f");
      debugger.addObjectPreferencesHideAllFields("debuggee.Twice");
    }
    // The suggestion list keeps "e" once, although it was offered three times.
    assertEquals(List.of("e"), DebuggerHook.getExpressionSuggestions("debuggee.Twice"));
    assertEquals(1, countLogged("Duplicate expression, class name: debuggee.Twice expression: e"));
    assertEquals(1, countLogged("Duplicate expression suggestion, class name: debuggee.Twice expression: e"));
    assertEquals(1, countLogged("Duplicate hide field, class name: debuggee.Twice field: f"));
    assertEquals(1, countLogged("Duplicate hide all fields class name: debuggee.Twice"));
    // The manifest's Smart is already listed. A count of three means smart added twice is listed
    // once, while a new instance of the same class is listed as well.
    Smart smart = new Smart();
    debugger.addSmartDataProvider(smart);
    debugger.addSmartDataProvider(smart);
    debugger.addSmartDataProvider(new Smart());
    assertEquals(3, count(DebuggerHook.getSmartDataProviders(null), Smart.class));
    // Removal is by instance, so the other Smart objects stay.
    debugger.removeSmartDataProvider(smart);
    assertFalse(DebuggerHook.getSmartDataProviders(null).contains(smart));

    // Errors the debugger reports about an extender name the extension that declared it.
    DebuggerHook.duplicateSourceExtensionError("debuggee.ext", "other.ext", ".jsx");
    DebuggerHook.notExtender2Error("debuggee.ext");
    // For each message, its general-logger record is counted, then the last extension-tagged
    // record containing it is found, to check which extension it names.
    for (String text : new String[] { "attempted to register to handle source extension .jsx",
                                      "is not a DebuggerExtender2" })
    {
      assertEquals(1, countLogged(text), text);
      ExtensionLogRecord record = null;
      synchronized (logged)
      {
        for (LogRecord r : logged)
          if (r instanceof ExtensionLogRecord && r.getMessage().contains(text))
            record = (ExtensionLogRecord) r;
      }
      // The record carries the declaring extension, and its message ends by naming that extension.
      assertEquals("debugger-declarations", record.getExtension().getID());
      assertTrue(record.getMessage().endsWith("in debugger-extender in extension debugger-declarations"), record.getMessage());
    }
  }

  /**
   * Checks that a provider or extender declared with a rule reaches only projects the rule
   * accepts, while a null project gets them all.
   */
  @Test
  void rulesDecideWhatAProjectGets() throws Exception
  {
    // A fresh temporary directory, so the two projects do not clash with files from earlier runs.
    File dir = Files.createTempDirectory("debugger").toFile();
    Project plain = RunnerTestSupport.openProject(new File(dir, "plain"), "plain");
    Project tech = RunnerTestSupport.openProject(new File(dir, "tech"), "tech");
    // Only the tech project gets a technology scope that includes DebuggeeTech. The rule-bound
    // declarations are expected to match on it.
    tech.getProperties().putObject("technologyScope", List.of("Java", "DebuggeeTech"));

    // TechToolTip is kept from plain, given to tech, and included when no project is given.
    assertEquals(0, count(DebuggerHook.getToolTipExpressionProviders(plain), TechToolTip.class));
    assertEquals(1, count(DebuggerHook.getToolTipExpressionProviders(tech), TechToolTip.class));
    assertEquals(1, count(DebuggerHook.getToolTipExpressionProviders(null), TechToolTip.class));
    assertFalse(DebuggerHook.getDebuggerExtenderIds(plain).contains("debuggee.ext"));
    assertTrue(DebuggerHook.getDebuggerExtenderIds(tech).contains("debuggee.ext"));
    assertTrue(DebuggerHook.getDebuggerExtenderIds(null).contains("debuggee.ext"));

    // A missing rule is reported and the tool kept; a rule of another type or an undeclared one
    // keeps the tool out.
    assertEquals(1, count(DebuggerHook.getToolTipExpressionProviders(plain), ToolTip.class));
    // The tool tip provider declared without a rule attribute still reaches plain, and its missing
    // rule is logged once.
    assertEquals(1, countLogged("Missing rule attribute in tooltip-expression-provider"));
    List<DebuggerInspectorExpressionProvider> inspectors = DebuggerHook.getInspectorExpressionProviders(null);
    assertEquals(0, count(inspectors, OddInspector.class));
    assertEquals(0, count(inspectors, LostInspector.class));
    // Neither inspector appears even with no project, and each invalid rule name is logged once.
    assertEquals(1, countLogged("Invalid rule attribute 'debuggee-odd' in inspector-expression-provider registration"));
    assertEquals(1, countLogged("Invalid rule attribute 'debuggee-nowhere' in inspector-expression-provider registration"));
  }

  /**
   * Checks the order getDebugger follows: a debugger set through setDebugger, then the registered
   * singleton, then the object bound under ide/debugger in Names.
   */
  @Test
  void getDebuggerFallsBackToTheNamesBindingAndSetDebuggerReplacesIt()
  {
    Debugger host = Debugger.getDebugger();
    Debugger other = new HostDebugger();
    try
    {
      // A set debugger overrides the host's. Setting null returns to the registered singleton.
      Debugger.setDebugger(other);
      assertSame(other, Debugger.getDebugger());
      Debugger.setDebugger(null);
      assertSame(host, Debugger.getDebugger());

      // With the singleton cleared and nothing set, only the Names binding is left to answer.
      SingletonProvider.register(Debugger.class, null);
      Debugger.setDebugger(null);
      Names.bind(Names.newInitialContext(), "ide/debugger", other);
      assertSame(other, Debugger.getDebugger());
    }
    finally
    {
      // Restores the host singleton and clears the override, so later tests see the booted
      // debugger again.
      SingletonProvider.register(Debugger.class, host);
      Debugger.setDebugger(null);
    }
    assertSame(host, Debugger.getDebugger());
  }

  /**
   * Compares exact classes, so subclasses are not counted. For example, a list holding two Smart
   * objects and one ToolTip gives 2 for Smart.class.
   */
  private static int count(List<?> list, Class<?> type)
  {
    int n = 0;
    for (Object o : list)
      if (o.getClass() == type)
        n++;
    return n;
  }

  /**
   * Returns the first element whose class is exactly type, or null when none is.
   */
  private static Object only(List<?> list, Class<?> type)
  {
    for (Object o : list)
      if (o.getClass() == type)
        return o;
    return null;
  }

  /** Messages of the general logger (the manifest logger repeats some) containing the text. */
  private static int countLogged(String text)
  {
    // Reads under the same monitor the handler uses to append.
    int n = 0;
    synchronized (logged)
    {
      for (LogRecord r : logged)
        if (!(r instanceof ExtensionLogRecord) && r.getMessage().contains(text))
          n++;
    }
    return n;
  }

  /** Frames of one call (class, method, signature, this) are equal at any line, so they are one key. */
  @Test
  void framesOfOneCallAtOtherLinesAreOneHashKey()
  {
    // Each of the three StackFrame classes is built twice by the same lambda, differing only in
    // the line, 3 and 9.
    assertTrue(oneKey(line -> new DebuggerEventSource.StackFrame("p.C", "p.C", "m", "m", "()V", "()V", 0, 7L,
                                                                 "p.C", "p.C", "C.java", line, 0)));
    assertTrue(oneKey(line -> new CommonEventSourceBase.StackFrame("p.C", "p.C", "m", "m", "()V", "()V", 0, 7L,
                                                                   "p.C", "p.C", "C.java", line, 0)));
    assertTrue(oneKey(line -> new oracle.ide.debugger.event.DebuggerEventSource.StackFrame(
      "p.C", "p.C", "m", "m", "()V", "()V", 0, 7L, "p.C", "p.C", "C.java", line, 0)));
  }

  private static boolean oneKey(IntFunction<Object> frameAtLine)
  {
    return new HashSet<>(List.of(frameAtLine.apply(3))).contains(frameAtLine.apply(9));
  }

  /**
   * The manifest names these classes by binary name, such as DebuggerDeclarationsTest$Smart. count
   * and only tell the declarations apart by these exact classes.
   */
  public static class Smart implements SmartDataProvider {}
  public static class ToolTip implements ToolTipExpressionProvider {}
  public static class TechToolTip implements ToolTipExpressionProvider {}
  public static class Inspector implements DebuggerInspectorExpressionProvider {}
  public static class OddInspector implements DebuggerInspectorExpressionProvider {}
  public static class LostInspector implements DebuggerInspectorExpressionProvider {}
  public static class Listener extends DebuggerAdapter {}

  public static class Execution implements ExecutionListener
  {
    public void executionEvent(ExecutionEvent event) {}
  }

  /**
   * Its methods return null or do nothing, since only the declarator's class is checked.
   */
  public static class Window implements DebuggerWindowProviderDeclarator
  {
    public DebuggerWindowProvider getDebuggerWindowProvider() { return null; }
    public void setDebuggerWindowProviderCallback(DebuggerWindowProviderCallback callback) {}
  }

  public static class Extender implements DebuggerExtenderDeclarator
  {
    public DebuggerExtender getDebuggerExtender() { return null; }
    public void setDebuggerExtenderCallback(DebuggerExtenderCallback callback) {}
  }

  /**
   * Its type string is the key the test uses to look the declarator up.
   */
  public static class Breakpoint implements DebuggerBreakpointDeclarator<DebuggerBreakpoint>
  {
    public String getDebuggerExtenderId() { return "debuggee.ext"; }
    public DebuggerBreakpoint.BreakpointKind getBreakpointKind() { return null; }
    public DebuggerBreakpoint getBreakpointTemplate() { return null; }
    public String getBreakpointTypeString() { return "debuggee-bp"; }
  }
}
