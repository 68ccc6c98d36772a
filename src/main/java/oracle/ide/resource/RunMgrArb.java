/*
 * Serves the runner's messages from a ListResourceBundle whose keys are the decimal strings of int
 * indexes. getString turns an index into its key and reads the text, and format then fills that
 * text's placeholders through MessageFormat.
 */
package oracle.ide.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Indexed messages of the runner. Texts passed through format are
 * MessageFormat patterns, so a literal single quote must be doubled there.
 * A '&' marks the mnemonic of a label.
 */
public class RunMgrArb extends ListResourceBundle
{
  /**
   * Holds the bundle once it has been looked up. It stays null until the first getBundle call.
   */
  private static ResourceBundle instance = null;

  /**
   * Looks the bundle up by its base name on the first call and returns the same object on later
   * calls. ResourceBundle.getBundle may choose a locale-specific subclass.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle("oracle.ide.resource.RunMgrArb");
    }
    return instance;
  }

  /**
   * Index 7 reads key "7". An index with no entry makes ResourceBundle.getString throw
   * MissingResourceException.
   */
  public static String getString(int key)
  {
    return getBundle().getString(Integer.toString(key));
  }

  /**
   * For example, format(7, 0) fills {0} of entry 7 and gives "Process exited with exit code 0.".
   */
  public static String format(int key, Object... arguments)
  {
    return MessageFormat.format(getString(key), arguments);
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "0",  "Nothing is selected to run and there is no project to run." },
    { "1",  "\"{0}\" cannot be run." },
    { "2",  "The default project cannot be run. Select or create a project." },
    { "3",  "The start directory {0} does not exist." },
    { "4",  "The target file {0} does not exist." },
    { "5",  "Could not start {0}: {1}" },
    { "6",  "Starting {0}..." },
    { "7",  "Process exited with exit code {0}." },
    { "8",  "Process exited." },
    { "9",  "Input:" },
    { "10", "{0} (finished)" },
    { "11", "&Terminate" },
    { "12", "Terminate the running process" },
    { "13", "&Stack Traces..." },
    { "14", "Show the stack traces in this log" },
    { "15", "Stack Traces" },
    { "16", "Go to Source" },
    { "17", "Choose How to Run" },
    { "18", "{0} can be run in more than one way. Choose how to run it." },
    { "19", "&Run with:" },
    { "20", "Terminating {0}..." },
    { "21", "{0} finished." },
  };
}
