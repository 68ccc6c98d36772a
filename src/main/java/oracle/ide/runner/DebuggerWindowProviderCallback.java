package oracle.ide.runner;

import oracle.ide.layout.Layout;

/**
 * <p>This interface represents the callbacks provided by the IDE for the use of
 * debugger window providers. DebuggerWindowProvider instances can use this
 * callback interface to communicate display preferences about the debugger
 * windows to the core debugging engine.</p>
 *
 * @see DebuggerWindowProvider
 */
public interface DebuggerWindowProviderCallback {

  /**
   * Indicates that the window provider should be installed.
   * @deprecated
   */
  @Deprecated
  public void install();
  
  /**
   * @return the default visibility for this
   * 	provider's window within the given layout.
   */
  public int getDebuggerWindowDefaultVisibility(Layout layout);

  /**
   * Sets the value of the display show packages preference.
   * 
   * @param packageState The show packages state to be set.
   */
  public void setDisplayShowPackages(boolean packageState);


  /**
   * Sets the value of the display sort fields by name preference.
   * 
   * @param sortState The sorting state to be set.
   */
  public void setDisplaySortFieldsByName(boolean sortState);

  
  /**
   * Sets the value of the display hide static fields preference.
   * 
   * @param hideState The hide static fields state to be set.
   */
  public void setDisplayHideStaticFields(boolean hideState);

  
  /**
   * Sets the value of the display hide final fields preference.
   * 
   * @param hideState The hide final fields state to be set.
   */
  public void setDisplayHideFinalFields(boolean hideState);
  

  /**
   * Sets the value of the display hide synthetic fields preference.
   * 
   * @param hideState The hide synthetic fields state to be set.
   */
  public void setDisplayHideSyntheticFields(boolean hideState);


  /**
   * Sets the value of the display hide null array element preference.
   * 
   * @param hideState The hide null array element state to be set.
   */
  public void setDisplayHideNullArrayElements(boolean hideState);
}
