/*
 * Handles the reset button: it records a "Warp Undo" analytics action, then undoes the editor's
 * last change.
 */
package unnamed;

import android.view.View;

class UndoClickListener implements View.OnClickListener {

    final WarpFragment owner;

    UndoClickListener(WarpFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.sendAction("Warp Undo");
        owner.warpEditor.undo();
    }
}
