package unnamed;

/**
 * Accepts every rotation but never rebases, so angles run from the start event.
 */
public class DefaultRotateListener implements RotateListener
{
    public boolean onRotate(RotateGesture detector)
    {
        return false;
    }

    public boolean onRotateBegin(RotateGesture detector)
    {
        return true;
    }

    public void onRotateEnd(RotateGesture detector)
    {
        // Do nothing, overridden implementation may be used
    }
}
