/*
 * Handles the warp screen's apply button: it records a "Warp Apply" analytics action, then starts
 * the editor's export.
 */
package unnamed;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final WarpFragment owner;

    ApplyClickListener(WarpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendAction("Warp Apply");
        owner.warpEditor.startExport();
    }
}
