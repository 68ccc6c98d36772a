package oracle.ide.runner;

/**
 * An event emitted to listeners of the Execution Tracker.  There are two
 * types of events; a step event and an endpoint reached event.
 * <p>
 * An execution step carries the from and to locations, and every execution
 * event carries an elapsed step time.
 */
public class ExecutionEvent
{
  public enum ExecutionEventType
  {
    EXECUTION_STEP,
    EXECUTION_ENDPOINT_REACHED
  };

  private ExecutionEventType type;
  private DebuggerLocation fromLocation;
  private DebuggerLocation toLocation;
  /**
   * Stays 0 until setElapsedStepTime is called; carried by both event types.
   */
  private long             elapsedTime;

  public ExecutionEventType getEventType()
  {
    return type;
  }

  public void setEventType(ExecutionEventType type)
  {
    this.type = type;
  }

  public DebuggerLocation getFromLocation()
  {
    return fromLocation;
  }

  public void setFromLocation(DebuggerLocation fromLocation)
  {
    this.fromLocation = fromLocation;
  }

  public DebuggerLocation getToLocation()
  {
    return toLocation;
  }

  public void setToLocation(DebuggerLocation toLocation)
  {
    this.toLocation = toLocation;
  }

  public long getElapsedStepTime()
  {
    return elapsedTime;
  }

  public void setElapsedStepTime(long elapsedTime)
  {
    this.elapsedTime = elapsedTime;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("ExecutionEvent "+type);
    // Locations are printed only for step events, so an endpoint event shows just its type even if
    // locations were set.
    if (type == ExecutionEventType.EXECUTION_STEP)
    {
      // Each end is checked on its own, so a step with only one location still prints that one.
      if (fromLocation != null)
        sb.append(" From : "+fromLocation.getFilename()+":"+fromLocation.getLine());
      if (toLocation != null)
        sb.append(" To: "+toLocation.getFilename()+":"+toLocation.getLine());
    }
    return sb.toString();
  }

}
