/*
 * Supplies the Brazilian Portuguese texts for the runner's menus, mnemonics, termination prompts
 * and launch progress messages as a ListResourceBundle that ResourceBundle.getBundle chooses for
 * the _pt_BR locale suffix. The contents table pairs keys with texts, getContents returns that
 * table so the base class can index it, and the public constants spell out each key for callers.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

public class RunnerBundle_pt_BR extends ListResourceBundle {

  /**
   * The _1 rows of the termination prompt word it for one running process and the _2 rows for
   * several, as in "este processo" against "esses processos"; both keep a {0} slot for one
   * argument. The ampersand in the RUN_MENU text is stored as written; this class does nothing
   * with it.
   */
  static final Object[][] contents = new Object[][]{

 { "RUN_MENU",  "&Executar" },
 { "TERMINATE_PROCESS", "Encerrar {0}" }  , 
 { "ACTION_CATEGORY_VIEW",  "Exibir" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM",  "Processos" }  , 
 { "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC", "O" }  , 
 { "VIEW_LOG_MENUITEM",  "Exibir Log" }  , 
 { "VIEW_LOG_MENUITEM_MNEMONIC", "L" }  , 
 { "ACTION_CATEGORY_RUN",  "Executar" }  , 
 { "TERMINATE",  "Encerrar" }  , 
 { "TERMINATE_MNEMONIC", "T" }  , 
 { "PROCESSES_LABEL",  "Processos" }  , 
 { "RUN_MANAGER_LABEL",  "Processos" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_1",  "Processo Ainda Em Execução" }  , 
 { "ASK_BEFORE_TERMINATE_TITLE_2",  "Processos Ainda Em Execução" }  , 
 { "ASK_BEFORE_TERMINATE_1",  "Você não pode sair do {0} com processos ativos. Deseja encerrar este processo?" }  , 
 { "ASK_BEFORE_TERMINATE_2",  "Você não pode sair do {0} com processos ativos. Deseja encerrar esses processos?" }  , 
 { "SWITCH_DBUGGING_LAYOUT_NAME",  "Depuração" }  , 
 { "SWITCH_DBUGGING_LAYOUT_MNEMONIC", "D" }  , 

  { "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE",  "A Macro {0} não foi definida ou não é visível no contexto atual"  } , 
  { "TASK_PROGRESS_LAUNCHING",  "Acionando"  } , 
  { "TASK_PROGRESS_START_DETERMINE_T_S",  "Determinando alvo e iniciador"  } , 
  { "TASK_PROGRESS_FINISH_DETERMINE_T_S",  "Finalizando determinação de alvo e iniciador"  } , 
  { "TASK_PROGRESS_STARTING_TARGET",  "Iniciando alvo"  } , 
    };
  /**
   * Hands back the static table unchanged; the base class reads it when it first needs a key, so
   * rows must be complete before any lookup.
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
   * Each constant's value is the key text itself, so passing one to getString yields the row with
   * that key, or a MissingResourceException when neither this bundle nor a parent holds it.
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
    * The last five keys name the undefined-macro message and the three launch progress steps,
    * listed in the same order as their rows above.
    */
   public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE = "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE"; 
   public static final String TASK_PROGRESS_LAUNCHING = "TASK_PROGRESS_LAUNCHING";
   public static final String TASK_PROGRESS_START_DETERMINE_T_S= "TASK_PROGRESS_START_DETERMINE_T_S";
   public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S = "TASK_PROGRESS_FINISH_DETERMINE_T_S";
   public static final String TASK_PROGRESS_STARTING_TARGET = "TASK_PROGRESS_STARTING_TARGET";
}
