/*
 * Click handler that records the tap with both AnalyticsTracker and Logger, then asks the
 * activity's windowManager to go back to the model.
 */
package unnamed;

import android.view.View;

/**
 * Leaves the item editor and returns to the model screen.
 */
class BackToModelClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	BackToModelClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Back_To_Model_Click");
		Logger.logMessage("Back_To_Model_Click");
		editWindow.activity.windowManager.goBackToModel();
	}
}
