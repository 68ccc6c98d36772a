package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonFileLineBreakpointBase;

/**
 * A breakpoint defined by a package, file, and line.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.breakpoint.CommonFileLineBreakpointBase} instead
 */
@Deprecated
public interface DebuggerFileLineBreakpoint extends
                                     DebuggerBreakpoint, CommonFileLineBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind> {

  /**
   * Returns the "package" portion of this breakpoint.
   */
  @Override
  public String getPackage();

  /**
   * Returns the filename portion of this breakpoint.
   */
  @Override
  public String getFileName();

  /** Returns the line number where the debugger stops at the breakpoint. */
  @Override
  public int getLine();
}
