package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.view.KeyEvent;

import com.LanroTo.Warp.ExportItem;
import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import LorreDex.AppSateData;
import LorreDex.ImageItemData;
import LorreDex.MyRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    File appFolder() {
        TestApp.reset();
        File folder = new File(Environment.getExternalStorageDirectory(), "MyNewLook");
        folder.mkdirs();
        return folder;
    }

    ImageItemData itemData(String path, float x, float y) {
        ImageItemData data = new ImageItemData();
        data.sPath = path;
        data.resizeVal = 0.5f;
        data.imagePos = new MyRect(x, y, 0, 0);
        return data;
    }

    void save(File folder, AppSateData state) throws Exception {
        Files.write(new File(folder, "app_state.json").toPath(), new Gson().toJson(state).getBytes("UTF-8"));
    }

    @Test
    public void launchRestoresTheSavedItemsWhereTheyWere() throws Exception {
        File folder = appFolder();
        File photo = new File(folder, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppSateData state = new AppSateData();
        state.ItemList.add(itemData(photo.getPath(), 10, 20));
        ImageItemData shirt = itemData("www/images/items/tops_shirts/tee_red.png", 40, 60);
        shirt.rotateAngle = 30;
        shirt.bFlipped = true;
        shirt.brightness = -40;
        shirt.opacity = 0.5f;
        shirt.warpGridPath = "tee.json";
        state.ItemList.add(shirt);
        save(folder, state);

        MyNewLook activity = TestApp.launch();

        AppWindowManager manager = activity.windowManager;
        assertEquals(AppWindowState.PLACE_ITEM, manager.getState());
        assertEquals(2, manager.items.items.size());
        ImageItem photoItem = manager.items.items.get(0);
        assertEquals(photo.getPath(), photoItem.name);
        assertEquals(200, photoItem.bitmap.getWidth());
        ImageItem item = manager.items.items.get(1);
        assertEquals(new PointF(40, 60), item.grid.getCenter());
        assertEquals(30, item.grid.getRotation(), 0.01);
        assertEquals(0.5f, item.grid.getScale(), 0.01);
        assertTrue(item.visible);
        assertEquals(-40, item.rotation, 0.01);
        assertEquals(128, item.paint.getAlpha());
        assertEquals("tee.json", item.warpState.text);
        assertTrue(manager.editView.addItemView == manager.getCurrentView());
    }

    @Test
    public void unreadableSavedPhotoStartsFreshAndBackFromTheModelClearsTheState() throws Exception {
        File folder = appFolder();
        AppSateData state = new AppSateData();
        state.ItemList.add(itemData(new File(folder, "gone.jpg").getPath(), 0, 0));
        state.ItemList.get(0).warpGrid = new ExportItem();
        save(folder, state);

        MyNewLook activity = TestApp.launch();
        assertEquals(AppWindowState.MAIN_WINDOW, activity.windowManager.getState());
        assertEquals(0, activity.windowManager.items.items.size());

        activity.windowManager.startNewItem(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), "");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppWindowState.MAIN_WINDOW, activity.windowManager.getState());
        assertNull(History.loadSaved());
    }
}
