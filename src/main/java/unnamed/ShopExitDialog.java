/*
 * Warns that the shop is loading slowly and offers YES to hide the spinner or NO; exceptions are
 * not caught here, so they reach whoever runs it.
 */
package unnamed;

import android.app.AlertDialog;

class ShopExitDialog implements Runnable
{
	@Override
	public void run()
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.activity);
        builder.setMessage("The shop is loading slow. \nDo you want to exit shop?");
        builder.setTitle("Warning");
        builder.setCancelable(true);
        builder.setPositiveButton("YES!", new ShopExitListener(this));
        builder.setNegativeButton("NO", new ShopStayListener(this));

        builder.create().show();
	}
}
