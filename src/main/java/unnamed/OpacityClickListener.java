/*
 * Handles the opacity button: it records a "Warp Opacity" analytics action, then toggles the
 * editor's ghost view.
 */
package unnamed;

import android.view.View;

class OpacityClickListener implements View.OnClickListener {

    final WarpFragment owner;

    OpacityClickListener(WarpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendAction("Warp Opacity");
        owner.warpEditor.toggleGhost();
    }
}
