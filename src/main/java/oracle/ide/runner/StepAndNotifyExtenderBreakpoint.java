package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonStepAndNotifyBreakpointBase;

/**
 * DEPRECATED.
 *
 * This represents a StepAndNotifyBreakpoint
 * Note: this interface is read-only.
 */
@Deprecated
public interface StepAndNotifyExtenderBreakpoint
  extends CommonStepAndNotifyBreakpointBase {}
