package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.CommonExtenderDeclaratorBase;

/**
 * Declares debugger extensions.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.CommonExtenderDeclaratorBase} instead
 */
@Deprecated
public interface DebuggerExtenderDeclarator extends
                                    CommonExtenderDeclaratorBase<DebuggerExtender, DebuggerExtenderCallback> {
 
  /**
   * Gets the debugger extender.
   * 
   * @return A debugger extender.
   */
  @Override
  public DebuggerExtender getDebuggerExtender();

  /**
   *  Sets the debugger extender callback. The extender uses it to call back
   *  into the IDE.
   * 
   *  @param callback The callback interface.
   */
  @Override
  public void setDebuggerExtenderCallback(DebuggerExtenderCallback callback);
}
