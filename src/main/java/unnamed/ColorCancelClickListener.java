/*
 * On a click, sends and logs UI_Color_Cancel, then has the edit window restore the value saved
 * when the slider opened.
 */
package unnamed;

import android.view.View;

class ColorCancelClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	ColorCancelClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Color_Cancel");
		Logger.logMessage("UI_Color_Cancel");
		editWindow.cancelColor();
	}
}
