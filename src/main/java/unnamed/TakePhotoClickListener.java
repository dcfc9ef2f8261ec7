/*
 * On a click, sends and logs Take_Picture_Click, then asks the activity to start its picture
 * intent; any Throwable it raises is logged, not rethrown.
 */
package unnamed;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	final MainWindow mainWindow;

	TakePhotoClickListener(final MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Take_Picture_Click");
		Logger.logMessage("Take_Picture_Click");
		try {
			mainWindow.activity.dispatchTakePictureIntent();
		}
		catch (Throwable e) {
			Logger.logMessage("Error: MainWindow:dispatchTakePictureIntent: " + e.toString());
		}
	}
}
