/*
 * Adds to an extender breakpoint the exception name and two separate boolean flags, one for caught
 * exceptions and one for uncaught exceptions.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonExceptionBreakpointBase;

public interface DebuggerExtenderExceptionBreakpoint
    extends DebuggerExtenderBreakpoint, CommonExceptionBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
  public String getExceptionName();

  public boolean isBreakOnCaughtExceptions();

  public boolean isBreakOnUncaughtExceptions();
}
