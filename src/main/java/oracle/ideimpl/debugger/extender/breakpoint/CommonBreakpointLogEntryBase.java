/*
 * Settings for the log entry that a breakpoint writes when it is hit.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

public interface CommonBreakpointLogEntryBase {
  boolean isEnabled();

  boolean isLogStackTrace();

  String getLogTag();

  String getLogExpression();
}
