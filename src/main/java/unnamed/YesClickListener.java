/*
 * Handles the YES choice of the go-back prompt by having the window manager discard every item
 * except the first.
 */
package unnamed;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {
    final AppWindowManager owner;


    YesClickListener(AppWindowManager appWindowManager) {
        owner = appWindowManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.discardOtherItems();
    }
}
