package oracle.ide.runner;

/**
 * An ExecutionTracker allows code to be tracked as it runs and notifies
 * its listeners.  An endpoint can be set on the tracker.
 */
public interface ExecutionTracker
{
  /**
   * The endpoint is untyped; reaching it is reported as EXECUTION_ENDPOINT_REACHED.
   */
  public void setEndpoint(Object endpoint);
  public void addListener(ExecutionListener listener);
  public void removeListener(ExecutionListener listener);

}
