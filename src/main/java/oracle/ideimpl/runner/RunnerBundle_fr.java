/*
 * Provides French strings for the runner's menu entries, mnemonic letters, prompts about
 * still-running processes, a macro error and launch progress steps. ResourceBundle calls
 * getContents for key-value rows, indexes them by key, and answers getString from that index. The
 * public constants carry the key names.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * Picked by ResourceBundle.getBundle for French locales via the _fr suffix; lookups for keys
 * absent here continue in the parent bundle, if one exists.
 */
public class RunnerBundle_fr extends ListResourceBundle {
  /**
   * Returns name-value pairs for resources in this bundle.
   * @return an array of name-value pairs
   */
  public Object[][] getContents()
  {
    // Returns the static array directly; ListResourceBundle reads it on the first lookup and keeps
    // its own map afterward.
    return contents;
  }

  /**
   * Unlike the other locales, accented letters here are written directly rather than as Unicode
   * escapes, so the source must be compiled with an encoding that holds them. In
   * MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE the doubled apostrophe becomes one when the text goes
   * through java.text.MessageFormat: argument X gives "La macro X n'est pas définie...". TITLE_1
   * and TITLE_2 hold identical text, so the one-or-several distinction shows only in
   * ASK_BEFORE_TERMINATE_1 versus _2. The & in RUN_MENU is stored as part of the value and here
   * sits before the r.
   */
  static final Object[][] contents = {
    { "RUN_MENU", "Exécute&r" },
    { "TERMINATE_PROCESS", "Interrompre {0}" },
    { "ACTION_CATEGORY_VIEW", "Vue" },
    { "VIEW_RUN_MANAGER_MENUITEM", "Processus" },
    { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" },
    { "VIEW_LOG_MENUITEM", "Visualiser le journal" },
    { "VIEW_LOG_MENUITEM_MNEMONIC", "L" },
    { "ACTION_CATEGORY_RUN", "Exécuter" },
    { "TERMINATE", "Interrompre" },
    { "TERMINATE_MNEMONIC", "T" },
    { "PROCESSES_LABEL", "Processus" },
    { "RUN_MANAGER_LABEL", "Processus" },
    { "ASK_BEFORE_TERMINATE_TITLE_1", "Processus encore en cours d'exécution" },
    { "ASK_BEFORE_TERMINATE_TITLE_2", "Processus encore en cours d'exécution" },
    { "ASK_BEFORE_TERMINATE_1", "Vous ne pouvez pas quitter {0} si des processus sont actifs. Voulez-vous interrompre ce processus ?" },
    { "ASK_BEFORE_TERMINATE_2", "Vous ne pouvez pas quitter {0} si des processus sont actifs. Voulez-vous interrompre ces processus ?" },
    { "SWITCH_DBUGGING_LAYOUT_NAME", "Débogage" },
    { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" },
    { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE", "La macro {0} n''est pas définie ou n''est pas visible dans le contexte en cours" },
    { "TASK_PROGRESS_LAUNCHING", "Lancement" },
    { "TASK_PROGRESS_START_DETERMINE_T_S", "Définition de la cible et du départ" },
    { "TASK_PROGRESS_FINISH_DETERMINE_T_S", "Définition de la cible et du départ terminée" },
    { "TASK_PROGRESS_STARTING_TARGET", "Démarrage de la cible" }
  };

  // Localized string constants.  Use symbolic name everywhere
  public static final String RUN_MENU = "RUN_MENU";
  /**
   * Constant values equal their names and match the row keys above character for character; a
   * mismatch makes getString throw MissingResourceException unless a parent bundle has the key.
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
