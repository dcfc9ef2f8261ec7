/*
 * Click handler for a reset button in the model editing window; it logs the action to analytics
 * and the logger, then calls the window manager's resetModel.
 */
package unnamed;

import android.view.View;

class ResetModelClickListener implements View.OnClickListener {

	final EditModelWindow screen;
	
	ResetModelClickListener(EditModelWindow scr) {

		screen = scr;
	}

	@Override
	public void onClick(View arg0) {

		AnalyticsTracker.sendAction("Back_Reset");
		Logger.logMessage("Back_Reset");
		// Records the click, then returns to the previous window.
		screen.activity.windowManager.resetModel();
	}
}
