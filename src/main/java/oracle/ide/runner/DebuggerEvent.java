/*
 * Deprecated debugger lifecycle event that carries an integer event type alongside its source
 * object, with toString rendering a readable label for that type.
 */
package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.event.CommonEventBase;

@Deprecated
public class DebuggerEvent extends CommonEventBase
{
  
  private int _eventType;
  
  /**
   * Type codes run from 1 through 4. The constructor keeps any other value as given, and toString
   * only shows it as MissingConstant.
   */
  public static final int DEBUGGER_STARTING = 0x1;
  public static final int DEBUGGER_STOPPING = 0x2;
  public static final int DEBUGGER_RESUMING = 0x3;
  public static final int DEBUGGER_FINISHED = 0x4;
  
  public DebuggerEvent( Object source, int eventType )
  {
    super( source );
    _eventType = eventType;
  }
  
  public int getEventType()
  {
    return _eventType;
  }
  
  @Override
  public String toString()
  {
    // Example: new DebuggerEvent(src, 3) renders as DebuggingEvent[DebuggerResuming, source=src],
    // where src is replaced by the source's own string form.
    StringBuffer buf = new StringBuffer( "DebuggingEvent[" );
    switch( _eventType )
    {
      case DEBUGGER_STARTING:
        buf.append( "DebuggerStarting" );
        break;
      case DEBUGGER_STOPPING:
        buf.append( "DebuggerStoping" );
        break;
      case DEBUGGER_RESUMING:
        buf.append( "DebuggerResuming" );
        break;
      case DEBUGGER_FINISHED:
        buf.append( "DebuggerFinished" );
        break;
      default:
        buf.append( "MissingConstant" );
        break;
    }
    buf.append( ", source=" );
    buf.append( source );
    buf.append( "]" );
    return buf.toString();
  }

}
