/*
 * Adds no members to CommonBreakpointBase, so it serves only to mark a separate breakpoint type.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonPropertiesBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                         K extends Enum>
extends CommonBreakpointBase<L, K> {
}
