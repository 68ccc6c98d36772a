package oracle.ide.runner;

/**
 * The ExecutionListener is attached to an ExecutionTracker to receive
 * the events that are sent from the tracker.
 */
public interface ExecutionListener
{
  /**
   * Receives every event the tracker sends, whether a step or an endpoint reached.
   */
  public void executionEvent(ExecutionEvent ev);
}
