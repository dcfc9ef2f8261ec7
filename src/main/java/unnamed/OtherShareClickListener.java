/*
 * Other-options share handler: reports and logs the click, then has the save dialog open the
 * general share chooser for the saved file.
 */
package unnamed;

import android.view.View;

class OtherShareClickListener implements View.OnClickListener
{
    final SaveDialog dialog;
    
    OtherShareClickListener(SaveDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Other_Share_Options_Click");
        Logger.logMessage("Other_Share_Options_Click");
        dialog.shareOther();
    }
}
