/*
 * Handles the back button while categories are shown: reports the click, then hides the items
 * dialog and enters the item placement state.
 */
package unnamed;

import android.view.View;

class CloseItemsClickListener implements View.OnClickListener
{
    final ItemsDialog dialog;
    
    CloseItemsClickListener(ItemsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.sendAction("Close Items Dlg Click");
        Logger.logMessage("Close_Items_Dlg_Click");
        dialog.hideForPlacement();
    }
}
