package oracle.ide.runner;

import java.net.URL;
import java.util.Map;

import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;
import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointBase;

/**
 * Legacy breakpoint type. The generic arguments tie it to its own log entry type and to
 * BreakpointKind.
 */
@Deprecated
public interface DebuggerBreakpoint extends CommonBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind>
{
  /**
   * Returns the version of this {@code DebuggerBreakpoint} API.
   *
   * @return A valid {@code DebuggerExtenderAPIVersion} value.
   * </br>
   * Returns always {@code DebuggerExtenderAPIVersion.V12} for this type of
   * {@code DebuggerBreakpoint} breakpoints.
   */
  @Override
  public default DebuggerExtenderAPIVersion version()
  {
    // This fixed value identifies the API level of this interface. Implementations should inherit
    // it rather than report another version.
    return DebuggerExtenderAPIVersion.V12;
  }

  /**
   * The URL that represents the scope of the breakpoint.  This will either
   * be a URL to a source file or a URL to a project.
   */
  public URL getScope();
  
  /**
   * Indicates whether the breakpoint is enabled or not.
   */
  public boolean isEnabled();
  
  /**
   * Specifies the breakpoint condition, if it can be edited.
   * Returns null if the breakpoint condition cannot be edited.
   */
  public String getCondition();
  
  /**
   * Hidden condition for the breakpoint actions, not visible in UI.
   * Used to implement breakpoint counters, for ex.
   */
  public String getHiddenCondition();

  /**
   * Indicates whether the condition can be edited.
   */
  public boolean canEditCondition();
  
  /**
   * Returns the maximum pass count 
   */
  public int getPassCount();
  
  /**
   * Indicates whether the pass count can be edited.
   */
  public boolean canEditPassCount();
  
  /**
   * Gets the group name, if supported.
   */
  public String getGroupName();
  
  /**
   * Indicates whether the group name can be edited.
   */
  public boolean canEditGroupName();
  
  /**
   * Returns the custom description, if supported.
   */
  public String getCustomDescription();

  /**
   * Returns the custom type, if supported.
   */
  public String getCustomTypeString();

  /**
   * Only break for the given thread.
   */
  public String getBreakForThreadNamed();
  
  /**
   * Only break for threads except this thread
   */
  public String getBreakForThreadNotNamed();
  
  /**
   * Are editable
   * @return true if getBreakForThreadNamed and getBreakForThreadNotNamed are editable
   */
  public boolean canEditBreakForThreads();

  /**
   * When a breakpoint is hit, remain at the breakpoint.
   */
  public boolean isHaltOnBreakpointHit();
  
  /**
   * When a breakpoint is hit, beep.
   */
  public boolean isBeepOnBreakpointHit();
  
  /**
   * When a breakpoint is hit, log a message with the returned
   * string. If the message is not to be logged, then this
   * method should return null. To log a departure from standard
   * messages, one may implement a DebuggerBreakpointLogEntry in
   * the returned string.
   */
  public DebuggerBreakpointLogEntry getLogEntryOnBreakpointHit();
  
  /**
   * When a breakpoint is hit, enable the named group of breakpoints.
   */
  public String getEnableBreakpointGroupOnBreakpointHit();
  
  /**
   * When a breakpoint is hit, disable the named group of breakpoints.
   */
  public String getDisableBreakpointGroupOnBreakpointHit();
  
  /**
   * Are editable:
   * ["halt on breakpoint hit", "beep on breakpoint hit", "log message
   * on breakpoint hit", "enable group on breakpoint hit", "disable group
   * on breakpoint hit"]
   * @return true if can be edited
   */
  public boolean canEditBreakpointHitActions();
  
  /**
   * Other properties of the breakpoint.
   */
  public Map<String,String> getProperties();

  /**
   * Returns the kind of this breakpoint.
   */
  @Override
  public BreakpointKind getKind();

  /**
   * Returned by getKind here and by a declarator's getBreakpointKind. Adding or renaming a
   * constant affects both sides.
   */
  public static enum BreakpointKind
  {
    METHOD,
    FILE_LINE,
    URL_LINE,
    EXCEPTION,
    PROPERTIES
  }
  
  /**
   * Represents the state of a Breakpoint.
   */
  public static enum BreakpointState
  {
    ENABLED,
    UNVERIFIED,
    VERIFIED,
    DISABLED,
    MOVED,
    REFACTORED,
    EDITED,
    SCOPE_CHANGED
  } // BreakpointState
  
  /**
   * getScope returns a URL, not one of these values.
   */
  public static enum BreakpointScope
  {
    GLOBAL,
    WORKSPACE,
    PROJECT
  }
  
}
