package oracle.ideimpl.runner;

import javax.ide.extension.ElementName;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.javatools.data.HashStructure;

/**
 * Class that manages settings set in a shaping preferences file
 * as registrations.
 */
public final class RunnerShapingPreferences {

  public static final ElementName NAME = 
    new ElementName("http://xmlns.oracle.com/ide/customization",
                    "runner-shaping-preferences");

  /**
   * Stays false until a registration sets it through the hook listener.
   */
  private boolean _useCurrentWorkingSetDefault = false;

  private static RunnerShapingPreferences _sInstance = new RunnerShapingPreferences();
  private RunnerHashStructureHookListener _listener;
 
  public static RunnerShapingPreferences getInstance() {
    return _sInstance;
  }
  
  /** 
   * Gets whether the working set of a start up project should be set to the current or one selected project by default.
   */
  public boolean getUseCurrentWorkingSetDefault() {
    initializeIfNeeded();
    return _useCurrentWorkingSetDefault;
  }
  
  /**
   * Attaches the listener once. The attach callback reads the combined registrations, and each
   * later visited element that sets the value overwrites it, so the last one seen wins.
   */
  public synchronized void initializeIfNeeded()
  {
    if (_listener == null) 
    {
      ExtensionRegistry reg = ExtensionRegistry.getExtensionRegistry();
      HashStructureHook hook = (HashStructureHook) reg.getHook(RunnerShapingPreferences.NAME);
      _listener = new RunnerHashStructureHookListener();
      hook.addHashStructureHookListener(_listener);
    }
  }

  private class RunnerHashStructureHookListener implements HashStructureHookListener 
  {    
    public void listenerAttached(HashStructureHookEvent e) 
    {
      _getRunnerShapingPreferences(e.getCombinedHashStructure());
    }

    public void elementVisited(HashStructureHookEvent e) 
    {
      _getRunnerShapingPreferences(e.getNewElementHashStructure());
    }

    private void _getRunnerShapingPreferences(HashStructure structure)
    {
      String useCurrentWorkingSetDefault = structure.getString("useCurrentWorkingSetDefault/#text", null);

      if (useCurrentWorkingSetDefault == null)
        return;

      // Only the text "true", in any case, enables the default. Any other text turns it off.
      _useCurrentWorkingSetDefault = "true".equalsIgnoreCase(useCurrentWorkingSetDefault);  
    }
  }
  
}
