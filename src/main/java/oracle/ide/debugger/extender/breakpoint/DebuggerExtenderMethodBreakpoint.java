/*
 * Extends the extender breakpoint and the common method-breakpoint base with one added accessor,
 * the method name.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonMethodBreakpointBase;

public interface DebuggerExtenderMethodBreakpoint
    extends DebuggerExtenderBreakpoint, CommonMethodBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
  public String getMethodName();
}
