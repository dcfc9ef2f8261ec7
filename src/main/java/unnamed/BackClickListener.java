/*
 * Handles the item list's back button by reporting and logging the click, then returning the
 * dialog to its category list.
 */
package unnamed;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final ItemsDialog dialog;
    
    BackClickListener(ItemsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view)
    {
        Logger.logMessage("Items_List_Back_Click");
        AnalyticsTracker.sendAction("Items_List_Back_Click");
        dialog.goBack();
    }
}
