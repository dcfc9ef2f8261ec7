/*
 * YES handler for the slow-shop warning; its only effect is hiding the activity's spinner.
 */
package unnamed;

import android.content.DialogInterface;

class ShopExitListener implements DialogInterface.OnClickListener
{
	final ShopExitDialog owner;

	ShopExitListener(ShopExitDialog p_owner)
	{
		owner = p_owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.activity.hideSpinner();
	}
}
