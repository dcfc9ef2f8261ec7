/*
 * Multiplies the window's scale by each pinch factor and clamps the result to the range 0.01 to
 * maxScale. For example, 1.2 times 1.5 gives 1.8, which becomes 1.5.
 */
package unnamed;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final GestureWindow owner;


    ScaleListener(GestureWindow gestureWindow) {
        owner = gestureWindow;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        owner.scale *= detector.getScaleFactor();
        owner.scale = Math.max(0.01f, Math.min(owner.scale, owner.maxScale));
        return true;
    }
}
