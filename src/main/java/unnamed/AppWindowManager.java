/*
 * Central controller for the editor's screens. It owns the windows, dialogs, item list, history
 * object and warp fragment. It records which AppWindowState is active and routes back presses to
 * the handler for that state. The constructor creates only the data holders, so initialize must
 * run afterwards to build the windows and dialogs. initialize then tries to restore a saved
 * session and otherwise opens the main window. The show and start methods swap currentView, and
 * the go-back methods cut the item list down to its first item.
 */
package unnamed;

import LorreDex.AppSateData;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.TorneNo.MyNewLook;
import com.LanroTo.Warp.GridProp;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ui.views.ViewClass;

public class AppWindowManager {
    public PickerDialog shareChooser;
    public WarpFragment gridWarp;
    public History history;
    public ItemsEditWindow editView;
    public ItemsDialog itemsMenu;
    public EditModelWindow editModelWindow;
    /**
     * Window shown now. showMainWindow, startNewItem, showEditView and discardOtherItems reassign
     * it.
     */
    public ToolbarScreen currentView;
    public SaveDialog saveDialog;
    public RateDialog rateDialog;
    public ImageManager items;
    /**
     * Stays null until initialize creates it.
     */
    public ImageStore imageStore = null;
    MainWindow mainWindow;
    /**
     * Starts true. The end of initialize sets it false whenever no saved session was restored.
     */
    public boolean sessionRestored = true;
    /**
     * Changed only through setState, and onBackPressed dispatches on it.
     */
    AppWindowState state;
    /**
     * Taken from AppUtils.activity at construction, so that field must already be set when this
     * object is built. It is the context for dialogs and resources.
     */
    MyNewLook activity;

    /**
     * Creates only the item list, history and warp fragment. Every window and dialog stays null
     * until initialize runs.
     */
    public AppWindowManager() {
        shareChooser = null;
        editView = null;
        itemsMenu = null;
        saveDialog = null;
        items = new ImageManager();
        history = new History();
        gridWarp = new WarpFragment();
        state = AppWindowState.MAIN_WINDOW;
        activity = AppUtils.activity;
    }

    public void setState(AppWindowState state) {
        this.state = state;
    }

    public AppWindowState getState() {
        return state;
    }


    /**
     * Reads a field of editView, so initialize must have created the edit window first.
     */
    public ViewClass getCurrentView() {
        return editView.addItemView;
    }

