/*
 * Two-finger rotation detector: a second finger down sets the baseline, and onRotateBegin is
 * called at once unless a finger is at the screen edge, in which case it waits for a move off the
 * edge. While in progress, moves are reported when pressure stays above 0.67 of the baseline's,
 * and onRotate returning true rebases the baseline; a finger lifting or cancel ends it.
 * getRotationDegrees compares the deltaX/deltaY vectors of the previous and current events.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGesture extends TwoFingerGestureDetector
{
    private final RotateListener listener;
    private boolean beginDeferred;

    public RotateGesture(Context context, RotateListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override protected void onStartAction(int action, MotionEvent event)
    {
        switch (action) {

            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                startEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateEvents(event);
                // beginDeferred holds while a finger touches the screen edge; onRotateBegin waits for it
                // to clear.
                beginDeferred = isTouchingEdge(event);

                if (!beginDeferred) {
                    inProgress = listener.onRotateBegin(this);
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (beginDeferred) {
                    beginDeferred = isTouchingEdge(event);

                    if (!beginDeferred) {
                        inProgress = listener.onRotateBegin(this);
                    }
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:

                if (!beginDeferred) {
                }
                break;
        }
    }

    @Override protected void onContinueAction(int action, MotionEvent event)
    {
        switch (action) {

            case MotionEvent.ACTION_CANCEL:

                if (!beginDeferred) {
                    listener.onRotateEnd(this);
                }

                reset();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                updateEvents(event);

                if (!beginDeferred) {
                    listener.onRotateEnd(this);
                }

                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                updateEvents(event);

                if ((currentPressure / startPressure) > 0.67f) {
                    // True makes the current event the new baseline, so the next angle is measured
                    // from here.
                    if (listener.onRotate(this)) {
                        startEvent.recycle();
                        startEvent = MotionEvent.obtain(event);
                    }
                }

                break;
        }
    }

    @Override protected void reset()
    {
        super.reset();
        // Clearing beginDeferred keeps a pending begin from carrying into the next gesture.
        beginDeferred = false;
    }

    /**
     * Return the rotation difference from the previous rotate event to the current
     * event.
     *
     * @return The rotation difference in degrees.
     */
    public float getRotationDegrees()
    {
        // Previous angle minus current, in radians, then converted: e.g. previous 90° and current
        // 60° give 30. The difference is not wrapped, so crossing ±180° can give values near 360.
        return (float)((Math.atan2(prevDeltaY, prevDeltaX)
        - Math.atan2(deltaY, deltaX)) * 180 / Math.PI);
    }
}
