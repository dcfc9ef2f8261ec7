/*
 * Gives the warp screen's toolbar a click handler whose body does nothing.
 */
package unnamed;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

    final WarpFragment owner;

    ToolbarClickListener(WarpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
