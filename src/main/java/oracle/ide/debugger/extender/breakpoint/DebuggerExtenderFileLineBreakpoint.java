/*
 * Locates a breakpoint by package, file name and line number, on top of the shared extender
 * breakpoint settings and the common file-line base.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonFileLineBreakpointBase;

public interface DebuggerExtenderFileLineBreakpoint
   extends DebuggerExtenderBreakpoint, CommonFileLineBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
  public String getPackage();
  public String getFileName();
  public int getLine();
}
