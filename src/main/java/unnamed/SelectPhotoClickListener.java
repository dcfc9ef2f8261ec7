/*
 * On a click, sends and logs the gallery action, then asks the activity to show its file selection
 * dialog; any Throwable it raises is logged, not rethrown.
 */
package unnamed;

import android.view.View;

class SelectPhotoClickListener implements View.OnClickListener {
	final MainWindow mainWindow;

	SelectPhotoClickListener(final MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public void onClick(final View V) {
		AnalyticsTracker.sendAction("Select_Pic_From_Gallery_Click");
		Logger.logMessage("Select_Pic_From_Gallery_Click");
		
		try {
			mainWindow.activity.ShowSelectFileDlg();
		}
		catch (Throwable e) {
			Logger.logMessage("Error: MainWindow:ShowSelectFileDlg: " + e.toString());
		}
	}
}