    public void initialize() {
        // Converts a 58 dp toolbar height to pixels for the current density, for example 174 px at
        // density 3.0. fitToView subtracts this value from the usable height.
        AppUtils.toolbarHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 58.0F, activity.getResources().getDisplayMetrics());
        imageStore = new ImageStore();
        mainWindow = new MainWindow();
        editModelWindow = new EditModelWindow();
        editView = new ItemsEditWindow();
        itemsMenu = new ItemsDialog(activity);
        // The items dialog gets initView once, right after it is constructed.
        itemsMenu.initView();
        saveDialog = new SaveDialog(activity);
        shareChooser = new PickerDialog();
        rateDialog = new RateDialog(activity);
        setState(AppWindowState.MAIN_WINDOW);
        // Any Throwable or a failed restore falls through to a fresh start: items cleared and the
        // main window shown.
        try {
            // A restore counts only when saved data exists and history.restore accepts it. The
            // edit view is then shown, the history started and the item placed, in that order.
            AppSateData data = History.loadSaved();
            if (data != null) {
                if (history.restore(data)) {
                    showEditView();
                    history.start();
                    editView.placeItem();
                    sessionRestored = true;
                    return;
                }
            }
        } catch (Throwable error) {
            Logger.logMessage("Error: AppWindowManager:init: Restore Falied: " + error.toString());
        }
        // Reached when there is no saved data, when restore returns false or when it throws. The
        // item list is emptied before the main window opens.
        sessionRestored = false;
        items.items.clear();
        showMainWindow();
    }

    public void showMainWindow() {
        // The state is set through the activity's windowManager, not by writing this.state
        // directly.
        activity.windowManager.setState(AppWindowState.MAIN_WINDOW);
        currentView = mainWindow;
        mainWindow.initialize();
    }

    /**
     * The model editor is initialized before the bitmap becomes a new item. The new item is then
     * handed to the editor with the true flag.
     */
    public void startNewItem(Bitmap bmp, String path) {
        currentView = editModelWindow;
        editModelWindow.initialize();
        ImageItem item = items.addItemFromBitmap(bmp, path);
        editModelWindow.editModel(item, true);
    }

    public void showEditView() {
        editView.initialize();
        currentView = editView;
        editView.refresh();
    }

    /**
     * userData is attached to the new item's warp state. The item is selected only when editView
     * exists; before initialize it is null and selection is skipped.
     */
    public void addItemWithData(Bitmap bmp, String path, Object userData) {
        ImageItem item = items.addItemFromBitmap(bmp, path);
        item.warpState.setContent(userData);
        if (editView != null) {
            editView.selectItem(item, true);
        }
    }


    /**
     * A null bitmap only closes the menu and adds nothing.
     */
    public void hideMenuAndAddItem(Bitmap bitmap, String path, Object userData) {
        itemsMenu.hide();
        if (bitmap != null) {
            addItemWithData(bitmap, path, userData);
        }
    }


    public void refreshMenu() {
        itemsMenu.resume();
    }

    /**
     * Removes the first item, so the list must not be empty. The history is then cleared, and
     * System.gc only asks the VM to collect.
     */
    public void resetModel() {
        showMainWindow();
        items.removeItem(items.items.get(0));
        history.clear();
        System.gc();
    }

    /**
     * YES runs discardOtherItems through YesClickListener. NO only tracks and logs the choice and
     * leaves the items in place.
     */
    public void confirmGoBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.activity);
        builder.setMessage("Going back will remove all your items you already placed.\n\nAre you sure?");
        builder.setTitle("Warning");
        builder.setCancelable(true);
        builder.setPositiveButton("YES!", new YesClickListener(this));
        builder.setNegativeButton("NO", new NoClickListener(this));
        builder.create().show();
    }

    /**
     * Every entry other than the first, compared by reference, goes to recycleItem. The list is
     * then cleared, the first item re-added and reopened in the model editor with the false flag.
     * An empty list makes get(0) throw.
     */
    void discardOtherItems() {
        List<ImageItem> itemsCache = items.items;
        ImageItem item0 = itemsCache.get(0);
        Iterator<ImageItem> iterator = itemsCache.iterator();
        while (iterator.hasNext()) {
            ImageItem item = iterator.next();
            if (item != item0) {
                items.recycleItem(item);
            }
        }
        itemsCache.clear();
        itemsCache.add(item0);
        editModelWindow.initialize();
        editModelWindow.editModel(item0, false);
        currentView = editModelWindow;
    }

    /**
     * With two or more items the user is asked first. With a single item the pruning runs at once
     * and just reopens the model editor.
     */
    public void goBackToModel() {
        List<ImageItem> itemsCache = items.items;
        if (itemsCache.size() > 1) {
            confirmGoBack();
            return;
        }
        discardOtherItems();
    }

    public void applyGridProp(WarpExportData exportData, GridProp prop) {
        gridWarp.openWarp(exportData, prop);
    }


    /**
     * Returns true in every state, so the press is always consumed. SAVE_DIALOG only logs, and
     * RATE_DIALOG matches no branch, so back does nothing else there. In MAIN_WINDOW it asks
     * whether to exit, in EDIT_MODEL it resets to the main window, and in PLACE_ITEM it prunes the
     * items, with a confirmation when more than one exists.
     */
    public boolean onBackPressed() {
        if (state == AppWindowState.MAIN_WINDOW) {
            Logger.logMessage(String.format(Locale.US, "User_Clicked_On_Back: {state=%s}", state.toString()));
            AppUtils.showExitPrompt();
        } else if (state == AppWindowState.EDIT_MODEL) {
            Logger.logMessage("Back_Reset: Back_Click");
            resetModel();
        } else if (state == AppWindowState.EDIT_ITEM) {
            Logger.logMessage("UI_PlaceItem_Click: Back_Click");
            editView.placeItem();
        } else if (state == AppWindowState.PLACE_ITEM) {
            Logger.logMessage("Back_To_Model_Click: Back_Click");
            goBackToModel();
        } else if (state == AppWindowState.WARP_ITEM) {
            Logger.logMessage(String.format(Locale.US, "User_Clicked_On_Back: {state=%s}", state.toString()));
            gridWarp.applyWarp();
        } else if (state == AppWindowState.ITEMS_CATEGORIES) {
            Logger.logMessage("Close_Items_Dlg_Click: Back_Click");
            itemsMenu.hideForPlacement();
        } else if (state == AppWindowState.ITEMS_LIST) {
            Logger.logMessage("Items_List_Back_Click: Back_Click");
            itemsMenu.goBack();
        } else if (state == AppWindowState.EDIT_COLOR) {
            Logger.logMessage("UI_Color_Cancel: Back_Click");
            editView.cancelColor();
        } else if (state == AppWindowState.SAVE_DIALOG) {
            Logger.logMessage(String.format(Locale.US, "User_Clicked_On_Back: {state=%s}", state.toString()));
        }
        return true;
    }

    /**
     * Any Throwable from scheduling the rate dialog is logged and not rethrown.
     */
    public void onShareDone() {
        try {
            rateDialog.scheduleShow();
        } catch (Throwable error) {
            Logger.logMessage("Error: shareDone: " + error.toString());
        }
    }
}
