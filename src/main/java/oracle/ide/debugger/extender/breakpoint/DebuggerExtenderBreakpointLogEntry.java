/*
 * Describes what a breakpoint logs when hit: an enabled flag, a stack-trace flag, a tag and an
 * expression.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointLogEntryBase;

public interface DebuggerExtenderBreakpointLogEntry
    extends CommonBreakpointLogEntryBase
{

  public boolean isEnabled();

  public boolean isLogStackTrace();

  public String getLogTag();

  public String getLogExpression();

}
