package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.evaluator.CommonThreadBase;

/**
 * <p>
 * This interface represents a thread in the program being debugged.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.evaluator.CommonThreadBase} instead
 */
@Deprecated
public interface DebuggerThread extends CommonThreadBase {
  /**
   * Returns the name of this thread.
   */
  @Override
  public String getName();
}
