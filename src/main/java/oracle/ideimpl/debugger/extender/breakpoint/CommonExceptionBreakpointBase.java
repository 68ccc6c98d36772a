/*
 * A breakpoint on a named exception, with separate flags for breaking on caught and on uncaught
 * exceptions.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonExceptionBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                        K extends Enum>
extends CommonBreakpointBase<L, K> {
  String getExceptionName();

  boolean isBreakOnCaughtExceptions();

  boolean isBreakOnUncaughtExceptions();
}
