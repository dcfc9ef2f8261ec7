/*
 * Base for two-pointer gesture detectors. On each update it records the vector from the first to
 * the second pointer, once in the stored start event and once in the current event, for subclasses
 * to compare. It also converts pointer positions to screen coordinates and tests them against the
 * system edge slop.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends GestureBase {
    protected float prevDeltaX;
    protected float prevDeltaY;
    protected float deltaX;
    protected float deltaY;
    private float maxX;
    private float maxY;
    private float lastY;
    private float lastX;
    private final float edgeSlop;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        // Edge slop in pixels for this display, read once from the view configuration.
        this.edgeSlop = config.getScaledEdgeSlop();
    }

    @Override
    protected void updateEvents(MotionEvent event) {
        // Both the start event and the current event must carry at least two pointers, since index
        // 1 is read from each. Example: pointers at (100,200) and (300,250) give deltaX 200 and
        // deltaY 50.
        super.updateEvents(event);
        MotionEvent previous = this.startEvent;
        this.lastX = -1.0F;
        this.lastY = -1.0F;
        float px0 = previous.getX(0);
        float py0 = previous.getY(0);
        float px1 = previous.getX(1);
        float py1 = previous.getY(1);
        this.prevDeltaX = px1 - px0;
        this.prevDeltaY = py1 - py0;
        float cx0 = event.getX(0);
        float cy0 = event.getY(0);
        float cx1 = event.getX(1);
        float cy1 = event.getY(1);
        this.deltaX = cx1 - cx0;
        this.deltaY = cy1 - cy0;
    }

    protected static float getWindowX(MotionEvent event, int pointerIndex) {
        // Raw minus local position gives the view's offset on screen, which is added to the
        // pointer's local position. Example: rawX 500 and getX 400 give offset 100, so pointer 1
        // at 250 maps to 350. An index beyond the pointer count yields 0.
        float windowX = event.getRawX() - event.getX();
        return pointerIndex < event.getPointerCount() ? windowX + event.getX(pointerIndex) : 0.0F;
    }

    protected static float getWindowY(MotionEvent event, int pointerIndex) {
        float windowY = event.getRawY() - event.getY();
        return pointerIndex < event.getPointerCount() ? windowY + event.getY(pointerIndex) : 0.0F;
    }

    // True when either of the first two pointers lies within the edge slop of the screen.
    protected boolean isTouchingEdge(MotionEvent event) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // The limits are recomputed from the current display size on every call, so a change of
        // orientation is picked up.
        this.maxX = displayMetrics.widthPixels - this.edgeSlop;
        this.maxY = displayMetrics.heightPixels - this.edgeSlop;
        float edgeSlopCache = this.edgeSlop;
        float maxXCache = this.maxX;
        float maxYCache = this.maxY;
        float x0 = event.getRawX();
        float y0 = event.getRawY();
        float x1 = getWindowX(event, 1);
        float y1 = getWindowY(event, 1);
        boolean touchingEdge0 = x0 < edgeSlopCache || y0 < edgeSlopCache || x0 > maxXCache || y0 > maxYCache;
        boolean touchingEdge1 = x1 < edgeSlopCache || y1 < edgeSlopCache || x1 > maxXCache || y1 > maxYCache;
        return touchingEdge0 || touchingEdge1;
    }
}
