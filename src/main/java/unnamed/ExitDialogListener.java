/*
 * Handles the exit dialog's buttons: the positive button logs and calls onPhotoSelectCancel on the
 * owning task's activity, and the negative button only logs.
 */
package unnamed;

import android.content.DialogInterface;

// handles the buttons of the exit confirmation dialog
class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitConfirmTask task;
    ExitDialogListener(ExitConfirmTask task) {
        this.task = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other which value matches neither case and is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Logger.logMessage("ShowWantToExitTalteLix: Exit");
                task.activity.onPhotoSelectCancel();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                Logger.logMessage("ShowWantToExitTalteLix: Cancel");
                break;
        }
    }
}
