/*
 * A breakpoint identified by a method name, on top of the common breakpoint settings.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonMethodBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                     K extends Enum>
extends CommonBreakpointBase<L, K> {
  // Method Name
  String getMethodName();
}
