/*
 * Carries the Italian strings for the runner's menus, mnemonic letters, prompts about still-active
 * processes, a macro error and launch progress steps. ResourceBundle calls getContents, builds a
 * key map from the returned pairs, and answers getString lookups from it. The constants hold the
 * key names so callers can refer to keys through fields.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * Located by ResourceBundle.getBundle for Italian locales through the _it suffix; keys missing
 * here are resolved in the parent bundle, if any.
 */
public class RunnerBundle_it extends ListResourceBundle {
  /**
   * Returns name-value pairs for resources in this bundle.
   * @return an array of name-value pairs
   */
  public Object[][] getContents()
  {
    // Returns the shared static array; ListResourceBundle loads it once, on the first lookup, into
    // its own map.
    return contents;
  }

  /**
   * None of these values use accented letters, so no escapes are needed. {0} marks where a format
   * argument goes: TERMINATE_PROCESS with argument X gives "Termina X". The leading & in RUN_MENU
   * stays part of the stored value. ListResourceBundle throws NullPointerException if it meets a
   * null key or value while loading these rows.
   */
  static final Object[][] contents = {
    { "RUN_MENU", "&Esegui" },
    { "TERMINATE_PROCESS", "Termina {0}" },
    { "ACTION_CATEGORY_VIEW", "Visualizza" },
    { "VIEW_RUN_MANAGER_MENUITEM", "Processi" },
    { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" },
    { "VIEW_LOG_MENUITEM", "Visualizza log" },
    { "VIEW_LOG_MENUITEM_MNEMONIC", "L" },
    { "ACTION_CATEGORY_RUN", "Esegui" },
    { "TERMINATE", "Termina" },
    { "TERMINATE_MNEMONIC", "T" },
    { "PROCESSES_LABEL", "Processi" },
    { "RUN_MANAGER_LABEL", "Processi" },
    { "ASK_BEFORE_TERMINATE_TITLE_1", "Processo ancora in esecuzione" },
    { "ASK_BEFORE_TERMINATE_TITLE_2", "Processi ancora in esecuzione" },
    { "ASK_BEFORE_TERMINATE_1", "Impossibile uscire da {0} quando vi sono processi attivi. Terminare questo processo?" },
    { "ASK_BEFORE_TERMINATE_2", "Impossibile uscire da {0} quando vi sono processi attivi. Terminare questi processi?" },
    { "SWITCH_DBUGGING_LAYOUT_NAME", "Debug" },
    { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" },
    { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE", "Macro {0} non definita o non visibile nel contesto corrente" },
    { "TASK_PROGRESS_LAUNCHING", "Avvio" },
    { "TASK_PROGRESS_START_DETERMINE_T_S", "Determinazione destinazione e starter" },
    { "TASK_PROGRESS_FINISH_DETERMINE_T_S", "Determinazione destinazione e starter terminata" },
    { "TASK_PROGRESS_STARTING_TARGET", "Avvio della destinazione" }
  };

  // Localized string constants.  Use symbolic name everywhere
  public static final String RUN_MENU = "RUN_MENU";
  /**
   * Values mirror names, so renaming a constant without its row, or the reverse, breaks lookup for
   * that key.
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
