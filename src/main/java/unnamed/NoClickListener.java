/*
 * Handles the NO choice of the go-back prompt. It tracks and logs the decision and leaves the
 * items unchanged.
 */
package unnamed;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener {
    final AppWindowManager owner;


    NoClickListener(AppWindowManager appWindowManager) {
        owner = appWindowManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.sendAction("Go_Back_No");
        Logger.logMessage("Go_Back_No: ");
    }
}
