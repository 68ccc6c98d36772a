/*
 * A breakpoint located by package, file name and line number, added on top of the common
 * breakpoint settings.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonFileLineBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                       K extends Enum>
extends CommonBreakpointBase<L, K> {
  // Line number and file name
  String getPackage();

  String getFileName();

  int getLine();
}
