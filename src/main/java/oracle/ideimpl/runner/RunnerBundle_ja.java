/*
 * Supplies the Japanese texts for the runner's menus, mnemonics, termination prompts and launch
 * progress messages as a ListResourceBundle, which ResourceBundle.getBundle picks for the _ja
 * locale suffix. The contents table pairs each key with its text, getContents hands that table to
 * the base class, and the public constants repeat every key so callers need not type the literal.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

public class RunnerBundle_ja extends ListResourceBundle {

  /**
   * Each row is a two-element array of a String key and its text; the base class builds its lookup
   * map from these rows, so neither part may be null. Rows such as TERMINATE_PROCESS hold a {0}
   * slot for one argument given by the caller.
   */
  static final Object[][] contents = new Object[][]{

 { "RUN_MENU",  "実行(&R)" },
 { "TERMINATE_PROCESS", "{0}の終了" }  , 
 { "ACTION_CATEGORY_VIEW",  "表示" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM",  "プロセス" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" }  , 
 { "VIEW_LOG_MENUITEM",  "ログの表示" }  , 
 { "VIEW_LOG_MENUITEM_MNEMONIC", "L" }  , 
 { "ACTION_CATEGORY_RUN",  "実行" }  , 
 { "TERMINATE",  "終了" }  , 
 { "TERMINATE_MNEMONIC", "T" }  , 
 { "PROCESSES_LABEL",  "プロセス" }  , 
 { "RUN_MANAGER_LABEL",  "プロセス" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_1",  "プロセスはまだ実行中" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_2",  "プロセスはまだ実行中" }  , 
 { "ASK_BEFORE_TERMINATE_1",  "プロセスがアクティブな{0}を終了できません。このプロセスを終了しますか。" }  , 
 { "ASK_BEFORE_TERMINATE_2",  "プロセスがアクティブな{0}を終了できません。これらのプロセスを終了しますか。" }  , 
 { "SWITCH_DBUGGING_LAYOUT_NAME",  "デバッグ" }  , 
 { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" }  , 

  { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE",  "マクロ{0}が未定義であるか、現在のコンテキストに表示されません"  } , 
  { "TASK_PROGRESS_LAUNCHING",  "起動中"  } , 
  { "TASK_PROGRESS_START_DETERMINE_T_S",  "ターゲットとスターターの特定中"  } , 
  { "TASK_PROGRESS_FINISH_DETERMINE_T_S",  "ターゲットとスターターの特定が終了しました"  } , 
  { "TASK_PROGRESS_STARTING_TARGET",  "ターゲットの起動中"  } , 
    };
  @Override
  public Object[][] getContents()
   {
       // Returns the static array itself rather than a copy, so a write into it would change the
       // text for every later lookup through this class.
       return contents;
   }

   //
   ////////////////////////////////////////////////////////////////////////////
   // PUBLIC CONSTANTS
   //////////////////////////////////////////////////////////////////////////// 
   //

  public static final String RUN_MENU = "RUN_MENU";
  /**
   * Each constant's value equals its own name and a key in contents; asking for a key with no row
   * makes getString try parent bundles and then throw MissingResourceException.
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

   /**
    * These five name the macro error and the launch progress steps, matching the last five rows of
    * contents in order.
    */
   public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE = "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE"; 
   public static final String TASK_PROGRESS_LAUNCHING = "TASK_PROGRESS_LAUNCHING";
   public static final String TASK_PROGRESS_START_DETERMINE_T_S= "TASK_PROGRESS_START_DETERMINE_T_S";
   public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S = "TASK_PROGRESS_FINISH_DETERMINE_T_S";
   public static final String TASK_PROGRESS_STARTING_TARGET = "TASK_PROGRESS_STARTING_TARGET";
}
