/*
 * Click handler that records the tap with AnalyticsTracker and Logger, then calls
 * showColorPanel(false) on its edit window; false is what selects opacity mode.
 */
package unnamed;

import android.view.View;

/**
 * Opens the slider in opacity mode, which edits the item's opacity.
 */
class ItemOpacityClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	ItemOpacityClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Opacity_Click");
		Logger.logMessage("UI_Opacity_Click");
		editWindow.showColorPanel(false);
	}
}
