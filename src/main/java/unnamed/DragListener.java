/*
 * Pans the gesture window. Each move delta, scaled by the zoom factor, is added to the window's
 * center, which the next matrix rebuild reads.
 */
package unnamed;

import android.graphics.PointF;

class DragListener extends DefaultMoveListener {
    final GestureWindow owner;


    DragListener(GestureWindow gestureWindow) {
        owner = gestureWindow;
    }

    @Override
    public boolean onMove(MoveGesture gesture) {
        PointF delta = gesture.getMoveDelta();
        owner.centerX += delta.x * AppUtils.zoomFactor;
        owner.centerY += delta.y * AppUtils.zoomFactor;
        return true;
    }
}
