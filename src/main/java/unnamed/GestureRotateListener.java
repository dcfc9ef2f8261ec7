/*
 * Rotate-gesture handler that writes straight into the owning GestureWindow's rotation field.
 * Returning true reports the event as handled.
 */
package unnamed;

class GestureRotateListener extends DefaultRotateListener {
    final GestureWindow owner;


    GestureRotateListener(GestureWindow gestureWindow) {
        owner = gestureWindow;
    }

    @Override
    public boolean onRotate(RotateGesture rotateGesture) {
        // Subtracts the gesture's degrees, so the direction is reversed.
        owner.rotation = owner.rotation - rotateGesture.getRotationDegrees();
        return true;
    }
}
