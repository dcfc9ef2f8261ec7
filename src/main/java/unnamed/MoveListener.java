/*
 * Callbacks MoveGesture makes to begin, report and end a drag.
 */
package unnamed;

public interface MoveListener
{
    public boolean onMove(MoveGesture gestureDetector);

    public boolean onMoveBegin(MoveGesture gestureDetector);

    public void onMoveEnd(MoveGesture gestureDetector);
}
