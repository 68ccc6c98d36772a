/*
 * Supplies Traditional Chinese text for the runner's menus, process dialogs and progress messages
 * as a java.util.ListResourceBundle. Public constants act as lookup keys whose values equal their
 * own names, and the contents table pairs each with a translated string. getContents returns that
 * table to ListResourceBundle, which reads it into a key map on the first lookup. Messages with
 * {0} expect the caller to supply one argument when formatting.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * ResourceBundle lookup selects this class for the Traditional Chinese locale through the _zh_TW
 * suffix of its name.
 */
public class RunnerBundle_zh_TW extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // The static array is returned directly rather than copied, so edits by a caller reach the
        // bundle's own table.
        return contents;
    }

    /**
     * The key's value matches its constant name, so lookups by constant and by plain string meet
     * the same table entry.
     */
    public static final String RUN_MENU = "RUN_MENU"; //$NON-NLS-1$
    public static final String TERMINATE_PROCESS = "TERMINATE_PROCESS";
    public static final String ACTION_CATEGORY_VIEW = "ACTION_CATEGORY_VIEW";
    public static final String VIEW_RUN_MANAGER_MENUITEM =
      "VIEW_RUN_MANAGER_MENUITEM";
    /**
     * Mnemonic values stay single Latin letters, while the matching labels are in Chinese.
     */
    public static final String VIEW_RUN_MANAGER_MENUITEM_MNEMONIC =
      "VIEW_RUN_MANAGER_MENUITEM_MNEMONIC";
    public static final String VIEW_LOG_MENUITEM = "VIEW_LOG_MENUITEM";
    public static final String VIEW_LOG_MENUITEM_MNEMONIC =
      "VIEW_LOG_MENUITEM_MNEMONIC";
    public static final String ACTION_CATEGORY_RUN = "ACTION_CATEGORY_RUN";
    public static final String TERMINATE = "TERMINATE";
    public static final String TERMINATE_MNEMONIC = "TERMINATE_MNEMONIC";
    public static final String PROCESSES_LABEL = "PROCESSES_LABEL";
    public static final String RUN_MANAGER_LABEL = "RUN_MANAGER_LABEL";
    /**
     * Here the one-process and several-process titles share identical text, while
     * ASK_BEFORE_TERMINATE_1 and _2 still differ in their last clause.
     */
    public static final String ASK_BEFORE_TERMINATE_TITLE_1 =
      "ASK_BEFORE_TERMINATE_TITLE_1";
    public static final String ASK_BEFORE_TERMINATE_TITLE_2 =
      "ASK_BEFORE_TERMINATE_TITLE_2";
    public static final String ASK_BEFORE_TERMINATE_1 =
      "ASK_BEFORE_TERMINATE_1";
    public static final String ASK_BEFORE_TERMINATE_2 =
      "ASK_BEFORE_TERMINATE_2";
    public static final String SWITCH_DBUGGING_LAYOUT_NAME =
      "SWITCH_DBUGGING_LAYOUT_NAME";
    public static final String SWITCH_DBUGGING_LAYOUT_MNEMONIC =
      "SWITCH_DBUGGING_LAYOUT_MNEMONIC";
    /**
     * The value holds one {0} slot in MessageFormat brace syntax, placed after the word for macro,
     * so formatting needs one argument.
     */
    public static final String MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE =
      "MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE";
    public static final String TASK_PROGRESS_LAUNCHING =
      "TASK_PROGRESS_LAUNCHING";
    public static final String TASK_PROGRESS_START_DETERMINE_T_S =
      "TASK_PROGRESS_START_DETERMINE_T_S";
    public static final String TASK_PROGRESS_FINISH_DETERMINE_T_S =
      "TASK_PROGRESS_FINISH_DETERMINE_T_S";
    public static final String TASK_PROGRESS_STARTING_TARGET =
      "TASK_PROGRESS_STARTING_TARGET";

    /**
   * Translatable strings for this resource bundle.
   */
    static final Object[][] contents = {
        { RUN_MENU, "執行(&R)" },
        { TERMINATE_PROCESS, "終止 {0}" },
        { ACTION_CATEGORY_VIEW, "檢視" },
        { VIEW_RUN_MANAGER_MENUITEM, "處理作業" },
        { VIEW_RUN_MANAGER_MENUITEM_MNEMONIC, "O" },
        { VIEW_LOG_MENUITEM, "檢視日誌" },
        { VIEW_LOG_MENUITEM_MNEMONIC, "L" },
        { ACTION_CATEGORY_RUN, "執行" },
        { TERMINATE, "終止" },
        { TERMINATE_MNEMONIC, "T" },
        { PROCESSES_LABEL, "處理作業" },
        { RUN_MANAGER_LABEL, "處理作業" },
        { ASK_BEFORE_TERMINATE_TITLE_1, "處理作業仍在執行中" },
        { ASK_BEFORE_TERMINATE_TITLE_2, "處理作業仍在執行中" },
        { ASK_BEFORE_TERMINATE_1,
          "處理作業進行中時不能結束 {0}. 要終止此處理作業?" },
        { ASK_BEFORE_TERMINATE_2,
          "處理作業進行中時不能結束 {0}. 要終止這些處理作業?" },
        { SWITCH_DBUGGING_LAYOUT_NAME, "除錯" },
        { SWITCH_DBUGGING_LAYOUT_MNEMONIC, "D" },
        { MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE,
          "目前的相關資訊環境中未定義或見不到巨集 {0}"
        },
        { TASK_PROGRESS_LAUNCHING, "啟動中" },
        { TASK_PROGRESS_START_DETERMINE_T_S, "正在決定目標與起點" },
        { TASK_PROGRESS_FINISH_DETERMINE_T_S, "已完成決定目標與起點" },
        { TASK_PROGRESS_STARTING_TARGET, "正在啟動目標" },
    };
}
