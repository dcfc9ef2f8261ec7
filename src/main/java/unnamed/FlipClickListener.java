/*
 * On a click, sends and logs UI_Flip_Click, then has the edit window flip the current item and
 * redraw it.
 */
package unnamed;

import android.view.View;

class FlipClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	FlipClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Flip_Click");
		Logger.logMessage("UI_Flip_Click");
		editWindow.flipItem();
	}
}
