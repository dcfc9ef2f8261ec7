/*
 * Close button handler for the rate dialog: reports and logs the click, then hides the dialog
 * without rating.
 */
package unnamed;

import android.view.View;

class RateCloseListener implements View.OnClickListener {
    final RateDialog dialog;
    
    RateCloseListener(RateDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Rate Us Dialog Close");
        Logger.logMessage("Rate_Us_Dialog_Close");
        dialog.close();
    }
}
