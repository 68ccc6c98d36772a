package oracle.ide.runner;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * Shared by the tests: boots the stand-in host once per JVM with the runner's manifest (and the
 * test manifests under src/test/resources), waits on conditions, runs code on the event thread.
 */
public final class RunnerTestSupport
{
  private RunnerTestSupport() {}

  /** Boots the host as the start does; later calls do nothing. */
  public static void boot()
  {
    Ide.startup(new String[0]);
  }

  /**
   * Loads the manifest under target/test-classes/{folder}/META-INF as an extension that arrives
   * after the boot.
   */
  public static void loadExtension(String folder) throws Exception
  {
    boot();
    URL url = RunnerTestSupport.class.getResource("/" + folder + "/");
    ExtensionRegistry.getExtensionRegistry().loadManifests(
      new URLClassLoader(new URL[] { url }, RunnerTestSupport.class.getClassLoader()));
  }

  /** Waits up to 20 seconds for the condition, checking it as events come in. */
  public static void waitFor(String what, BooleanSupplier condition) throws Exception
  {
    long end = System.currentTimeMillis() + 20000;
    while (!onEdt(() -> condition.getAsBoolean()))
    {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("Timed out waiting for " + what);
      Thread.sleep(20);
    }
  }

  /** Runs the code on the event thread and returns its result. */
  public static <T> T onEdt(Callable<T> code) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread())
      return code.call();
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try { result.set(code.call()); }
      catch (Exception e) { failure.set(e); }
    });
    if (failure.get() != null)
      throw failure.get();
    return result.get();
  }

  /** A project (its file under dir) in a workspace that is open in the IDE. */
  public static Project openProject(File dir, String name) throws Exception
  {
    boot();
    dir.mkdirs();
    File file = new File(dir, name + ".jpr");
    file.createNewFile();
    Project project = new Project(file.toURI().toURL());
    Workspace workspace = new Workspace(new File(dir, name + ".jws").toURI().toURL());
    workspace.add(project);
    onEdt(() -> Ide.getWorkspaces().add(workspace));
    return project;
  }

  /** The first component of the type in the tree under c, c included, or null. */
  public static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
      {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }
}
