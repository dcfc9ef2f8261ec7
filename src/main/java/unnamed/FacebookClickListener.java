/*
 * Facebook share button handler: reports and logs the click, then has the save dialog upload the
 * saved image with a share message.
 */
package unnamed;

import android.view.View;

class FacebookClickListener implements View.OnClickListener
{
    final SaveDialog dialog;
    
    FacebookClickListener(SaveDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("FB_Upload_Click");
        Logger.logMessage("FB_Upload_Click");
        dialog.uploadToFacebook();
    }
}
