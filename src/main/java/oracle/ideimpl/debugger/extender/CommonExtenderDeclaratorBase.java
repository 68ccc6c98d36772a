package oracle.ideimpl.debugger.extender;

/**
 * Pairs an extender E with the callback type C passed in through setDebuggerExtenderCallback.
 */
public interface CommonExtenderDeclaratorBase<
E extends CommonExtenderBase,
C extends CommonExtenderCallbackBase> {
  /**
   * Retrieve method returning an extender object for the corresponding
   * Debugger Engine.
   *
   * @return extender implementation.
   */
  E getDebuggerExtender();

  /**
   * setCallback method, used to pass the CommonExtenderCallbackBase implementation
   * to the extender declarator.
   *
   * @param callback the callback implementation
   */
  void setDebuggerExtenderCallback(C callback);
}
