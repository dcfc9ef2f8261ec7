/*
 * On a click, sends and logs UI_PlaceItem_Click, then has the edit window end editing and return
 * to placing items.
 */
package unnamed;

import android.view.View;

class Place2ClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	Place2ClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_PlaceItem_Click");
		Logger.logMessage("UI_PlaceItem_Click");
		editWindow.placeItem();
	}
}
