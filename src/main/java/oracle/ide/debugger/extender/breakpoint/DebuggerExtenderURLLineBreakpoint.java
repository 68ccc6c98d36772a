/*
 * Identifies a breakpoint by a URL and a line number, layered on the extender breakpoint and the
 * common URL-line base.
 */
package oracle.ide.debugger.extender.breakpoint;

import java.net.URL;

import oracle.ideimpl.debugger.extender.breakpoint.CommonURLLineBreakpointBase;

public interface DebuggerExtenderURLLineBreakpoint
    extends DebuggerExtenderBreakpoint, CommonURLLineBreakpointBase<DebuggerExtenderBreakpointLogEntry, DebuggerExtenderBreakpoint.BreakpointKind>
{
  public int getLine();
  public URL getURL();
}
