/*
 * On a click, sends and logs UI_Warp_Click, then has the edit window hand the current item's
 * snapshot to the window manager.
 */
package unnamed;

import android.view.View;

class WarpClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	WarpClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Warp_Click");
		Logger.logMessage("UI_Warp_Click");
		editWindow.warpItem();
	}
}
