/*
 * Supplies the Korean texts for the runner's menus, mnemonics, termination prompts and launch
 * progress messages as a ListResourceBundle that ResourceBundle.getBundle chooses for the _ko
 * locale suffix. The contents rows hold the texts, getContents exposes them to the base class,
 * which builds its key lookup from them, and the string constants give callers the same keys by
 * name.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

public class RunnerBundle_ko extends ListResourceBundle {

  /**
   * Keys here must match those in the other locale bundles so one constant finds the right text in
   * any locale; the mnemonic rows stay single Latin letters even though the labels around them are
   * Korean.
   */
  static final Object[][] contents = new Object[][]{

 { "RUN_MENU",  "실행(&R)" },
 { "TERMINATE_PROCESS", "{0} 종료" }  , 
 { "ACTION_CATEGORY_VIEW",  "보기" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM",  "프로세스" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" }  , 
 { "VIEW_LOG_MENUITEM",  "로그 보기" }  , 
 { "VIEW_LOG_MENUITEM_MNEMONIC", "L" }  , 
 { "ACTION_CATEGORY_RUN",  "실행" }  , 
 { "TERMINATE",  "종료" }  , 
 { "TERMINATE_MNEMONIC", "T" }  , 
 { "PROCESSES_LABEL",  "프로세스" }  , 
 { "RUN_MANAGER_LABEL",  "프로세스" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_1",  "프로세스가 여전히 실행 중임" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_2",  "프로세스가 여전히 실행 중임" }  , 
 { "ASK_BEFORE_TERMINATE_1",  "활성 프로세스가 있는 상태로 {0}을(를) 종료할 수 없습니다. 이 프로세스를 종료하겠습니까?" }  , 
 { "ASK_BEFORE_TERMINATE_2",  "활성 프로세스가 있는 상태로 {0}을(를) 종료할 수 없습니다. 이 프로세스를 종료하겠습니까?" }  , 
 { "SWITCH_DBUGGING_LAYOUT_NAME",  "디버깅" }  , 
 { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" }  , 

  { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE",  "매크로 {0}이(가) 정의되지 않았거나 현재 컨텍스트에서 표시할 수 없습니다."  } , 
  { "TASK_PROGRESS_LAUNCHING",  "실행 중"  } , 
  { "TASK_PROGRESS_START_DETERMINE_T_S",  "대상 및 시작자 확인"  } , 
  { "TASK_PROGRESS_FINISH_DETERMINE_T_S",  "대상 및 시작자 확인 마침"  } , 
  { "TASK_PROGRESS_STARTING_TARGET",  "시작 대상"  } , 
    };
  /**
   * The base class calls this to fill its lookup table and gets the shared static array, so all
   * instances read the same rows.
   */
  @Override
  public Object[][] getContents()
   {
       return contents;
   }

   //
   ////////////////////////////////////////////////////////////////////////////
   // PUBLIC CONSTANTS
   //////////////////////////////////////////////////////////////////////////// 
   //

  public static final String RUN_MENU = "RUN_MENU";
  /**
   * A constant only helps if its value appears as a key in contents; adding a text means adding
   * both a row and a matching constant.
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
    * These keys cover the undefined-macro message, whose {0} takes the macro name, and the
    * progress steps shown while launching.
    */
   public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE = "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE"; 
   public static final String TASK_PROGRESS_LAUNCHING = "TASK_PROGRESS_LAUNCHING";
   public static final String TASK_PROGRESS_START_DETERMINE_T_S= "TASK_PROGRESS_START_DETERMINE_T_S";
   public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S = "TASK_PROGRESS_FINISH_DETERMINE_T_S";
   public static final String TASK_PROGRESS_STARTING_TARGET = "TASK_PROGRESS_STARTING_TARGET";
}
