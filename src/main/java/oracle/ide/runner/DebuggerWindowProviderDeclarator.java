package oracle.ide.runner;

/**
 * Declares debugger window providers.
 * 
 * @see DebuggerWindowProvider
 */
public interface DebuggerWindowProviderDeclarator {

  /**
   * Gets the debugger window provider.
   * 
   * @return The debugger window provider.
   */
  public DebuggerWindowProvider getDebuggerWindowProvider();

  /**
   * Sets the debugger window provider callback, which the provider uses to
   * communicate display preferences to the IDE.
   * 
   * @param providerCallback The callback interface.
   */
  public void setDebuggerWindowProviderCallback(DebuggerWindowProviderCallback providerCallback);
}
