/*
 * Deprecated adapter that implements the four debugger lifecycle callbacks with empty bodies, so a
 * subclass overrides only those it needs.
 */
package oracle.ide.runner;

@Deprecated
public abstract class DebuggerAdapter
  implements DebuggerListener
{
  @Override
  public void debuggerStarted(DebuggerEvent event) {}
  @Override
  public void debuggerStopping(DebuggerEvent event) {}
  @Override
  public void debuggerResuming(DebuggerEvent event) {}
  @Override
  public void debuggerFinished(DebuggerEvent event) {}
}
