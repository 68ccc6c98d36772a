/*
 * Holds the runner module's user-visible strings as a list resource bundle and offers static
 * helpers to look them up. getBundle loads the bundle by its class name on first use and caches it
 * in a static field. get and res return a string by key, and format substitutes arguments into a
 * MessageFormat pattern. Each key constant equals its own name, and contents pairs every key with
 * its default English text.
 */
package oracle.ideimpl.runner;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Bundle for Runner... strings, and for use by anyone in the runner module.
 */
public class RunnerBundle extends ListResourceBundle
{
  // Obtain the Resource Bundle instance in deferred fashion. The actual
  // resource bundle instance is still static.
  private static ResourceBundle instance = null;
  
  /**
   * Because this goes through ResourceBundle lookup for the default locale, a locale-specific
   * variant of this bundle can replace these default texts.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle("oracle.ideimpl.runner.RunnerBundle");
    }
    
    return instance;
  }
  
  public static String get(String key)
  {
    // getString throws MissingResourceException for a key absent from the bundle, so callers
    // should pass one of the constants below.
    return getBundle().getString(key);
  }
  
  /**
   * res is a plain alias of get.
   */
  public static String res(String key)
  {
    return get(key);
  }
  
  public static String format(String key, Object... arguments)
  {
    // Example: format(TERMINATE_PROCESS, "app") fills {0} in "Terminate {0}" and returns
    // "Terminate app". MessageFormat treats single quotes as escapes, so any apostrophe in a
    // pattern must be doubled.
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * ListResourceBundle reads the key and text pairs through this method; the same static array is
   * returned each time.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text; the mnemonic entries hold one letter, and entries containing
   * {0} are patterns meant for format. The rows may refer to key constants declared further down
   * because those are compile-time constants.
   */
  static final Object[][] contents =
  {
    { RunnerBundle.RUN_MENU,                                "&Run" },
    { RunnerBundle.TERMINATE_PROCESS,                       "Terminate {0}" },
    { RunnerBundle.ACTION_CATEGORY_VIEW,                    "View" },
    { RunnerBundle.VIEW_RUN_MANAGER_MENUITEM,               "Processes" },
    { RunnerBundle.VIEW_RUN_MANAGER_MENUITEM_MNEMONIC,      "O" },
    { RunnerBundle.VIEW_LOG_MENUITEM,                       "View Log" },
    { RunnerBundle.VIEW_LOG_MENUITEM_MNEMONIC,              "L" },
    { RunnerBundle.ACTION_CATEGORY_RUN,                     "Run" },
    { RunnerBundle.TERMINATE,                               "Terminate" },
    { RunnerBundle.TERMINATE_MNEMONIC,                      "T" },
    { RunnerBundle.PROCESSES_LABEL,                         "Processes" },
    { RunnerBundle.RUN_MANAGER_LABEL,                       "Processes" },
    { RunnerBundle.ASK_BEFORE_TERMINATE_TITLE_1,            "Process Still Running" },
    { RunnerBundle.ASK_BEFORE_TERMINATE_TITLE_2,            "Processes Still Running" },
    { RunnerBundle.ASK_BEFORE_TERMINATE_1, "You cannot exit {0} with processes active. Do you want to terminate this process?" },
    { RunnerBundle.ASK_BEFORE_TERMINATE_2, "You cannot exit {0} with processes active. Do you want to terminate these processes?" },
    { RunnerBundle.SWITCH_DBUGGING_LAYOUT_NAME,             "Debugging" },
    { RunnerBundle.SWITCH_DBUGGING_LAYOUT_MNEMONIC,         "D" },
    { RunnerBundle.MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE,  "Macro {0} is undefined or not visible in current context" },
    { RunnerBundle.TASK_PROGRESS_LAUNCHING,                 "Launching" },
    { RunnerBundle.TASK_PROGRESS_START_DETERMINE_T_S,       "Determining target and starter" },
    { RunnerBundle.TASK_PROGRESS_FINISH_DETERMINE_T_S,      "Finished determining target and starter" },
    { RunnerBundle.TASK_PROGRESS_STARTING_TARGET,           "Starting target" },
  };
    
  /**
   * Each key's value is its own name; contents and every caller look strings up through these
   * constants, so changing a value changes which entry is found.
   */
  public static final String RUN_MENU = "RUN_MENU";
  public static final String TERMINATE_PROCESS = "TERMINATE_PROCESS";
  public static final String ACTION_CATEGORY_VIEW = "ACTION_CATEGORY_VIEW";
  public static final String VIEW_RUN_MANAGER_MENUITEM = "VIEW_RUN_MANAGER_MENUITEM";
  public static final String VIEW_RUN_MANAGER_MENUITEM_MNEMONIC = "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC";
  public static final String VIEW_LOG_MENUITEM = "VIEW_LOG_MENUITEM";
  public static final String VIEW_LOG_MENUITEM_MNEMONIC = "VIEW_LOG_MENUITEM_MNEMONIC";
  public static final String ACTION_CATEGORY_RUN = "ACTION_CATEGORY_RUN";
  public static final String TERMINATE = "TERMINATE";
  public static final String TERMINATE_MNEMONIC = "TERMINATE_MNEMONIC";
  public static final String PROCESSES_LABEL = "PROCESSES_LABEL";
  public static final String RUN_MANAGER_LABEL = "RUN_MANAGER_LABEL";
  /**
   * The _1 and _2 keys hold the singular and plural wording of the exit prompt and its title.
   */
  public static final String ASK_BEFORE_TERMINATE_TITLE_1 = "ASK_BEFORE_TERMINATE_TITLE_1";
  public static final String ASK_BEFORE_TERMINATE_TITLE_2 = "ASK_BEFORE_TERMINATE_TITLE_2";
  public static final String ASK_BEFORE_TERMINATE_1 = "ASK_BEFORE_TERMINATE_1";
  public static final String ASK_BEFORE_TERMINATE_2 = "ASK_BEFORE_TERMINATE_2";
  public static final String SWITCH_DBUGGING_LAYOUT_NAME = "SWITCH_DBUGGING_LAYOUT_NAME";
  public static final String SWITCH_DBUGGING_LAYOUT_MNEMONIC = "SWITCH_DBUGGING_LAYOUT_MNEMONIC";
  public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE = "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE";
  public static final String TASK_PROGRESS_LAUNCHING = "TASK_PROGRESS_LAUNCHING";
  /**
   * START and FINISH give the progress messages before and after the step that determines target
   * and starter.
   */
  public static final String TASK_PROGRESS_START_DETERMINE_T_S = "TASK_PROGRESS_START_DETERMINE_T_S";
  public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S = "TASK_PROGRESS_FINISH_DETERMINE_T_S";
  public static final String TASK_PROGRESS_STARTING_TARGET = "TASK_PROGRESS_STARTING_TARGET";
}
