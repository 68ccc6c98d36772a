/*
 * Adds no members to CommonBreakpointBase and serves only to mark a distinct step-and-notify
 * breakpoint type.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonStepAndNotifyBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                            K extends Enum>
extends CommonBreakpointBase<L, K> {
}
