/*
 * Callback for a short tap, given coordinates mapped into the item's own pixel space.
 */
package unnamed;

public interface GestureTapListener {
    void onTap(GestureWindow gestureWindow, float x, float y);
}
