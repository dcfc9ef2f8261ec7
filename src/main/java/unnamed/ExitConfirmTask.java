/*
 * Runnable that shows a confirmation dialog with Exit and Cancel buttons. One ExitDialogListener
 * handles both buttons, and it holds this task so it can reach the activity. Any failure while
 * building or showing the dialog is caught, logged twice and swallowed.
 */
package unnamed;

import android.app.AlertDialog;

import talteLix.TalteLix;

public class ExitConfirmTask implements Runnable {
    final TalteLix activity;
    public ExitConfirmTask(TalteLix activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ExitDialogListener listener = new ExitDialogListener(this);
            // The dialog is built on AppUtils.talteLix, not on the activity field.
            AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.talteLix);
            builder.setMessage("Are you sure you want to cancel dress up friend?")
                    .setPositiveButton("Exit", listener)
                    .setNegativeButton("Cancel", listener)
                    .show();
        } catch (Throwable th) {
            Logger.logMessage("Error: ShowWantToExitTalteLix: " + th.toString());
            AppUtils.logError(th.toString());
        }
    }
}
