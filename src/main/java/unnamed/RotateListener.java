/*
 * Callbacks RotateGesture makes to begin, report and end a rotation.
 */
package unnamed;

public interface RotateListener
{
    public boolean onRotate(RotateGesture detector);

    public boolean onRotateBegin(RotateGesture detector);

    public void onRotateEnd(RotateGesture detector);
}
