/*
 * Callbacks for debugger start, stopping, resuming and finishing, each given an E event.
 */
package oracle.ideimpl.debugger.extender.event;

public interface CommonListenerBase<E extends CommonEventBase>
{
    public void debuggerStarted(E e);
    public void debuggerStopping(E e);
    public void debuggerResuming(E e);
    public void debuggerFinished(E e);
}
