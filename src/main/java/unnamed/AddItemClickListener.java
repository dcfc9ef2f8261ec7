/*
 * On a click, sends and logs the Add_Item_Click action, then has the activity's window manager
 * refresh its menu.
 */
package unnamed;

import android.view.View;

class AddItemClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	AddItemClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Add_Item_Click");
		Logger.logMessage("Add_Item_Click");
		editWindow.activity.windowManager.refreshMenu();
	}
}
