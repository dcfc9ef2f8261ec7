/*
 * Saves and restores the items of the activity's window manager as JSON in one app file. start()
 * turns saving on and writes at once, each later save() rewrites the whole file from the current
 * items, and clear() turns saving off and empties the file. At launch, loadSaved() reads that file
 * and restore() rebuilds the items from it. loadSaved treats an empty file as nothing saved, which
 * is how clear() takes effect.
 */
package unnamed;

import LorreDex.AppSateData;
import LorreDex.ImageItemData;
import LorreDex.MyRect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import com.TorneNo.SavePicFromCamera;
import com.google.gson.Gson;

/**
 * The session's items, kept in a file in the app folder so that a later launch can go on where
 * this one stopped.
 */
public class History {
    static final String STATE_FILE = "app_state.json";
    /**
     * True from start() until clear(): while it is, save() writes the items.
     */
    boolean keeping;

    /**
     * Null when nothing is saved or the saved text can't be read.
     */
    public static AppSateData loadSaved() {
        // A one-element array, so readFromFile can hand back the text through its argument.
        String[] data = new String[1];
        // The order of these tests matters, since data[0] is read only after a successful read.
        // Whitespace-only text, as clear() leaves, counts as nothing saved.
        if (!AppUtils.fileExists(STATE_FILE) || !AppUtils.readFromFile(STATE_FILE, data) || data[0].trim().length() == 0)
            return null;
        return new Gson().fromJson(data[0], AppSateData.class);
    }

    /**
     * Rebuilds the window manager's items, the photo first. False when a bitmap can't be read.
     */
    public boolean restore(AppSateData data) {
        ImageManager manager = AppUtils.activity.windowManager.items;
        // Starts from an empty list, so a failed restore leaves no items at all.
        manager.items.clear();
        for (ImageItemData itemData : data.ItemList) {
            String path = itemData.sPath;
            Bitmap bitmap;
            // Only the first entry that is not an asset takes the photo branch; later file entries
            // are decoded as they are.
            if (path.startsWith("www/")) {
                bitmap = AppUtils.loadAssetBitmap(path);
            } else if (manager.items.isEmpty()) {
                // The photo, a picked one under its content URI: loaded, turned and scaled as it first was.
                SavePicFromCamera pic = AppUtils.activity.savePic;
                bitmap = pic.loadBitmapFromFile(path.startsWith("content://") ? AppUtils.getRealPathFromUri(Uri.parse(path)) : path);
                if (bitmap != null)
                    bitmap = pic.scaleAndRotateSelectedImage(bitmap, path);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap == null) {
                Logger.logMessage("Error: History:restore: can't read " + itemData.sPath);
                // One unreadable bitmap drops every item loaded so far, so the restore is all or
                // nothing.
                manager.items.clear();
                return false;
            }
            ImageItem item = manager.addItemFromBitmap(bitmap, itemData.sPath);
            item.flipped = itemData.bFlipped;
            item.brightness = itemData.brightness;
            item.opacity = itemData.opacity;
            item.draw();
            // A fresh GestureWindow is placed with the saved rotation and scale, and with imagePos
            // left and top, which save() filled from the grid's center.
            item.grid = new GestureWindow(null);
            item.grid.setItemAt(item, itemData.rotateAngle, itemData.resizeVal, itemData.imagePos.left, itemData.imagePos.top);
            // An inline warp grid wins over a path; an empty path means no warp content.
            item.warpState.setContent(itemData.warpGrid != null ? itemData.warpGrid
                    : (itemData.warpGridPath.length() > 0 ? itemData.warpGridPath : null));
        }
        // An empty ItemList also gives false.
        return manager.items.size() > 0;
    }

    /**
     * Begins keeping the session: saves the current items now and on each later save().
     */
    public void start() {
        // keeping must be set before save(), which returns early while it is false.
        keeping = true;
        save();
    }

    /**
     * While the session is kept, saves the current items as the state the next launch restores.
     */
    public void save() {
        if (!keeping)
            return;
        AppSateData data = new AppSateData();
        // Items are written in list order, so the first item is still first when restored.
        for (ImageItem item : AppUtils.activity.windowManager.items.items) {
            ImageItemData itemData = new ImageItemData();
            itemData.sPath = item.name;
            itemData.bFlipped = item.flipped;
            itemData.brightness = item.brightness;
            itemData.opacity = item.opacity;
            // Rotation, scale and center come from the grid, so every item must have one by now.
            itemData.rotateAngle = item.grid.getRotation();
            itemData.resizeVal = item.grid.getScale();
            PointF position = item.grid.getCenter();
            // For example, a center of (100, 50), a size of 200x80 and a scale of 1.5 give a right
            // of 400 and a bottom of 170. restore() reads only left and top.
            itemData.imagePos = new MyRect(position.x, position.y, position.x + item.width * itemData.resizeVal,
                    position.y + item.height * itemData.resizeVal);
            // A warp kept as a path is saved by its path and flagged; otherwise the exported grid
            // itself is saved.
            if (item.warpState.hasContent && item.warpState.isGridPath) {
                itemData.warpGridPath = item.warpState.gridPath;
                itemData.isPathToGrid = true;
            } else if (item.warpState.hasContent) {
                itemData.warpGrid = item.warpState.exportItem;
            }
            data.ItemList.add(itemData);
        }
        // The file is overwritten each time, so it holds only the latest state.
        AppUtils.writeToFile(STATE_FILE, new Gson().toJson(data));
    }

    /**
     * Ends keeping the session and empties the saved state, so the next launch starts fresh.
     */
    public void clear() {
        keeping = false;
        // The file is left with empty text rather than deleted, and loadSaved reads that as
        // nothing saved.
        AppUtils.writeToFile(STATE_FILE, "");
    }
}
