/*
 * On a click, sends and logs Delete_Active_Item, then has the edit window remove the current item
 * and return to placing.
 */
package unnamed;

import android.view.View;

class DeleteItem2ClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	DeleteItem2ClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Delete_Active_Item");
		Logger.logMessage("Delete_Active_Item");
		editWindow.deleteItem();
	}
}
