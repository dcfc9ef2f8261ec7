/*
 * Handles both exit-prompt buttons: Exit records the choice, clears cached images and then closes
 * the app; Cancel only records it.
 */
package unnamed;

import android.content.DialogInterface;

class ExitPromptListener implements DialogInterface.OnClickListener
{
	final ExitPromptDialog owner;

	ExitPromptListener(ExitPromptDialog p_owner)
	{
		owner = p_owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any other button value, such as a neutral button, falls through with no action.
		switch(which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			AnalyticsTracker.sendAction("Android: ShowWantToExit: Exit");
			Logger.logMessage("Android: ShowWantToExit: Exit");
			AppUtils.clearCachedImages();
			AppUtils.activity.exitApp();
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			AnalyticsTracker.sendAction("Android: ShowWantToExit: Cancel");
			Logger.logMessage("Android: ShowWantToExit: Cancel");
			break;		    			    
		}
	}
}
