package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonMethodBreakpointBase;

/**
 * A breakpoint that is located in a class method.
 * @deprecated use {@link oracle.ideimpl.debugger.extender.breakpoint.CommonMethodBreakpointBase} instead
 */
@Deprecated
public interface DebuggerMethodBreakpoint extends
                                     DebuggerBreakpoint, CommonMethodBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind> {

  /** Returns the method where the debugger stops at the breakpoint. */
  @Override
  public String getMethodName();
}
