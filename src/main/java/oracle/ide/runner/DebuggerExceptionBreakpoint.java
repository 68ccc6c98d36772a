package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonExceptionBreakpointBase;

/**
 * Provides breakpoints for break-on-throw and break-on-catch functionality.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.breakpoint.CommonExceptionBreakpointBase} instead
 */
@Deprecated
public interface DebuggerExceptionBreakpoint extends
                                             DebuggerBreakpoint, CommonExceptionBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind> {

  /**
   * Returns the fully qualified exception name.
   * 
   * @return the exception specification.
   */
  @Override
  public String getExceptionName();

  /**
   * Returns the breakOnCaught flag.
   * 
   * @return <code>true</code> if the exception breakpoint breaks on caught
   * exceptions.
   */
  @Override
  public boolean isBreakOnCaughtExceptions();

  /**
   * Returns the breakOnUncaught flag.
   * 
   * @return <code>true</code> if the exception breakpoint breaks on uncaught
   * exceptions.
   */
  @Override
  public boolean isBreakOnUncaughtExceptions();

}
