// Stand-in for the host IDE framework: weights of the main menus and sections inside menus.
package oracle.ide.controller;

/**
 * Weights order the menus on the menu bar and items inside a menu (lower first); sections group
 * items, with a separator between two sections.
 */
public final class MenuConstants {
    public static final float WEIGHT_FILE_MENU = 1.0f;
    public static final float WEIGHT_VIEW_MENU = 3.0f;
    public static final float WEIGHT_RUN_MENU = 7.0f;

    public static final float WEIGHT_RUN_TERMINATE = 10.0f;

    public static final float SECTION_DEFAULT = 1.0f;
    public static final float SECTION_RUN_ADDINS = 2.0f;
    public static final float SECTION_RUN_TERMINATE = 9.0f;
    public static final float SECTION_DYNAMIC_CTXT_MENU = 5.0f;

    private MenuConstants() {
    }
}
