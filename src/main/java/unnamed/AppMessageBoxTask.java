/*
 * Shows one alert with the text and title last stored in AppUtils.messageText and messageTitle,
 * and an OK button handled by OkClickListener. It must run on the UI thread, and any failure is
 * logged, not thrown.
 */
package unnamed;

import android.app.AlertDialog;

class AppMessageBoxTask implements Runnable {
	@Override
	public void run() {
		try {
			// Reads text and title from AppUtils when it runs, not when posted.
			AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.activity);
			builder.setMessage(AppUtils.messageText);
			builder.setTitle(AppUtils.messageTitle);
			// Back or a tap outside the alert also closes it.
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new OkClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Throwable e) {
			Logger.logMessage("Error: MessageBox1: " + e.toString());
		}
	}
}
