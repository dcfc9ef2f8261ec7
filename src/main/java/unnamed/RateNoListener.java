/*
 * No button handler: reports and logs the refusal, then hides the rate dialog without opening the
 * store.
 */
package unnamed;

import android.view.View;

class RateNoListener implements View.OnClickListener
{
    final RateDialog dialog;

    RateNoListener(RateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Rate_Us_No_Click");
        Logger.logMessage("Rate_Us_No_Click");

        dialog.close();
    }
}
