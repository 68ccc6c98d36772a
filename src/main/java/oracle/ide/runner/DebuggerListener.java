package oracle.ide.runner;

import java.util.EventListener;

import oracle.ideimpl.debugger.extender.event.CommonListenerBase;

/**
 * <p>
 * The listener that receives notifications upon the states of the debugger:
 * starting, pausing, resuming, or finishing.
 * 
 * @see DebuggerEvent
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.event.CommonListenerBase} instead
 */
@Deprecated
public interface DebuggerListener extends CommonListenerBase<DebuggerEvent>, EventListener {

  /**
   * Notifies listener that the debugger has started.
   */
  @Override
  public void debuggerStarted(DebuggerEvent e);

  /**
   * Notifies listener that the debugger is pausing (or stopping).
   */
  @Override
  public void debuggerStopping(DebuggerEvent e);

  /**
   * Notifies listener that the debugger is resuming (is about to execute).
   */
  @Override
  public void debuggerResuming(DebuggerEvent e);

  /**
   * Notifies listener that the debugger is finished.
   */
  @Override
  public void debuggerFinished(DebuggerEvent e);
}
