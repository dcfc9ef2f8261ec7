package unnamed;

import android.view.View;

/**
 * Opens the slider in brightness mode, which edits the item's brightness.
 */
class BrightnessClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	BrightnessClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Brightness_Click");
		Logger.logMessage("UI_Brightness_Click");
		editWindow.showColorPanel(true);
	}
}
