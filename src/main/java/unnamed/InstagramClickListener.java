/*
 * Instagram share button handler: reports and logs the click, then has the save dialog pass the
 * saved file on for Instagram sharing.
 */
package unnamed;

import android.view.View;

class InstagramClickListener implements View.OnClickListener
{
    final SaveDialog dialog;
    
    InstagramClickListener(SaveDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Instagram_Share_Click");
        Logger.logMessage("Instagram_Share_Click");
        dialog.shareToInstagram();
    }
}
