/*
 * Handles the next button: records the click, switches to the edit view, starts its history and
 * places the item, in that order.
 */
package unnamed;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final EditModelWindow screen;

	NextClickListener(EditModelWindow scr) {
		screen = scr;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.sendAction("UI_Next_Click");
		Logger.logMessage("UI_Next_Click");

		screen.activity.windowManager.showEditView();
		screen.activity.windowManager.history.start();
		screen.activity.windowManager.editView.placeItem();
	}
}
