/*
 * Stores one message; run() shows it over AppUtils.activity and has to happen on the UI thread.
 */
package unnamed;

import android.widget.Toast;

/**
 * Shows the message as a long toast; run on the UI thread by AppUtils.showErrorToast.
 */
class ErrorToastTask implements Runnable {
	final String message;

	ErrorToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(AppUtils.activity, message, Toast.LENGTH_LONG).show();
	}
}
