/*
 * Declares what an extender breakpoint exposes: its kind, scope URL, enabled flag, condition, pass
 * count, group, custom labels, thread-name filters, hit actions and free-form properties. Most
 * editable settings are paired with a canEdit method, so callers can ask before offering a change.
 * Three nested enums name the breakpoint kinds, scopes and states. version defaults to V13 unless
 * an implementer overrides it.
 */
package oracle.ide.debugger.extender.breakpoint;

import java.net.URL;
import java.util.Map;

import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;
import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointBase;

public interface DebuggerExtenderBreakpoint
    extends CommonBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
  public enum BreakpointKind {
    METHOD,
    FILE_LINE,
    URL_LINE,
    EXCEPTION,
    PROPERTIES
  }

  public enum BreakpointScope {
    GLOBAL,
    WORKSPACE,
    PROJECT
  }

  public enum BreakpointState {
    ENABLED,
    UNVERIFIED,
    VERIFIED,
    DISABLED,
    MOVED,
    REFACTORED,
    EDITED,
    SCOPE_CHANGED
  }

  public default DebuggerExtenderAPIVersion version() {
    return DebuggerExtenderAPIVersion.V13;
  }

  //
  // Scope of this breakpoint.
  //

  public URL getScope();

  //
  // Enabled or disabled status of the breakpoint.
  //

  public boolean isEnabled();

  public String getCondition();
  public String getHiddenCondition();
  public boolean canEditCondition();

  public int getPassCount();
  public boolean canEditPassCount();

  public String getGroupName();
  public boolean canEditGroupName();

  public String getCustomDescription();
  public String getCustomTypeString();

  public String getBreakForThreadNamed();
  public String getBreakForThreadNotNamed();
  public boolean canEditBreakForThreads();

  public boolean isHaltOnBreakpointHit();
  public boolean isBeepOnBreakpointHit();
  /**
   * Returns the same log-entry interface type that is given as the first type argument of the
   * common base.
   */
  public DebuggerExtenderBreakpointLogEntry getLogEntryOnBreakpointHit();
  public String getEnableBreakpointGroupOnBreakpointHit();
  public String getDisableBreakpointGroupOnBreakpointHit();
  public boolean canEditBreakpointHitActions();

  public Map<String, String> getProperties();

  /**
   * Returns one of the five BreakpointKind values, the enum also given as the second type argument
   * of the common base.
   */
  public DebuggerExtenderBreakpoint.BreakpointKind getKind();


}
