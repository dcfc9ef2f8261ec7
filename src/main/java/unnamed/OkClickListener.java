/*
 * Dialog button handler holding its AppMessageBoxTask; clicking it does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final AppMessageBoxTask runnable;

	OkClickListener(AppMessageBoxTask task) {
		runnable = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
