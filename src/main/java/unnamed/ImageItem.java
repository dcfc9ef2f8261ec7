package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Holds one layer's bitmap, transform matrix, size, flip and display settings, plus a WarpSettings
 * that points back to it. draw hands the brightness, opacity and this item's paint to
 * AppUtils.applyAlphaAndTint.
 */
public class ImageItem{
    public Bitmap bitmap;
    public Matrix matrix;
    public String name;
    public int width,height;
    public GestureWindow grid;
    public boolean flipped;
    public boolean showPreview = true;
    public float brightness = 0;
    public float opacity = 1.0f;

    public Paint paint = new Paint();

    public WarpSettings warpState = new WarpSettings(this);

    public void draw() {
        // Brightness is rounded to whole units; for example, 44.6 becomes 45.
        AppUtils.applyAlphaAndTint(Math.round(brightness), opacity,paint);
    }
}
