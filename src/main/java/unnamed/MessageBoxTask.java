/*
 * Shows a cancelable OK dialog whose text and title are read from AppUtils fields when run, so
 * they must be set first; the context is AppUtils.talteLix. Failures are logged as errors.
 */
package unnamed;

import WebAppInterface.WebAppInterface;

import android.app.AlertDialog;

public class MessageBoxTask implements Runnable
{
	final WebAppInterface owner;

	public MessageBoxTask(WebAppInterface p_owner)
	{
		owner = p_owner;
	}

	@Override
	public void run()
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.talteLix);
			builder.setMessage(AppUtils.messageText);
			builder.setTitle(AppUtils.messageTitle);
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new MessageBoxListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Throwable e)
		{
			Logger.logMessage("Error: MessageBox1: " + e.toString());
		}
	}
}
