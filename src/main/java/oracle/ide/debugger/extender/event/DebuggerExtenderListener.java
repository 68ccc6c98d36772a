/*
 * Receives debugger lifecycle events through four callbacks: started, stopping, resuming and
 * finished. DebuggerExtenderAdapter gives empty bodies for all of them.
 */
package oracle.ide.debugger.extender.event;

import java.util.EventListener;

import oracle.ideimpl.debugger.extender.event.CommonListenerBase;

public interface DebuggerExtenderListener
    extends CommonListenerBase<DebuggerExtenderEvent>, EventListener
{
  public void debuggerStarted(DebuggerExtenderEvent e);

  public void debuggerStopping(DebuggerExtenderEvent e);

  public void debuggerResuming(DebuggerExtenderEvent e);

  public void debuggerFinished(DebuggerExtenderEvent e);
}
