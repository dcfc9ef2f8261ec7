/*
 * On a click, sends and logs UI_Close_Toolbar_Click, then shrinks the edit window's toolbar
 * wrapper and hides the brightness/opacity toolbar.
 */
package unnamed;

import android.view.View;

class CloseToolbarClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	CloseToolbarClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("UI_Close_Toolbar_Click");
		Logger.logMessage("UI_Close_Toolbar_Click");
		editWindow.collapseToolbarWrapper();
	}
}
