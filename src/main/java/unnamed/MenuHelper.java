/*
 * Asks the activity to rebuild its options menu before it is next shown.
 */
package unnamed;

import android.app.Activity;

class MenuHelper
{
	static void invalidateMenu(Activity activity)
	{
        activity.invalidateOptionsMenu();
	}
}
