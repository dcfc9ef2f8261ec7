/*
 * Turns touches on a view into a transform for one image item. The scale and drag listeners update
 * the scale and center fields. After every event the item's own Matrix is rebuilt from those
 * fields: scale (negated in x when flipped), then rotation about the scaled half-size, then
 * translation. setItem or setItemAt must run first, because they bind the matrix. fitToView fits
 * and centers the item on the screen. A short tap is mapped back through the inverted matrix and
 * reported to the tap listener.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.TorneNo.MyNewLook;

import ui.views.ViewClass;

public class GestureWindow implements View.OnTouchListener {

    ViewClass view;
    /**
     * Copied from the item's showPreview. When true the matrix uses rotation, otherwise it uses
     * baseRotation.
     */
    boolean fixedRotation;
    ImageItem currentItem;
    boolean touchEnabled;
    private GestureTapListener tapListener;
    /**
     * Upper bound that ScaleListener applies, 1.5 by default.
     */
    public float maxScale;
    /**
     * The current item's own Matrix object, so rebuilding it here changes the item. It is null
     * until an item is set, and handleTouch then ignores events.
     */
    private Matrix matrix;
    float scale;
    float rotation;
    /**
     * Rotation used when fixedRotation is false. Within this class only setItemAt and rotateBy
     * change it.
     */
    private float baseRotation;
    /**
     * Center of the scaled item in view pixels. The matrix translation is this center minus half
     * the scaled size.
     */
    float centerX;
    float centerY;
    private PointF downPoint;
    private PointF lastPoint;
    private ScaleGestureDetector scaleDetector;
    private RotateGesture rotateDetector;
    private MoveGesture dragDetector;
    private int width;
    private int height;
    /**
     * Usable screen area. setItem scales it by zoomFactor, while setItemAt uses the raw screen
     * size; fitToView reads it.
     */
    private int freeWidth;
    private int freeHeight;
    MyNewLook activity;

    public GestureWindow(ViewClass view) {
        // view is nulled first and assigned the argument near the end. The touch listener attaches
        // only when view is not null.
        this.view = null;
        fixedRotation = false;
        currentItem = null;
        touchEnabled = false;
        maxScale = 1.5f;
        matrix = null;
        scale = 1.0f;
        rotation = 0.0f;
        baseRotation = 0.0f;
        centerX = 0.0f;
        centerY = 0.0f;
        downPoint = new PointF();
        lastPoint = new PointF();
        activity = AppUtils.activity;
        this.view = view;
        initDetectors();
        attachTouchListener();
    }

    public void setView(ViewClass view) {
        this.view = view;
        attachTouchListener();
    }

    public void initDetectors() {
        scaleDetector = new ScaleGestureDetector(this.activity, new ScaleListener(this));
        rotateDetector = new RotateGesture(this.activity, new GestureRotateListener(this));
        dragDetector = new MoveGesture(this.activity, new DragListener(this));
    }

    public void setTapListener(GestureTapListener listener) {
        tapListener = listener;
    }

    /**
     * With fit true, fitToView resets scale, position and rotation. With fit false, the earlier
     * scale, center and rotation fields carry over to the new item.
     */
    public void setItem(ImageItem item, boolean fit, boolean shrinkTall) {
        fixedRotation = item.showPreview;
        matrix = item.matrix;
        currentItem = item;
        width = currentItem.width;
        height = currentItem.height;
        this.freeWidth = Math.round(((float) AppUtils.screenWidth) * AppUtils.zoomFactor);
        this.freeHeight = Math.round(((float) AppUtils.screenHeight) * AppUtils.zoomFactor);
        if (fit) {
            fitToView(shrinkTall);
        }
    }

    /**
     * x and y are offsets of the center from the item's half size, so getCenter returns them
     * again. Example: width 200 and x 30 give centerX 130, and getCenter gives 130 - 100 = 30.
     * Integer division means an odd width of 201 also uses 100.
     */
    public void setItemAt(ImageItem item, float rot, float s, float x, float y) {
        fixedRotation = item.showPreview;
        matrix = item.matrix;
        currentItem = item;
        width = currentItem.width;
        height = currentItem.height;
        this.freeWidth = AppUtils.screenWidth;
        this.freeHeight = AppUtils.screenHeight;
        // Rebuilt from scratch in three steps. First scale, then rotation about the scaled center
        // (margX, margY), then translation so that center lands on (centerX, centerY).
        matrix.reset();
        scale = s;
        centerX = ((float) (width / 2)) + x;
        centerY = ((float) (height / 2)) + y;
        rotation = rot;
        baseRotation = rot;
        float margX = scaledHalfWidth();
        float margY = scaledHalfHeight();
        float translateX = centerX - margX;
        float translateY = centerY - margY;
        float mx = 1.0f;
        float shiftX = 0.0f;
        float shiftY = 0.0f;
        // When flipped is set the image is mirrored by a negative x scale, which puts it left of
        // its origin. It is shifted back by the scaled width along the rotated x axis. Example:
        // width 200, scale 0.5, rotation 0 gives shiftX 100, shiftY 0.
        if (currentItem.flipped) {
            mx = -1.0f;
            float dx = currentItem.width * scale;
            // 0.017453292519943295 is pi/180, which converts degrees to radians.
            shiftX = ((float) Math.cos(((double) rotation) * 0.017453292519943295d)) * dx;
            shiftY = currentItem.width * scale * ((float) Math.sin(((double) rotation) * 0.017453292519943295d));
        }
        matrix.postScale(mx * scale, scale);
        if (fixedRotation) {
            matrix.postRotate(rotation, margX, margY);
        } else {
            matrix.postRotate(baseRotation, margX, margY);
        }
        matrix.postTranslate(shiftX + translateX, shiftY + translateY);
    }

    /**
     * Same rebuild order and flip shift as setItemAt, from the current fields. The shift uses
     * getRotation, so it follows whichever angle is active.
     */
    public void updateMatrix() {
        float shiftX;
        float margX = scaledHalfWidth();
        float margY = scaledHalfHeight();
        float translateX = centerX - margX;
        float translateY = centerY - margY;
        matrix.reset();
        float mx = 1.0f;
        float shiftY;
        if (currentItem.flipped) {
            mx = -1.0f;
            float dx = currentItem.width * scale;
            shiftX = ((float) Math.cos(((double) getRotation()) * 0.017453292519943295d)) * dx;
            shiftY = currentItem.width * scale * ((float) Math.sin(((double) getRotation()) * 0.017453292519943295d));
        } else {
            shiftY = 0.0f;
            shiftX = 0.0f;
        }
        matrix.postScale(mx * scale, scale);
        if (fixedRotation) {
            matrix.postRotate(rotation, margX, margY);
        } else {
            matrix.postRotate(baseRotation, margX, margY);
        }
        matrix.postTranslate(shiftX + translateX, shiftY + translateY);
    }

    public void fitToView(boolean shrinkTall) {
        matrix.reset();
        float availableWidth = (float) this.freeWidth;
        float availableHeight = ((float) this.freeHeight) - (((float) AppUtils.toolbarHeight) * AppUtils.zoomFactor);
        // The scale is the smaller of the width and height ratios against the usable area, capped
        // at 1. With shrinkTall, an unscaled height above half the usable height halves the scale
        // instead and skips the cap.
        scale = Math.min(availableWidth / ((float) this.width), availableHeight / ((float) this.height));
        if (shrinkTall && height > availableHeight / 2.0f) {
            scale = scale / 2;
        } else if (scale > 1.0f) {
            scale = 1.0f;
        }
        matrix.setScale(scale, scale);
        // Example: a 1080x1920 area with a 174 px toolbar leaves 1746 px of height. An item of
        // 2000x1000 gets scale min(0.54, 1.746) = 0.54, shiftX 0 and shiftY (1746 - 540) / 2 =
        // 603, so the center is (540, 873).
        float freeWidth = availableWidth - (((float) this.width) * scale);
        float freeHeight = availableHeight - (((float) this.height) * scale);
        float shiftX = freeWidth / 2.0f;
        float shiftY = freeHeight / 2.0f;
        matrix.postTranslate(shiftX, shiftY);
        centerX = shiftX + scaledHalfWidth();
        centerY = shiftY + scaledHalfHeight();
        // rotation is set to 0, so the postRotate below leaves the matrix unchanged. baseRotation
        // is not reset.
        rotation = 0.0f;
        matrix.postRotate(rotation);
        view.invalidate();
    }

    /**
     * Wraps values of 360 or more down once, for example 350 + 20 = 370 becomes 10. Negative
     * results are kept as they are. This rebuild always uses baseRotation, even when fixedRotation
     * is set.
     */
    public void rotateBy(float degrees) {
        baseRotation += degrees;
        if (baseRotation >= 360.0f) {
            baseRotation -= 360.0f;
        }
        float margX = scaledHalfWidth();
        float margY = scaledHalfHeight();
        float translateX = centerX - margX;
        float translateY = centerY - margY;
        float mx = 1.0f;
        float shiftX = 0.0f;
        float shiftY = 0.0f;
        if (currentItem.flipped) {
            mx = -1.0f;
            float dx = currentItem.width * scale;
            shiftX = ((float) Math.cos(((double) baseRotation) * 0.017453292519943295d)) * dx;
            shiftY = currentItem.width * scale * ((float) Math.sin(((double) baseRotation) * 0.017453292519943295d));
        }
        matrix.reset();
        matrix.postScale(mx * scale, scale);
        matrix.postRotate(baseRotation, margX, margY);
        matrix.postTranslate(shiftX + translateX, shiftY + translateY);
    }

    private void attachTouchListener() {
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    private float scaledHalfWidth() {
        return (((float) width) * scale) / 2.0f;
    }

    private float scaledHalfHeight() {
        return (((float) height) * scale) / 2.0f;
    }

    public boolean handleTouch(View v, MotionEvent ev) {
        if (matrix != null) {
            // The detectors run first so their listeners update scale and center before the matrix
            // is rebuilt from them.
            scaleDetector.onTouchEvent(ev);
            rotateDetector.onTouchEvent(ev);
            dragDetector.onTouchEvent(ev);
            float margX = scaledHalfWidth();
            float margY = scaledHalfHeight();
            float translateX = centerX - margX;
            float translateY = centerY - margY;
            float mx = 1.0f;
            float shiftX = 0.0f;
            float shiftY = 0.0f;
            matrix.reset();
            if (currentItem.flipped) {
                mx = -1.0f;
                float dx = currentItem.width * scale;
                shiftX = ((float) Math.cos(((double) getRotation()) * 0.017453292519943295d)) * dx;
                shiftY = currentItem.width * scale * ((float) Math.sin(((double) getRotation()) * 0.017453292519943295d));
            }
            matrix.postScale(mx * scale, scale);
            if (fixedRotation) {
                matrix.postRotate(rotation, margX, margY);
            } else {
                matrix.postRotate(baseRotation, margX, margY);
            }
            matrix.postTranslate(shiftX + translateX, shiftY + translateY);
            lastPoint = new PointF(ev.getX(), ev.getY());
            // getAction is compared whole, so only the first finger's down and the last finger's
            // up match. Other pointers arrive as pointer-down and pointer-up actions.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.set(lastPoint);
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // A tap is an up within 3 px of the down point on each axis. For example, a 2 px
                // drift counts and a 3 px drift does not.
                int dx = (int) Math.abs(lastPoint.x - downPoint.x);
                int dy = (int) Math.abs(lastPoint.y - downPoint.y);
                if (dx < 3 && dy < 3) {
                    view.performClick();
                    if (tapListener != null) {
                        // Inverting the freshly rebuilt matrix maps the touch into the item's
                        // unscaled, unrotated pixels. The result is then multiplied by zoomFactor.
                        Matrix invert = new Matrix();
                        matrix.invert(invert);
                        float[] points = new float[]{ev.getX(), ev.getY()};
                        invert.mapPoints(points);
                        tapListener.onTap(this, points[0] * AppUtils.zoomFactor, points[1] * AppUtils.zoomFactor);
                    }
                }
            }
            view.invalidate();
        }
        return true;
    }

    /**
     * Any Throwable is logged and the event is reported as not handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        try {
            return handleTouch(v, ev);
        } catch (Throwable ex) {
            Logger.logMessage("Error: GestureWindow:onTouch: " + ex.toString());
            return false;
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (!enabled && view != null) {
            view.setOnTouchListener(this);
        }
    }

    /**
     * Returns the angle that drives the matrix: rotation when fixedRotation is set, baseRotation
     * otherwise.
     */
    public float getRotation() {
        return fixedRotation ? rotation : baseRotation;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Reverses setItemAt's offsets and returns a new point on each call.
     */
    public PointF getCenter() {
        return new PointF(centerX - ((float) (width / 2)), centerY - ((float) (height / 2)));
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
