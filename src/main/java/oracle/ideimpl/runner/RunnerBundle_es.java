/*
 * Holds the Spanish strings for the runner's menus, mnemonic letters, process termination prompts,
 * a macro visibility error and launch progress messages. Standard ResourceBundle machinery calls
 * getContents to get the key-value pairs, builds a lookup table from them, and resolves each
 * getString call by key. The constant fields name those keys.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle.getBundle for Spanish locales because of the _es suffix; any key not
 * found here falls through to the parent bundle, if one is present.
 */
public class RunnerBundle_es extends ListResourceBundle {
  /**
   * Returns name-value pairs for resources in this bundle.
   * @return an array of name-value pairs
   */
  public Object[][] getContents()
  {
    // Gives back the same static array on every call; ListResourceBundle copies its rows into a
    // map on the first lookup, so changes to the array after that are not seen.
    return contents;
  }

  /**
   * Each row pairs a key with its value, and row order does not affect lookup. Unicode escapes
   * yield ó, á and the opening ¿ at compile time. In ASK_BEFORE_TERMINATE_1, formatting with
   * argument X gives "No puede salir de X con procesos activos..."; the _2 variant differs only in
   * asking about several processes.
   */
  static final Object[][] contents = {
    { "RUN_MENU", "&Ejecutar" },
    { "TERMINATE_PROCESS", "Terminar {0}" },
    { "ACTION_CATEGORY_VIEW", "Ver" },
    { "VIEW_RUN_MANAGER_MENUITEM", "Procesos" },
    { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" },
    { "VIEW_LOG_MENUITEM", "Ver Log" },
    { "VIEW_LOG_MENUITEM_MNEMONIC", "L" },
    { "ACTION_CATEGORY_RUN", "Ejecutar" },
    { "TERMINATE", "Terminar" },
    { "TERMINATE_MNEMONIC", "T" },
    { "PROCESSES_LABEL", "Procesos" },
    { "RUN_MANAGER_LABEL", "Procesos" },
    { "ASK_BEFORE_TERMINATE_TITLE_1", "El proceso sigue en ejecuci\u00f3n" },
    { "ASK_BEFORE_TERMINATE_TITLE_2", "Los procesos siguen en ejecuci\u00f3n" },
    { "ASK_BEFORE_TERMINATE_1", "No puede salir de {0} con procesos activos. \u00bfDesea terminar este proceso?" },
    { "ASK_BEFORE_TERMINATE_2", "No puede salir de {0} con procesos activos. \u00bfDesea terminar estos procesos?" },
    { "SWITCH_DBUGGING_LAYOUT_NAME", "Depuraci\u00f3n" },
    { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" },
    { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE", "La macro {0} no est\u00e1 definida o no es visible en el contexto actual" },
    { "TASK_PROGRESS_LAUNCHING", "Iniciando" },
    { "TASK_PROGRESS_START_DETERMINE_T_S", "Determinando objetivo e inicio" },
    { "TASK_PROGRESS_FINISH_DETERMINE_T_S", "Se ha finalizado la determinaci\u00f3n del objetivo y el inicio" },
    { "TASK_PROGRESS_STARTING_TARGET", "Iniciando Destino" }
  };

  // Localized string constants.  Use symbolic name everywhere
  public static final String RUN_MENU = "RUN_MENU";
  /**
   * Keys are plain strings equal to the constant names, and the German, French and Italian bundles
   * declare the same set, so each locale answers the same getString calls.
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
