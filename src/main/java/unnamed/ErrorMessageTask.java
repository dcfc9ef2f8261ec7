/*
 * Holds one message and, when run, builds and shows an alert over AppUtils.activity; OK has no
 * listener, so it only closes the box.
 */
package unnamed;

import android.app.AlertDialog;

/**
 * Shows the message in an "Error" box with OK; run on the UI thread by AppUtils.showErrorAlert.
 */
class ErrorMessageTask implements Runnable {
	final String message;

	ErrorMessageTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(AppUtils.activity)
				.setTitle("Error")
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
