package oracle.ide.runner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.log.MessagePage;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ideimpl.runner.StarterFactoryDescriptionImpl;

/**
 * Classes of the test extension in src/test/resources/starter-factories: target nodes, starter factories
 * and a caller's run process.
 */
public final class StarterFactoryFixtures
{
  private StarterFactoryFixtures() {}

  // the target classes of the declarations
  public static class ScriptNode extends Node { public ScriptNode(URL url) { super(url); } }
  public static class ChoiceNode extends ScriptNode { public ChoiceNode(URL url) { super(url); } }
  public static class RuleNode extends Node { public RuleNode(URL url) { super(url); } }
  public static class ProvidedNode extends Node { public ProvidedNode(URL url) { super(url); } }

  /** Starts "sh -c command". */
  public static class ShellStarter extends Starter
  {
    private final String command;
    public ShellStarter(RunProcess process, String command) { super(process); this.command = command; }
    public String[] getStartCommand() { return new String[] { "sh", "-c", command }; }
  }

  /** A plain StarterFactory (handed out wrapped): runs the node's file with sh. */
  public static class ShellFactory implements StarterFactory
  {
    public String getName() { return "sh"; }
    public Object canStart(RunProcess process, Node node, List errors) { return "sh"; }
    public Starter createStarter(RunProcess process, Node node, Object cookie)
    {
      return new ShellStarter(process, "sh '" + URLFileSystem.getPlatformPathName(node.getURL()) + "'");
    }
  }

  /** Echoes its name; the names of those made are kept. */
  public static class EchoFactory extends AbstractStarterFactory
  {
    public static final List<String> made = Collections.synchronizedList(new ArrayList<String>());
    private final String name;
    public EchoFactory(String name) { this.name = name; made.add(name); }
    public String getName() { return name; }
    public Object canStart(RunProcess process, Node node, List errors) { return name; }
    public Starter createStarter(RunProcess process, Node node, Object cookie)
    {
      return new ShellStarter(process, "echo " + cookie);
    }
  }

  public static class TechFactory extends EchoFactory { public TechFactory() { super("tech"); } }
  public static class UnknownRuleFactory extends EchoFactory { public UnknownRuleFactory() { super("unknown"); } }
  public static class PropertyFactory extends EchoFactory { public PropertyFactory() { super("property"); } }
  public static class FileFactory extends EchoFactory { public FileFactory() { super("file"); } }
  public static class DebugFactory extends EchoFactory { public DebugFactory() { super("debug"); } }
  /** The kind of factory a debugging process asks for (base-class of DebugFactory). */
  public static class DebugStarterFactory extends EchoFactory { public DebugStarterFactory() { super("debugger"); } }

  /** Two ways to run a node: a StarterCookieList of two Displayable cookies. */
  public static class TwoWaysFactory extends EchoFactory
  {
    public TwoWaysFactory() { super("two ways"); }
    public Object canStart(RunProcess process, Node node, List errors)
    {
      StarterCookieList cookies = new StarterCookieList();
      cookies.add(new Way("quietly"));
      cookies.add(new Way("loudly"));
      return cookies;
    }
  }

  /** A cookie shown to the user. */
  public static class Way implements Displayable
  {
    private final String label;
    Way(String label) { this.label = label; }
    public String getShortLabel() { return label; }
    public String getLongLabel() { return label; }
    public Icon getIcon() { return null; }
    public String getToolTipText() { return label; }
    public String toString() { return label; }
  }

  /** Hands out one factory for ProvidedNode, the first time it is asked. */
  public static class Provider implements StarterFactoryProvider
  {
    public static volatile int made;
    private boolean asked;
    public Provider() { made++; }
    public List<StarterFactoryDescription> getNewStarterFactories()
    {
      if (asked)
        return null;
      asked = true;
      return List.of(new StarterFactoryDescriptionImpl(ProvidedNode.class, new EchoFactory("provided"), null));
    }
  }

  /** A caller's run process, labelled; how it ended (the exit code its listener got) is kept. */
  public static class TestProcess extends RunProcess
  {
    public volatile Integer ended;
    public TestProcess(Context context, String label)
    {
      super(context);
      setLabelOverride(label);
      runProcessListener = code -> ended = code;
    }
    public String getProcessLabelPrefix() { return "Fixture: "; }
    public String logText()
    {
      return getLogPage(false) instanceof MessagePage page ? page.getText() : "";
    }
  }

  /** Writes the file and answers its URL. */
  public static URL file(File dir, String name, String content) throws Exception
  {
    File file = new File(dir, name);
    Files.writeString(file.toPath(), content);
    return file.toURI().toURL();
  }
}
