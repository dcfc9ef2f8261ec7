/*
 * Keeps the ordered list of ImageItem layers and tracks the most recently added one as current.
 * addItemFromBitmap wraps a bitmap with an identity matrix. removeItem recycles an item's bitmaps
 * before dropping it from the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;

public class ImageManager {
    public ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    public ImageItem current = null;

    public ImageItem addItemFromBitmap(Bitmap bitmap, String name) {
        Matrix matrix = new Matrix();
        matrix.reset();
        return addItem( bitmap, name, matrix);
    }


    public ImageItem addItem( Bitmap bitmap, String name, Matrix matrix){
        ImageItem item = new ImageItem();
        item.bitmap = bitmap;
        item.matrix = matrix;
        item.name = name;
        items.add(item);
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        current = item;
        // A size of 1 after the add means the list was empty, so only that item gets showPreview
        // false; later items keep the default true.
        if (items.size() == 1) {
            item.showPreview = false;
        }
        return item;
    }

    /**
     * After this the item's bitmaps must not be drawn again; removeItem drops the item from the
     * list right after.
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
        if (item != null) {
            recycleItem(item);
            items.remove(item);
            System.gc();
        }
    }
}
