/*
 * Closes the picker dialog on the back key after telling the window manager that sharing is done;
 * back is consumed and other keys pass through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener
{
    final PickerDialog owner;

    DismissKeyListener(PickerDialog owner)
    {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AppUtils.activity.windowManager.onShareDone();
            dialog.dismiss();
            return true;
        }

        return false;
    }
}
