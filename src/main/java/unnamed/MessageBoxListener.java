package unnamed;

import android.content.DialogInterface;

/**
 * Gives the OK button a listener. The owner is kept but never used.
 */
class MessageBoxListener implements DialogInterface.OnClickListener
{
	final MessageBoxTask owner;

	MessageBoxListener(MessageBoxTask p_owner)
	{
		owner = p_owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Nothing more to do. Message box dismisses itself on OK.
	}
}
