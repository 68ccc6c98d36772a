package oracle.ideimpl.runner;

import oracle.ide.runner.DebuggeeData;

/**
 * An extension of the DebuggeeData interface.
 * 
 * @see DebuggeeData
 */
public interface SonOfDebuggeeData extends DebuggeeData 
{
  /**
   * Get the content based ID that identifies this value independently from
   * its containing RunProcess.
   */
  public String getID();


  /**
   * Returns a non empty String if a valid copy value is not available.  This
   * may be displayed to the user by the UI.
   */
  public String getReasonValueIsNotAvailable();
}
