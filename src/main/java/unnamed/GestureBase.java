/*
 * Base for touch gesture detectors: onTouchEvent sends each masked action to onStartAction until a
 * subclass sets inProgress, then to onContinueAction, and always reports the event as consumed.
 * Subclasses keep a copy of the gesture's baseline event and of the latest event; updateEvents
 * replaces the latest copy and derives the elapsed time and both pressures from the pair, while
 * reset recycles both copies and clears inProgress.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public abstract class GestureBase
{
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent startEvent;
    protected MotionEvent currentEvent;
    protected float currentPressure;
    protected float startPressure;
    protected long timeDelta;
    
    public GestureBase(Context context)
    {
        this.context = context;
    }

    protected abstract void onStartAction(int action, MotionEvent event);
    protected abstract void onContinueAction(int action, MotionEvent event);
    
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        // Masking strips the pointer index bits, so a second finger arrives as plain
        // ACTION_POINTER_DOWN.
        int actionCode = action & MotionEvent.ACTION_MASK;

        if (!inProgress) {
            onStartAction(actionCode, event);
        } else {
            onContinueAction(actionCode, event);
        }
        
        return true;
    }
    
    protected void updateEvents(MotionEvent event)
    {
        // startEvent must already be set, since it is read here without a null check.
        MotionEvent prev = startEvent;

        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        
        currentEvent = MotionEvent.obtain(event);
        timeDelta = event.getEventTime() - prev.getEventTime();
        
        int currIndex = event.getActionIndex();
        currentPressure = event.getPressure(currIndex);
        
        int startInd = prev.getActionIndex();
        startPressure = prev.getPressure(startInd);
    }
    
    protected void reset()
    {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        
        inProgress = false;
    }
}
