package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonPropertiesBreakpointBase;

/**
 * <p>A breakpoint defined by a set of properties.</p>
 * @deprecated use {@link oracle.ideimpl.debugger.extender.breakpoint.CommonPropertiesBreakpointBase} instead
 */
@Deprecated
public interface DebuggerPropertiesBreakpoint extends
                                           DebuggerBreakpoint, CommonPropertiesBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind> {
}
