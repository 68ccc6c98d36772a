/*
 * Supplies Simplified Chinese text for the runner's menus, process dialogs and progress messages
 * as a java.util.ListResourceBundle. Each public constant is a lookup key whose value is its own
 * name, and the contents table pairs each key with its translated string. getContents hands that
 * table to the ListResourceBundle machinery, which builds its key map from it when the bundle is
 * first searched. Entries with {0} leave a slot that the caller fills when formatting the message.
 */
package oracle.ideimpl.runner;

import java.util.ListResourceBundle;

/**
 * ResourceBundle lookup picks this class for the Simplified Chinese locale by the _zh_CN suffix of
 * its name, so renaming it would stop that match.
 */
public class RunnerBundle_zh_CN extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself, not a copy, so a caller that edits the returned
        // array changes the one held here.
        return contents;
    }

    /**
     * Each key's value equals its constant name, so code that uses the constant and code that
     * looks up the plain string reach the same entry.
     */
    public static final String RUN_MENU = "RUN_MENU";
    /**
     * The translated value holds one {0} argument slot in java.text.MessageFormat brace syntax, so
     * it must be formatted with at least one argument.
     */
    public static final String TERMINATE_PROCESS = "TERMINATE_PROCESS";
    public static final String ACTION_CATEGORY_VIEW = "ACTION_CATEGORY_VIEW";
    public static final String VIEW_RUN_MANAGER_MENUITEM =
      "VIEW_RUN_MANAGER_MENUITEM";
    /**
     * Mnemonic entries map to a single Latin letter rather than a Chinese character.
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
     * The _1 and _2 title and message keys give separate wording for one running process and for
     * several, and each message embeds one {0} argument.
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
     * The value places {0} right after the word for macro, so the argument is expected to be the
     * macro's name.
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
        { RUN_MENU, "运行(&R)" },
        { TERMINATE_PROCESS, "终止 {0}" },
        { ACTION_CATEGORY_VIEW, "查看" },
        { VIEW_RUN_MANAGER_MENUITEM, "进程" },
        { VIEW_RUN_MANAGER_MENUITEM_MNEMONIC, "O" },
        { VIEW_LOG_MENUITEM, "查看日志" },
        { VIEW_LOG_MENUITEM_MNEMONIC, "L" },
        { ACTION_CATEGORY_RUN, "运行" },
        { TERMINATE, "终止" },
        { TERMINATE_MNEMONIC, "T" },
        { PROCESSES_LABEL, "进程" },
        { RUN_MANAGER_LABEL, "进程" },
        { ASK_BEFORE_TERMINATE_TITLE_1,
          "一个进程还在运行" },
        { ASK_BEFORE_TERMINATE_TITLE_2,
          "多个进程还在运行" },
        { ASK_BEFORE_TERMINATE_1,
          "不能在进程活动时退出 {0}。是否要终止此进程?" },
        { ASK_BEFORE_TERMINATE_2,
          "不能在进程活动时退出 {0}。是否要终止这些进程?" },
        { SWITCH_DBUGGING_LAYOUT_NAME, "调试" },
        { SWITCH_DBUGGING_LAYOUT_MNEMONIC, "D" },
        { MACRO_UNDEFINED_OR_NOT_VISIBLE_MESSAGE,
          "宏{0}未定义或无法在当前上下文中显示"
        },
        { TASK_PROGRESS_LAUNCHING, "正在启动" },
        { TASK_PROGRESS_START_DETERMINE_T_S,
          "正在确定目标和启动程序" },
        { TASK_PROGRESS_FINISH_DETERMINE_T_S,
          "已确定完目标和启动程序" },
        { TASK_PROGRESS_STARTING_TARGET, "正在启动目标" },
    };
}
