package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

public class ImageManager {
    public ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    public ImageItem current = null;

    /**
     * Identity matrix, so the item starts untransformed.
     */
    public ImageItem addItemFromBitmap(Bitmap bitmap, String name) {
        Matrix matrix = new Matrix();
        matrix.reset();
        return addItem( bitmap, name, matrix);
    }


    /**
     * bitmap must not be null. The new item becomes current; only the first item added gets
     * showPreview cleared.
     */
    public ImageItem addItem( Bitmap bitmap, String name, Matrix matrix){
        ImageItem ii = new ImageItem();
        ii.bitmap = bitmap;
        ii.matrix = matrix;
        ii.name = name;
        items.add(ii);
        ii.width = bitmap.getWidth();
        ii.height = bitmap.getHeight();
        current = ii;
        if (items.size() == 1) {
            ii.showPreview = false;
        }
        return ii;
    }

    /**
     * Recycled bitmaps become unusable; the item itself stays in items.
     */
    public void recycleItem(ImageItem item) {
        if (item.warpState != null) {
            if (item.warpState.bitmap != null)
                item.warpState.bitmap.recycle();
        }
        if (item.bitmap != null)
            item.bitmap.recycle();
    }

    public void removeItem(ImageItem item) {
        // Null is ignored; current is left unchanged.
        if (item != null) {
            recycleItem(item);
            items.remove(item);
            System.gc();
        }
    }
}
