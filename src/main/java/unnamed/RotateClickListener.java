/*
 * Rotate button handler: records the click for analytics and the log, then rotates the model
 * through the screen.
 */
package unnamed;

import android.view.View;

class RotateClickListener implements View.OnClickListener {

	final EditModelWindow screen;

	RotateClickListener(EditModelWindow scr) {
		screen = scr;
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.sendAction("UI_Rotate_Click");
		Logger.logMessage("UI_Rotate_Click");

		screen.rotateModel();
	}

}
