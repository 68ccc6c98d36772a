package oracle.ide.debugger.extender;

import oracle.ideimpl.debugger.extender.CommonExtenderDeclaratorBase;

/**
 * This connects one DebuggerExtender with the DebuggerExtenderCallback the IDE supplies to it. The
 * type arguments fix the base interface to these two types.
 */
public interface DebuggerExtenderDeclarator extends CommonExtenderDeclaratorBase<DebuggerExtender, DebuggerExtenderCallback>{
  /**
   * Returns the {@code DebuggerExtender} instance.
   *
   * @return the debugger extender
   * @see #setDebuggerExtenderCallback(oracle.ide.debugger.extender.DebuggerExtenderCallback)
   */
  @Override
  public DebuggerExtender getDebuggerExtender();

  /**
   * Sets the {@code DebuggerExtenderCallback} instance supplied by the Debugger framework.
   *
   * @param listenerCallback the callback instance supplied by the IDE
   * @see #getDebuggerExtender()
   */
  @Override
  public void setDebuggerExtenderCallback(DebuggerExtenderCallback listenerCallback);
}
