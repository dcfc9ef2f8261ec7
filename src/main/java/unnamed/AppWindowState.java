/*
 * Screens and dialogs whose back-press handling the window manager chooses.
 */
package unnamed;

public enum AppWindowState {
    MAIN_WINDOW,
    EDIT_MODEL,
    EDIT_ITEM,
    PLACE_ITEM,
    WARP_ITEM,
    ITEMS_CATEGORIES,
    ITEMS_LIST,
    EDIT_COLOR,
    SAVE_DIALOG,
    RATE_DIALOG
}
