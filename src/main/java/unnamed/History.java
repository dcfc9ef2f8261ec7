package unnamed;

import LorreDex.AppSateData;
import LorreDex.ImageItemData;
import LorreDex.MyRect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.google.gson.Gson;

/**
 * The session's items, kept in a file in the app folder so that a later launch can go on where
 * this one stopped.
 */
public class History {
    static final String STATE_FILE = "app_state.json";

    /**
     * Null when nothing is saved or the saved text can't be read.
     */
    public static AppSateData loadSaved() {
        String[] data = new String[1];
        if (!AppUtils.fileExists(STATE_FILE) || !AppUtils.readFromFile(STATE_FILE, data) || data[0].trim().length() == 0)
            return null;
        return new Gson().fromJson(data[0], AppSateData.class);
    }

    /**
     * Rebuilds the window manager's items, the photo first. False when a bitmap can't be read.
     */
    public boolean restore(AppSateData data) {
        ImageManager manager = AppUtils.activity.windowManager.items;
        manager.items.clear();
        for (ImageItemData itemData : data.ItemList) {
            Bitmap bitmap = itemData.sPath.startsWith("www/") ? AppUtils.loadAssetBitmap(itemData.sPath)
                    : BitmapFactory.decodeFile(itemData.sPath);
            if (bitmap == null) {
                Logger.logMessage("Error: History:restore: can't read " + itemData.sPath);
                manager.items.clear();
                return false;
            }
            ImageItem item = manager.addItemFromBitmap(bitmap, itemData.sPath);
            item.visible = itemData.bFlipped;
            item.rotation = itemData.brightness;
            item.scale = itemData.opacity;
            item.draw();
            item.grid = new GestureWindow(null);
            item.grid.setItemAt(item, itemData.rotateAngle, itemData.resizeVal, itemData.imagePos.left, itemData.imagePos.top);
            item.warpState.setContent(itemData.warpGrid != null ? itemData.warpGrid
                    : (itemData.warpGridPath.length() > 0 ? itemData.warpGridPath : null));
        }
        return manager.items.size() > 0;
    }

    /**
     * Saves the current items as the state the next launch restores.
     */
    public void start() {
        AppSateData data = new AppSateData();
        for (ImageItem item : AppUtils.activity.windowManager.items.items) {
            ImageItemData itemData = new ImageItemData();
            itemData.sPath = item.name;
            itemData.bFlipped = item.visible;
            itemData.brightness = item.rotation;
            itemData.opacity = item.scale;
            itemData.rotateAngle = item.grid.getRotation();
            itemData.resizeVal = item.grid.getScale();
            PointF position = item.grid.getCenter();
            itemData.imagePos = new MyRect(position.x, position.y, position.x + item.width * itemData.resizeVal,
                    position.y + item.height * itemData.resizeVal);
            if (item.warpState.hasContent && item.warpState.isText) {
                itemData.warpGridPath = item.warpState.text;
                itemData.isPathToGrid = true;
            } else if (item.warpState.hasContent) {
                itemData.warpGrid = item.warpState.exportItem;
            }
            data.ItemList.add(itemData);
        }
        AppUtils.writeToFile(STATE_FILE, new Gson().toJson(data));
    }

    /**
     * Empties the saved state, so the next launch starts fresh.
     */
    public void clear() {
        AppUtils.writeToFile(STATE_FILE, "");
    }
}
