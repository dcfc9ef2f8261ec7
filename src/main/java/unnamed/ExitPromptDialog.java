/*
 * Asks the user to confirm leaving the app, with Exit and Cancel sharing one ExitPromptListener.
 * As a Runnable it can be posted to the UI thread, where Android requires dialogs to be shown.
 */
package unnamed;

import android.app.AlertDialog;

class ExitPromptDialog implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            ExitPromptListener listener = new ExitPromptListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.activity);

            builder.setMessage("Are you sure you want to exit the app?")
                    .setPositiveButton("Exit", listener)
                    .setNegativeButton("Cancel", listener)
                    .show();
        }
        catch(Throwable e)
        {
            Logger.logMessage("Error: ShowWantToExit: " + e.toString());
            AppUtils.logError(e.toString());
        }
    }
}
