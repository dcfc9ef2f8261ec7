/*
 * On a click, sends and logs UI_Color_Done, then has the edit window keep the slider's value and
 * leave the slider.
 */
package unnamed;

import android.view.View;

class ColorDoneClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	ColorDoneClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Color_Done");
		Logger.logMessage("UI_Color_Done");
		editWindow.confirmColor();
	}
}
