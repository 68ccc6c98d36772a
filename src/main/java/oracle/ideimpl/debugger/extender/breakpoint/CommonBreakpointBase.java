package oracle.ideimpl.debugger.extender.breakpoint;

import java.net.URL;
import java.util.Map;

import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;

/**
 * Breakpoint settings exposed only through queries; L is the log entry type and K the kind enum.
 */
public interface CommonBreakpointBase<L extends CommonBreakpointLogEntryBase,
                               K extends Enum> {
  public DebuggerExtenderAPIVersion version();

  // Scope (Relevant to URLLine and Method Breakpoints)
  URL getScope();

  // Enabled?
  boolean isEnabled();

  // Condition and hidden condition
  String getCondition();
  String getHiddenCondition();
  /**
   * Each canEdit method reports whether the setting it names may be edited.
   */
  boolean canEditCondition();

  // Pass Count
  int getPassCount();
  boolean canEditPassCount();

  // Group Name
  String getGroupName();
  boolean canEditGroupName();

  // Breakpoint description
  String getCustomDescription();

  // Breakpoint type
  String getCustomTypeString();

  // Specific thread info
  String getBreakForThreadNamed();
  String getBreakForThreadNotNamed();
  boolean canEditBreakForThreads();

  // Breakpoint halt semantics
  boolean isHaltOnBreakpointHit();
  boolean isBeepOnBreakpointHit();
  L getLogEntryOnBreakpointHit();
  String getEnableBreakpointGroupOnBreakpointHit();
  String getDisableBreakpointGroupOnBreakpointHit();
  boolean canEditBreakpointHitActions();

  /**
   * Extra name-value settings beyond the typed getters.
   */
  Map<String, String> getProperties();

  K getKind();
}
