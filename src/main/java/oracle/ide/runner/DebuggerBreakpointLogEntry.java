package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointLogEntryBase;

/**
 * Legacy log entry. getLogExpression carries the text, while isEnabled, isLogStackTrace and
 * getLogTag are separate settings of this entry.
 */
@Deprecated
public interface DebuggerBreakpointLogEntry extends CommonBreakpointLogEntryBase
{
  public boolean isEnabled();

  public boolean isLogStackTrace();
  public String getLogTag();

  /**
   * Returns the expression to log when the breakpoint hits, with
   * replacements.  The overall idea behind replacements is to allow
   * the log entry to be concise in the breakpoint editor and propery
   * expanded in the log when the breakpoint is hit.
   * <blockquote><pre>
   * ${expr} :  If the debug session is running, {@code expr} is resolved as an
   * in-scope expression and the result is logged in place of the replacement.
   * <b>Be sure to include the braces.</b>
   * 
   * %N : Where <tt>N</tt> is an integer value 0-9.  If the debug session is
   * running, <tt>%N</tt> is replaced with the Nth value from the DataProvider
   * passed in as a dependency.
   * 
   * Examples:
   * 1. "The value of i is: ${i}" 
   * 2. "The string is: ${text}"
   * 3. "They typed: %0" (where the DataProvider's first value == the value
   *    entered by the user in a prompt breakpoint)
   * </pre></blockquote>
   * 
   * @return the expression to log
   */
  public String getLogExpression();

}
