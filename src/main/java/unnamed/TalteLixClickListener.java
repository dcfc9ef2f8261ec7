/*
 * Button handler that records the click and then calls the activity's talteLix method. Any
 * throwable from that call is logged instead of reaching click dispatch.
 */
package unnamed;

import android.view.View;

	class TalteLixClickListener implements View.OnClickListener {
		final MainWindow mainWindow;

		TalteLixClickListener(final MainWindow mainWindow) {
			this.mainWindow = mainWindow;
		}

		@Override
		public void onClick(final View v) {
			AnalyticsTracker.sendAction("Dress_Up_Friend_Click");
			Logger.logMessage("Dress_Up_Friend_Click");
			try {
				mainWindow.activity.talteLix();
			} catch (Throwable e) {
				Logger.logMessage("Error: MainWindow:talteLix: " + e.toString());
			}

		}
	}
