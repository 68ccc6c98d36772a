/*
 * Describes one breakpoint type: the extender id it belongs to, its kind, a template breakpoint
 * and a type string.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonBreakpointDeclaratorBase
<B extends CommonBreakpointBase,
 K extends Enum> {

  String getDebuggerExtenderId();

  K getBreakpointKind();

  B getBreakpointTemplate();

  String getBreakpointTypeString();
}
