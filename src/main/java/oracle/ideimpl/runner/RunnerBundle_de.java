/*
 * Supplies German text for the runner: menu labels, single-letter mnemonics, prompts about ending
 * running processes, a macro error and launch progress steps. ResourceBundle lookup calls
 * getContents, turns its key-value rows into a map, and getString then answers by key. The
 * constants below spell out those keys.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * Found by ResourceBundle.getBundle for a German locale through the _de suffix on the base name; a
 * key missing here is looked up in the parent bundle, if there is one.
 */
public class RunnerBundle_de extends ListResourceBundle {
  /**
   * Returns name-value pairs for resources in this bundle.
   * @return an array of name-value pairs
   */
  public Object[][] getContents()
  {
    // Returns the shared static array, not a copy; ListResourceBundle reads it once on the first
    // lookup and serves later calls from its own map.
    return contents;
  }

  /**
   * Rows are {key, value}, and the Unicode escapes in the values become umlauts at compile time.
   * {0} is a format argument slot: TERMINATE_PROCESS with argument X gives "X beenden". The _1
   * texts address one process and the _2 texts several; choosing between them is left to the
   * caller.
   */
  static final Object[][] contents = {
    { "RUN_MENU", "&Ausf\u00fchren" },
    { "TERMINATE_PROCESS", "{0} beenden" },
    { "ACTION_CATEGORY_VIEW", "Anzeigen" },
    { "VIEW_RUN_MANAGER_MENUITEM", "Prozesse" },
    { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" },
    { "VIEW_LOG_MENUITEM", "Log anzeigen" },
    { "VIEW_LOG_MENUITEM_MNEMONIC", "L" },
    { "ACTION_CATEGORY_RUN", "Ausf\u00fchren" },
    { "TERMINATE", "Beenden" },
    { "TERMINATE_MNEMONIC", "B" },
    { "PROCESSES_LABEL", "Prozesse" },
    { "RUN_MANAGER_LABEL", "Prozesse" },
    { "ASK_BEFORE_TERMINATE_TITLE_1", "Prozess wird noch ausgef\u00fchrt" },
    { "ASK_BEFORE_TERMINATE_TITLE_2", "Prozesse werden noch ausgef\u00fchrt" },
    { "ASK_BEFORE_TERMINATE_1", "Mit aktiven Prozessen k\u00f6nnen Sie {0} nicht beenden. M\u00f6chten Sie diesen Prozess beenden?" },
    { "ASK_BEFORE_TERMINATE_2", "Mit aktiven Prozessen k\u00f6nnen Sie {0} nicht beenden. M\u00f6chten Sie diese Prozesse beenden?" },
    { "SWITCH_DBUGGING_LAYOUT_NAME", "Debugging" },
    { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" },
    { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE", "Makro {0} ist im aktuellen Kontext nicht definiert oder nicht sichtbar" },
    { "TASK_PROGRESS_LAUNCHING", "Wird gestartet" },
    { "TASK_PROGRESS_START_DETERMINE_T_S", "Ziel und Starter werden bestimmt" },
    { "TASK_PROGRESS_FINISH_DETERMINE_T_S", "Bestimmung von Ziel und Starter beendet" },
    { "TASK_PROGRESS_STARTING_TARGET", "Ziel wird gestartet" }
  };

  // Localized string constants.  Use symbolic name everywhere
  public static final String RUN_MENU = "RUN_MENU";
  /**
   * Each constant's value is its own name, so passing TERMINATE_PROCESS or the literal
   * "TERMINATE_PROCESS" to getString finds the same row; a renamed key must change in both the row
   * and the constant.
   */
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
  public static final String ASK_BEFORE_TERMINATE_TITLE_1 = "ASK_BEFORE_TERMINATE_TITLE_1";
  public static final String ASK_BEFORE_TERMINATE_TITLE_2 = "ASK_BEFORE_TERMINATE_TITLE_2";
  public static final String ASK_BEFORE_TERMINATE_1 = "ASK_BEFORE_TERMINATE_1";
  public static final String ASK_BEFORE_TERMINATE_2 = "ASK_BEFORE_TERMINATE_2";
  public static final String SWITCH_DBUGGING_LAYOUT_NAME = "SWITCH_DBUGGING_LAYOUT_NAME";
  public static final String SWITCH_DBUGGING_LAYOUT_MNEMONIC = "SWITCH_DBUGGING_LAYOUT_MNEMONIC";
  public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE = "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE";
  public static final String TASK_PROGRESS_LAUNCHING = "TASK_PROGRESS_LAUNCHING";
  public static final String TASK_PROGRESS_START_DETERMINE_T_S = "TASK_PROGRESS_START_DETERMINE_T_S";
  public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S = "TASK_PROGRESS_FINISH_DETERMINE_T_S";
  public static final String TASK_PROGRESS_STARTING_TARGET = "TASK_PROGRESS_STARTING_TARGET";


}
