/*
 * Carries a debugger lifecycle notification: a source object and an int type matched against four
 * constants for starting, stopping, resuming and finished. toString renders the type by name; for
 * example type 3 with source S gives DebuggingEvent[DebuggerResuming, source=S].
 */
package oracle.ide.debugger.extender.event;

import oracle.ideimpl.debugger.extender.event.CommonEventBase;

public class DebuggerExtenderEvent
    extends CommonEventBase
{
  // Type of this event.
  private int eventType;
  // Debugger is about to start.
  public static final int DEBUGGER_STARTING  = 1;
  // Debugger is about to stop.
  public static final int DEBUGGER_STOPPING  = 2;
  // Debugger is about to resume.
  public static final int DEBUGGER_RESUMING  = 3;
  // Debugger has terminated.
  public static final int DEBUGGER_FINISHED  = 4;

  public DebuggerExtenderEvent(Object source, int eventType)
  {
    super(source);
    this.eventType = eventType;
  }

  public int getEventType()
  {
    return eventType;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("DebuggingEvent[");
    // The constructor accepts any int, so a type outside 1 to 4 falls to the default branch and
    // prints MissingConstant.
    switch (eventType)
    {
      case DEBUGGER_STARTING:
        buf.append("DebuggerStarting");
        break;
      case DEBUGGER_STOPPING:
        buf.append("DebuggerStoping");
        break;
      case DEBUGGER_RESUMING:
        buf.append("DebuggerResuming");
        break;
      case DEBUGGER_FINISHED:
        buf.append("DebuggerFinished");
        break;
      default:
        buf.append("MissingConstant");
        break;
    }
    buf.append(", source=");
    // source is inherited from the base class; append(Object) uses its toString, or prints null
    // when it is null.
    buf.append(source);
    buf.append("]");

    return buf.toString();
  }
}
