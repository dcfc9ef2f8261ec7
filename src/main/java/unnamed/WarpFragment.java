/*
 * Runs the warp editing screen. openWarp switches the window state, inflates the layout, wires the
 * touch and button listeners, starts the apply-button animation, then creates a GridWarper and
 * loads the item. The listeners reach the editor through the public warpEditor field, so they need
 * openWarp to have finished loading. A load failure shows a message box and goes through
 * reportError. finishWarp stores the results in AppUtils static fields. Both reportError and
 * finishWarp release the editor and then refresh the edit view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.LanroTo.DressMeUp.R;
import com.LanroTo.Warp.DrawView;
import com.LanroTo.Warp.GridProp;
import com.LanroTo.Warp.OutImageProperties;

import java.util.Locale;

public class WarpFragment extends ToolbarScreen {

    public GridWarper warpEditor;
    public View.OnTouchListener touchListener;

    DrawView drawView;
    float zoomX = 1;
    float zoomY = 1;

    public void openWarp(WarpExportData item, GridProp gridProp) {
        activity.windowManager.setState(AppWindowState.WARP_ITEM);
        // The layout must be set before setupListeners and initialize, because both look up views
        // in it.
        activity.setContentView(R.layout.warp_layout);
        setupListeners();
        initialize();
        try {
            warpEditor = new GridWarper(activity);
            warpEditor.load(item, gridProp);
        } catch (java.lang.OutOfMemoryError ex) {
            AppUtils.logError(AppUtils.getMemoryInfo());
            showErrorDialog("Out of memory :(\nPlease try to close some other apps that might be using lots of meomory.", ex.getMessage() + ", " + AppUtils.getMemoryInfo());
        } catch (Exception ex) {
            String stack = AppUtils.stackTraceOf(ex);
            String message = ex.getMessage();
            // getMessage can return null, so the exception's toString is logged instead.
            if (message == null) message = ex.toString();
            showErrorDialog("Sorry unexpected error happend :(\nPlease try again.", String.format(Locale.US, "ex: {%s}: stack: {%s}", message, stack));
        }
    }

    void showErrorDialog(String message, String errorLog) {
        AppUtils.showMessageBox(message, "Error!");
        reportError(errorLog);
    }

    void initialize() {
        ImageButton imageButton = (ImageButton) activity.findViewById(R.id.warp_apply);
        animateButton(imageButton, true);
    }

    void finishWarp(Bitmap bitmap, GridProp gridProp, OutImageProperties outProperties, WarpExportData item) {
        AppUtils.thumbnail = bitmap;
        // The statistics are collected before releaseEditor, which clears warpEditor.
        Logger.logMessage("Warp_Analytics: " + warpEditor.buildStatsJson());
        AppUtils.grid = gridProp;
        AppUtils.outImageProperties = outProperties;
        releaseEditor();
        activity.windowManager.editView.replaceItemImage();
    }

    void reportError(String errorLog) {

        // warpEditor is null when the GridWarper constructor threw, so an empty JSON object is
        // logged instead.
        String stats = warpEditor != null ? warpEditor.buildStatsJson() : "{}";
        Logger.logMessage(String.format(Locale.US, "Warp_Analytics: {%s} - %s", errorLog, stats));

        releaseEditor();
        activity.windowManager.editView.refreshSelectedItem();
    }

    void setupListeners() {
        drawView = (DrawView) activity.findViewById(R.id.myView);
        touchListener = new WarpTouchListener(this);
        drawView.setOnTouchListener(touchListener);
        activity.findViewById(R.id.warp_reset).setOnClickListener(new UndoClickListener(this));
        activity.findViewById(R.id.warp_opacity).setOnClickListener(new OpacityClickListener(this));
        activity.findViewById(R.id.warp_apply).setOnClickListener(new ApplyClickListener(this));
        activity.findViewById(R.id.toolbar).setOnClickListener(new ToolbarClickListener(this));
    }

    public void applyWarp() {
        warpEditor.startExport();
    }

    void releaseEditor() {
        // Stops the apply button's blinking; initialize starts it again when the screen reopens.
        stopped = true;
        if (warpEditor != null) {
            warpEditor.release();
            warpEditor = null;
        }
        System.gc();
    }
}
