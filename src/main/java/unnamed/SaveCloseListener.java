/*
 * Save dialog close handler: reports and logs the click, hides the dialog, then tells the window
 * manager sharing is finished.
 */
package unnamed;

import android.view.View;

class SaveCloseListener implements View.OnClickListener {
    final SaveDialog dialog;
    
    SaveCloseListener(SaveDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("FB_Share_Dlg_Close");
        Logger.logMessage("FB_Share_Dlg_Close");
        dialog.close();
        AppUtils.activity.windowManager.onShareDone();
    }
}
