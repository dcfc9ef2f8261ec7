/*
 * Drag detector: ACTION_DOWN copies the event as the baseline, the first MOVE asks the listener to
 * begin, and later MOVEs measure how far the average finger position shifted from the baseline. A
 * move is reported only while pressure stays above 0.67 of the baseline's, and each accepted
 * onMove makes the current event the new baseline, so getMoveDelta is the shift since the last
 * accepted move. UP or CANCEL ends the gesture and resets.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGesture extends GestureBase
{
    /**
     * Shared zero delta returned when the finger count changes; it must not be modified through
     * getMoveDelta.
     */
    private static final PointF ZERO = new PointF();
    
    private PointF currFocus;
    private PointF prevFocus;
    private PointF totalMove = new PointF();
    private PointF moveDelta = new PointF();
    
    private final MoveListener listener;
    
    public MoveGesture(Context context, MoveListener listener)
    {
        super(context);
        this.listener = listener;
    }
    
    @Override
    protected void onStartAction(int action, MotionEvent event)
    {
        switch (action) {
            
            case MotionEvent.ACTION_DOWN:
                reset();
                startEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateEvents(event);
                break;
                
            case MotionEvent.ACTION_MOVE:
                inProgress = listener.onMoveBegin(this);
                break;
        }
    }
    
    @Override
    protected void onContinueAction(int action, MotionEvent event)
    {
        switch (action) {
            
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMoveEnd(this);
                reset();
                break;
                
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                
                // E.g. baseline pressure 0.6 and current 0.3 gives 0.5, below 0.67, so no move is
                // reported and the baseline stays.
                if ((currentPressure / startPressure) > 0.67f) {
                    if (listener.onMove(this)) {
                        startEvent.recycle();
                        startEvent = MotionEvent.obtain(event);
                    }
                }
                
                break;
        }
    }
    
    @Override
    protected void updateEvents(MotionEvent event)
    {
        super.updateEvents(event);

        MotionEvent prev = startEvent;
        currFocus = computeFocus(event);
        prevFocus = computeFocus(prev);

        // A change in pointer count would make the focus jump, so no movement is reported then
        final boolean pointerCountChanged =
                prev.getPointerCount() != event.getPointerCount();

        moveDelta = pointerCountChanged ? ZERO :
                new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

        totalMove.x += moveDelta.x;
        totalMove.y += moveDelta.y;
    }

    /**
     * Average of all pointer positions, e.g. fingers at (0,0) and (100,50) give (50,25).
     */
    private PointF computeFocus(MotionEvent event)
    {
        float x = 0, y = 0;
        int count = event.getPointerCount();

        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        return new PointF(x / count, y / count);
    }

    public PointF getMoveDelta()
    {
        return this.moveDelta;
    }
}
