/*
 * Exposes a debugged thread's name on top of the common thread base.
 */
package oracle.ide.debugger.extender.evaluator;

import oracle.ideimpl.debugger.extender.evaluator.CommonThreadBase;

public interface DebuggerExtenderThread
  extends CommonThreadBase
{

  public String getName();

}
