/*
 * Yes button handler: reports and logs the click, then lets the rate dialog open the store listing
 * and close.
 */
package unnamed;

import android.view.View;

class RateYesListener implements View.OnClickListener {

    final RateDialog dialog;

    RateYesListener(RateDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Rate_Us_Yes_Click");
        Logger.logMessage("Rate_Us_Yes_Click");
        
        dialog.rateApp();
    }
}
