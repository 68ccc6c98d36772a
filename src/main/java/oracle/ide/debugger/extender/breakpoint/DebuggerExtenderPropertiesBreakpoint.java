/*
 * Joins the extender breakpoint and the common properties-breakpoint base without declaring any
 * members of its own.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonPropertiesBreakpointBase;

public interface DebuggerExtenderPropertiesBreakpoint
  extends DebuggerExtenderBreakpoint, CommonPropertiesBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
}
