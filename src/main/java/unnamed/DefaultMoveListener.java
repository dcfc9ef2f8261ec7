/*
 * No-op MoveListener for subclassing: accepts every gesture start but reports no moves, so
 * MoveGesture never replaces its baseline event.
 */
package unnamed;

public class DefaultMoveListener implements MoveListener
{
    public boolean onMove(MoveGesture gestureDetector)
    {
        return false;
    }

    public boolean onMoveBegin(MoveGesture gestureDetector)
    {
        return true;
    }

    public void onMoveEnd(MoveGesture gestureDetector)
    {
        // Do nothing, overridden implementation may be used
    }
}
