/*
 * Button listener for the exit prompt that ShopExitDialog shows. Whichever button it is attached
 * to, it ignores which and dismisses only that prompt.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * NO keeps the user in the shop: the dialog closes and the spinner stays. The owner is kept but
 * never used.
 */
class ShopStayListener implements DialogInterface.OnClickListener
{
	final ShopExitDialog owner;

	ShopStayListener(ShopExitDialog p_owner)
	{
		owner = p_owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
