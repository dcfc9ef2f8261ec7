/*
 * Forwards touches on the warp canvas to the editor's down, move and up handlers, scaling each
 * coordinate by AppUtils.zoomFactor and rounding it. For example, x = 100.4 at zoom 2 becomes 201.
 * Other actions are ignored. Returning true keeps the gesture's later events coming to this
 * listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class WarpTouchListener implements View.OnTouchListener {

    final WarpFragment owner;

    WarpTouchListener(WarpFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.warpEditor.onTouchDown(Math.round(event.getX() * AppUtils.zoomFactor), Math.round(event.getY() * AppUtils.zoomFactor));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            owner.warpEditor.onTouchMove(Math.round(event.getX() * AppUtils.zoomFactor), Math.round(event.getY() * AppUtils.zoomFactor));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.warpEditor.onTouchUp(Math.round(event.getX() * AppUtils.zoomFactor), Math.round(event.getY() * AppUtils.zoomFactor));
        }
        return true;
    }
}
