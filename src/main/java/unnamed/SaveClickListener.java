/*
 * On a click, sends and logs Saving, then has the edit window save the image, showing the dialog
 * on success.
 */
package unnamed;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	SaveClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Saving");
		Logger.logMessage("Saving");
		editWindow.saveImage();
	}
}
