/*
 * Marks a step-and-notify breakpoint; unlike the other breakpoint interfaces here it extends only
 * its common base, not DebuggerExtenderBreakpoint.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonStepAndNotifyBreakpointBase;

public interface DebuggerExtenderStepAndNotifyBreakpoint
    extends CommonStepAndNotifyBreakpointBase
{
  // No additional public API's.
}
