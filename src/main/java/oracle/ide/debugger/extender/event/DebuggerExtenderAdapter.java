/*
 * Implements all four listener callbacks as empty methods; being abstract, it must be subclassed,
 * and subclasses override only the events they need.
 */
package oracle.ide.debugger.extender.event;

public abstract class DebuggerExtenderAdapter
  implements DebuggerExtenderListener
{
  public void debuggerStarted(DebuggerExtenderEvent e)
  {
  }

  public void debuggerStopping(DebuggerExtenderEvent e)
  {
  }

  public void debuggerResuming(DebuggerExtenderEvent e)
  {
  }

  public void debuggerFinished(DebuggerExtenderEvent e)
  {
  }
}
