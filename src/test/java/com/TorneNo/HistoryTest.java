/*
 * Checks that a composed screen survives an activity stop and relaunch. kept() prints every item's
 * visible properties so a whole composition compares as one string, and stopAndLaunch() tears down
 * the running activity before starting a new one. Also covers leaving all screens, which clears
 * the saved state, and a saved photo path that no longer exists.
 */
package com.TorneNo;

import static com.TorneNo.PhotoItemsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.LanroTo.DressMeUp.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppWindowState;
import unnamed.History;
import unnamed.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    /** Each item's source, size, place, turn, scale, flip, tint, opacity and warp grid source. */
    static String kept(MyNewLook a) {
        StringBuilder s = new StringBuilder();
        for (ImageItem it : items(a))
            s.append(String.format(Locale.US, "%s %dx%d (%.1f,%.1f) %.1f %.2f %b %.0f %.2f %s%n", it.name, it.width,
                    it.height, it.grid.getCenter().x, it.grid.getCenter().y, it.grid.getRotation(),
                    it.grid.getScale(), it.flipped, it.brightness, it.opacity, it.warpState.gridPath));
        return s.toString();
    }

    static MyNewLook stopAndLaunch() {
        // Runs pause, stop and destroy in full, so whatever happens on shutdown is done before
        // TestApp.launch creates a new activity.
        TestApp.controller.pause().stop().destroy();
        return TestApp.launch();
    }

    @Test
    public void aComposedSessionIsKeptWhenTheAppStopsAndEndsBackOnTheMainScreen() throws Exception {
        MyNewLook a = twoItems();
        View v = a.findViewById(R.id.addItemView);
        ImageItem hat = items(a).get(1);
        tap(v, hat);
        RectF r = bounds(hat);
        // Turns and shrinks the hat, then flips, places and fades it, so the saved state holds
        // values that differ from the defaults.
        twoFingers(v, r.centerX(), r.centerY(), 40, 0, 0, 8);
        press(a, R.id.item_flip2);
        press(a, R.id.item_place2);
        press(a, R.id.item_opacity);
        slide(a, 128);
        press(a, R.id.item_done);
        String composed = kept(a);

        a = stopAndLaunch();
        assertEquals(AppWindowState.PLACE_ITEM, st(a));
        assertEquals(composed, kept(a));

        // Back from placing asks first; the positive answer goes to the model editor, and model
        // back then leads to the main screen.
        press(a, R.id.item_back);
        TestApp.idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        press(a, R.id.model_back);
        a = stopAndLaunch();
        assertEquals(AppWindowState.MAIN_WINDOW, st(a));
        assertEquals(0, items(a).size());
        // Once the main screen is reached, no saved history remains.
        assertNull(History.loadSaved());
    }

    @Test
    public void anUnreadableSavedPhotoStartsFresh() throws Exception {
        TestApp.reset();
        File folder = new File(Environment.getExternalStorageDirectory(), "MyNewLook");
        folder.mkdirs();
        // Writes a saved state whose single item points to a photo file that was never created.
        Files.write(new File(folder, "app_state.json").toPath(), ("{\"ItemList\":[{\"sPath\":\"" + folder
                + "/gone.jpg\",\"warpGrid\":{}}]}").getBytes("UTF-8"));

        MyNewLook a = TestApp.launch();
        assertEquals(AppWindowState.MAIN_WINDOW, st(a));
        assertEquals(0, items(a).size());
    }
}
