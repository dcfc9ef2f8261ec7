/*
 * Drives the app end to end through real views and intents under Robolectric. A fake media
 * provider answers gallery picks with a generated JPEG. Static helpers press buttons, click list
 * rows, send multi-pointer touch events and read state back from the window manager. itemsScreen
 * and twoItems build shared starting points, and HistoryTest reuses these helpers through a static
 * import. Actions are followed by TestApp.idle to drain the main looper, or by TestApp.waitFor for
 * work done off it.
 */
package com.TorneNo;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppWindowState.*;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.LanroTo.DressMeUp.R;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import server.ItemServer;
import unnamed.AppWindowState;
import unnamed.ImageItem;

/** Photo in, model editor, item catalogue and item editing, driven through MyNewLook. */
@RunWith(RobolectricTestRunner.class)
public class PhotoItemsTest {
    /**
     * Returned as the picked image. Media answers every query with the generated file, whatever
     * the URI.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");
    /**
     * Set only by tests that start the stub item server, so the After hook knows there is one to
     * stop.
     */
    ItemServer server;

    @After
    public void stopServer() {
        // Null when the test never started a server or has already stopped it.
        if (server != null)
            server.stop();
    }

    @Test
    public void selectPhotoOpensTheModelEditorAndNoDataShowsTheErrorBox() throws Exception {
        MyNewLook a = TestApp.launch();
        gallery(300, 200);
        // pick returns the intent the app launched, so the test can check that the app asked the
        // gallery for external images.
        Intent asked = pick(a, new Intent().setData(PICKED));
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());
        assertEquals(EDIT_MODEL, st(a));
        Bitmap photo = items(a).get(0).bitmap;
        assertEquals("300x200", photo.getWidth() + "x" + photo.getHeight());
        assertTrue(drawn(a, R.id.modelView).contains(photo));

        press(a, R.id.model_back);
        // Both a null result and an intent without data must show the error alert and leave the
        // main screen in place.
        for (Intent noData : new Intent[] {null, new Intent()}) {
            ShadowAlertDialog.reset();
            pick(a, noData);
            assertTrue(alert().startsWith("Sorry unexpected error happend"));
            assertEquals(MAIN_WINDOW, st(a));
        }
    }

    @Test
    public void takePhotoOpensTheCameraJpegTurnedByExifAndScaledTo800() throws Exception {
        MyNewLook a = TestApp.launch();
        press(a, R.id.takePhoto);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The camera intent must name an output file in the app's folder on external storage; the
        // test writes the JPEG there itself.
        File out = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MyNewLook"), out.getParentFile());

        // A 1600x1000 photo tagged with a 90 degree turn becomes 1000x1600. Capping the long side
        // at 800 then gives 500x800.
        jpeg(out, 1600, 1000, ExifInterface.ORIENTATION_ROTATE_90);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        TestApp.idle();
        assertEquals(EDIT_MODEL, st(a));
        assertEquals(500, items(a).get(0).bitmap.getWidth());
        assertEquals(800, items(a).get(0).bitmap.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exifTurnsThePhotoClockwiseAndTheLongSideIsCappedAt800() throws Exception {
        TestApp.reset();
        File f = new File(Environment.getExternalStorageDirectory(), "c.jpg");
        // Pairs of EXIF orientation value and expected clockwise angle. Transpose is not a plain
        // turn and gives 0.
        int[][] exif = {{6, 90}, {3, 180}, {8, 270}, {ExifInterface.ORIENTATION_TRANSPOSE, 0}};
        for (int[] c : exif)
            assertEquals(c[1], SavePicFromCamera.getBitmapOrintation(jpeg(f, 8, 8, c[0]).getPath()));
        // A 1000x500 image, red on the left half and blue on the right, so one sampled pixel shows
        // where the left half went.
        int[] px = new int[1000 * 500];
        for (int i = 0; i < px.length; i++)
            px[i] = i % 1000 < 500 ? Color.RED : Color.BLUE;
        // {angle, new width, new height, x and y where the red left half lands}
        int[][] cases = {{0, 800, 400, 100, 200}, {90, 400, 800, 200, 100}, {180, 800, 400, 600, 200},
                {270, 400, 800, 200, 700}};
        // Example for 90: scaling by 0.8 gives 800x400, and the clockwise turn gives 400x800. The
        // red half, x below 400, becomes the top half, so (200, 100) is red. At 270 it becomes the
        // bottom half instead.
        for (int[] c : cases) {
            Bitmap b = SavePicFromCamera.resizeImage(
                    Bitmap.createBitmap(px, 1000, 500, Bitmap.Config.ARGB_8888), 1000, 500, c[0]);
            assertEquals(c[1] + "x" + c[2], b.getWidth() + "x" + b.getHeight());
            assertEquals(Color.RED, b.getPixel(c[3], c[4]));
        }
    }

    @Test
    public void aSharedImageOpensInTheModelEditor() throws Exception {
        TestApp.reset();
        gallery(300, 200);
        // A SEND intent carrying the image as EXTRA_STREAM goes straight to the model editor, and
        // the item is named after the stream URI.
        MyNewLook a = TestApp.launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, PICKED));
        assertEquals(EDIT_MODEL, st(a));
        assertEquals(PICKED.toString(), items(a).get(0).name);
    }

    @Test
    public void modelEditorRotatesGoesBackAndGoesNext() throws Exception {
        MyNewLook a = TestApp.launch();
        gallery(300, 200);
        pick(a, new Intent().setData(PICKED));
        // A quarter turn about the center swaps the box's width and height and keeps its center x.
        RectF before = bounds(items(a).get(0));
        press(a, R.id.model_rotate);
        RectF turned = bounds(items(a).get(0));
        assertEquals(before.height(), turned.width(), 0.01);
        assertEquals(before.width(), turned.height(), 0.01);
        assertEquals(before.centerX(), turned.centerX(), 0.01);

        // model_back discards the photo and returns to the main screen; the back key below does
        // the same.
        press(a, R.id.model_back);
        assertEquals(MAIN_WINDOW, st(a));
        assertTrue(items(a).isEmpty());
        pick(a, new Intent().setData(PICKED));
        back(a);
        assertEquals(MAIN_WINDOW, st(a));

        pick(a, new Intent().setData(PICKED));
        press(a, R.id.model_next);
        assertEquals(PLACE_ITEM, st(a));
        // The placing screen's view draws the model photo first.
        assertEquals(items(a).get(0).bitmap, drawn(a, R.id.addItemView).get(0));
    }

    @Test
    public void aMirroredModelStaysMirroredAndInPlaceWhenTurnedThenTouched() throws Exception {
        MyNewLook a = TestApp.launch();
        gallery(300, 200);
        pick(a, new Intent().setData(PICKED));
        ImageItem m = items(a).get(0);
        // Mirrors the model by hand and rebuilds its matrix before turning it.
        m.flipped = true;
        m.grid.updateMatrix();
        RectF before = bounds(m);
        press(a, R.id.model_rotate);
        // Checks twice, right after the turn and again after a tap, so touching must neither undo
        // the mirror nor move the photo.
        for (int k = 0; k < 2; k++) {
            assertEquals(before.centerX(), bounds(m).centerX(), 0.01);
            assertEquals(before.centerY(), bounds(m).centerY(), 0.01);
            // mirrored and turned clockwise, the photo's left edge lies below its center
            float[] left = {0, m.height / 2f};
            m.matrix.mapPoints(left);
            assertTrue(left[1] > before.centerY() + 50);
            tap(a.findViewById(R.id.modelView), m);
        }
    }

    @Test
    public void addItemBrowsesTheBundledCatalogueAndPlacesAnItem() throws Exception {
        MyNewLook a = itemsScreen();
        // Passing -1 opens the catalogue without clicking a category row.
        ListView lv = category(a, -1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(ITEMS_CATEGORIES, st(a));
        // The bundled catalogue has exactly these three categories, in this order, each with a
        // label and an icon.
        String[] names = {"Tops & Shirts", "Dresses", "Hats"};
        assertEquals(3, lv.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(lv, i).findViewById(R.id.label)).getText().toString());
            assertNotNull(((ImageView) row(lv, i).findViewById(R.id.category_icon)).getDrawable());
        }

        click(lv, 0);
        assertEquals(ITEMS_LIST, st(a));
        // Tops & Shirts shows items 0 to 3 plus a load-more row. Item 2 has its brand logo hidden,
        // and the load-more row shows no image.
        assertEquals(5, lv.getAdapter().getCount());
        for (int id = 0; id < 4; id++) {
            View r = row(lv, rowOf(lv, id));
            assertNotNull(((ImageView) r.findViewById(R.id.item_image)).getDrawable());
            assertEquals(id == 2 ? View.INVISIBLE : View.VISIBLE, r.findViewById(R.id.brand_logo).getVisibility());
        }
        assertEquals(View.GONE, row(lv, rowOf(lv, -1)).findViewById(R.id.item_image).getVisibility());

        d.findViewById(R.id.item_list_back).performClick();
        assertEquals(ITEMS_CATEGORIES, st(a));
        click(lv, 1);
        // Dresses shows two rows and no load-more row, so rowOf reports -2.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(-2, rowOf(lv, -1));
        // Back from the list goes to categories, and back again closes the dialog and returns to
        // placing.
        d.findViewById(R.id.item_list_back).performClick();
        d.findViewById(R.id.item_list_back).performClick();
        assertFalse(d.isShowing());
        assertEquals(PLACE_ITEM, st(a));

        // Picking a dress closes the dialog, appends it after the photo as the current item and
        // opens editing. Its image path and warp grid file come from the bundled data.
        lv = category(a, 1);
        click(lv, rowOf(lv, 1));
        assertFalse(d.isShowing());
        assertEquals(EDIT_ITEM, st(a));
        ImageItem item = a.windowManager.items.current;
        assertEquals(Arrays.asList(items(a).get(0), item), items(a));
        assertEquals("www/images/items/dresses/dress_pink.png", item.name);
        assertEquals("dress.json", item.warpState.gridPath);
        assertTrue(drawn(a, R.id.addItemView).contains(item.bitmap));
    }

    @Test
    public void loadMoreAppendsTheServersPageAndRemoteItemsAreCachedThenPlaced() throws Exception {
        // The stub server answers the load-more request for this category.
        server = new ItemServer(new File("stubs/server/data"));
        server.start(80);
        MyNewLook a = itemsScreen();
        ListView lv = category(a, 0);
        click(lv, rowOf(lv, -1));
        // Loading runs off the main thread, so the test polls the model's loadingMore flag instead
        // of only draining the looper.
        TestApp.waitFor(() -> !a.windowManager.itemsMenu.model.loadingMore);
        // Items 4 to 6 join the four bundled ones for seven rows, and the load-more row is gone.
        assertEquals(7, lv.getAdapter().getCount());
        assertEquals(-2, rowOf(lv, -1));
        for (int id = 4; id < 7; id++)
            assertNotNull(((ImageView) row(lv, rowOf(lv, id)).findViewById(R.id.item_image)).getDrawable());

        // A remote item's image is saved in its category folder under its id, and the placed item
        // is named by that file path.
        File cached = new File(Environment.getExternalStorageDirectory(), "MyNewLook/.mnl_db9/tops_shirts/6");
        click(lv, rowOf(lv, 6));
        TestApp.waitFor(() -> items(a).size() == 2);
        assertTrue(cached.isFile());
        assertEquals(EDIT_ITEM, st(a));
        assertEquals(cached.getPath(), a.windowManager.items.current.name);
        assertEquals("tee.json", a.windowManager.items.current.warpState.gridPath);

        // With the server stopped, placing item 6 again must still succeed, working only from what
        // is on disk.
        server.stop();
        server = null;
        press(a, R.id.item_place);
        // Reopening the catalogue lands on the item list used last, so item 6 can be clicked
        // directly.
        lv = category(a, -1);
        click(lv, rowOf(lv, 6));
        TestApp.waitFor(() -> items(a).size() == 3);
    }

    @Test
    public void loadMoreWithTheServerDownAlertsAndTheListStaysUsable() throws Exception {
        // No server is started here, so the page request fails.
        MyNewLook a = itemsScreen();
        ListView lv = category(a, 0);
        click(lv, rowOf(lv, -1));
        TestApp.waitFor(() -> !a.windowManager.itemsMenu.model.loadingMore);
        TestApp.idle();
        // The failure shows an alert and keeps the original five rows, load-more included, and the
        // items stay selectable.
        assertTrue(alert().startsWith("Failed to load items.\n"));
        assertEquals(5, lv.getAdapter().getCount());
        assertEquals(View.GONE, row(lv, rowOf(lv, -1)).findViewById(R.id.item_image).getVisibility());
        click(lv, rowOf(lv, 0));
        assertEquals(EDIT_ITEM, st(a));
    }

    @Test
    public void aPageOf25ItemsLoadsEveryThumbnailAndThePagesSerialize() throws Exception {
        File data = java.nio.file.Files.createTempDirectory("pages").toFile();
        new File(data, "pages").mkdir();
        // A page of 25 items, ids 5 to 29, all sharing one image; total_count 29 equals the four
        // bundled items plus these 25.
        StringBuilder page = new StringBuilder("{\"category\":\"tops_shirts\",\"base_path\":\"http://items.example\",\"total_count\":29,\"items\":[");
        for (int id = 5; id < 30; id++)
            page.append(id > 5 ? "," : "").append("{\"id\":").append(id).append(",\"path\":\"a.png\",\"thumbnail_path\":\"a.png\"}");
        java.nio.file.Files.write(new File(data, "pages/tops_shirts_1.json").toPath(), (page + "]}").getBytes("UTF-8"));
        server = new ItemServer(data);
        server.start(80);
        MyNewLook a = itemsScreen();
        ListView lv = category(a, 0);
        click(lv, rowOf(lv, -1));
        TestApp.waitFor(() -> !a.windowManager.itemsMenu.model.loadingMore);
        // 4 + 25 = 29 rows, which reaches total_count, so no load-more row is left.
        assertEquals(29, lv.getAdapter().getCount());
        // Writing the loaded page through ObjectOutputStream must not throw, so every object it
        // reaches has to be serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(a.windowManager.itemsMenu.model.itemsData.categoryItemPages[0]);
    }

    @Test
    public void gesturesMoveScaleAndTurnTheItemFlipMirrorsDeleteRemoves() throws Exception {
        MyNewLook a = itemsScreen();
        // Category 2 is Hats.
        ListView lv = category(a, 2);
        click(lv, rowOf(lv, 0));
        View v = a.findViewById(R.id.addItemView);
        ImageItem hat = a.windowManager.items.current;
        RectF r = bounds(hat);
        float x = r.centerX() + 30, y = r.centerY() + 20;
        drag(v, r.centerX(), r.centerY(), x, y);
        assertEquals(x, bounds(hat).centerX(), 0.01);
        assertEquals(y, bounds(hat).centerY(), 0.01);

        // The first gesture starts with offsets of 100 and moves each finger 10 inward per step, a
        // pinch that shrinks the hat. The second starts flat with dx 40 and adds 8 to dy per step,
        // which turns it.
        twoFingers(v, x, y, 100, 100, -10, -10);
        twoFingers(v, x, y, 40, 0, 0, 8);
        assertTrue(hat.grid.getScale() < 0.9f);
        assertTrue(hat.grid.getRotation() > 30);
        RectF turned = bounds(hat);

        press(a, R.id.item_flip2);
        float[] m = new float[9];
        hat.matrix.getValues(m);
        // A negative x scale in the matrix shows the item is mirrored, while its center stays
        // where it was.
        assertTrue(m[Matrix.MSCALE_X] < 0);
        assertEquals(turned.centerX(), bounds(hat).centerX(), 0.01);

        // Deleting the current item leaves only the photo and returns to placing.
        press(a, R.id.item_delete2);
        assertEquals(1, items(a).size());
        assertEquals(PLACE_ITEM, st(a));
    }

    @Test
    public void tapSelectsDoubleTapRaisesAndSlidersTintOrFade() throws Exception {
        MyNewLook a = twoItems();
        View v = a.findViewById(R.id.addItemView);
        ImageItem hat = items(a).get(1);
        // A touch away from both items selects nothing.
        touch(v, ACTION_DOWN, 290, 390);
        assertEquals(PLACE_ITEM, st(a));
        tap(v, hat);
        assertEquals(EDIT_ITEM, st(a));
        assertEquals(hat, a.windowManager.items.current);
        // Two more quick taps on the selected hat form a double tap, which moves it to the end of
        // the item list.
        tap(v, hat);
        tap(v, hat);
        assertEquals(hat, items(a).get(2));

        press(a, R.id.item_place2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.brightness_opacity_toolbar).getVisibility());
        SeekBar bar = a.findViewById(R.id.color_seek_bar);
        // The brightness bar starts at its middle, 128. Sliding to 200 gives brightness 200 - 128
        // = 72 and sets a color filter.
        press(a, R.id.item_brightness);
        assertEquals(EDIT_COLOR, st(a));
        assertEquals(128, bar.getProgress());
        slide(a, 200);
        assertEquals(72, hat.brightness, 0);
        assertNotNull(hat.paint.getColorFilter());
        // Cancel puts brightness back to 0 and returns to placing.
        press(a, R.id.item_calcel);
        assertEquals(0, hat.brightness, 0);
        assertEquals(PLACE_ITEM, st(a));

        // The opacity bar starts at full 255; sliding to 128 and pressing done leaves paint alpha
        // 128.
        press(a, R.id.item_opacity);
        assertEquals(255, bar.getProgress());
        slide(a, 128);
        press(a, R.id.item_done);
        assertEquals(128, hat.paint.getAlpha());
        assertEquals(PLACE_ITEM, st(a));
    }

    @Test
    public void backDoesWhatEachStateSaysAndLeavingManyItemsAsksFirst() throws Exception {
        MyNewLook a = twoItems();
        Bitmap photo = items(a).get(0).bitmap;
        // The last pick came from Dresses, so the catalogue reopens on that item list.
        category(a, -1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(ITEMS_LIST, st(a));
        // Each back press steps out one level: list to categories, then the dialog closes.
        back(d);
        assertEquals(ITEMS_CATEGORIES, st(a));
        back(d);
        assertFalse(d.isShowing());
        assertEquals(PLACE_ITEM, st(a));

        tap(a.findViewById(R.id.addItemView), items(a).get(2));
        assertEquals(EDIT_ITEM, st(a));
        back(a);
        assertEquals(PLACE_ITEM, st(a));
        press(a, R.id.item_opacity);
        slide(a, 10);
        // Back while changing opacity drops the unconfirmed change, leaving opacity at 1.
        back(a);
        assertEquals(PLACE_ITEM, st(a));
        assertEquals(1, a.windowManager.items.current.opacity, 0);

        tap(a.findViewById(R.id.addItemView), items(a).get(2));
        press(a, R.id.item_delete);
        // With the dress deleted, two items remain. Going back asks first: no keeps both, and yes
        // via item_back keeps only the photo, with its bitmap still alive.
        back(a);
        assertTrue(alert().startsWith("Going back will remove all your items"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, items(a).size());
        press(a, R.id.item_back);
        TestApp.idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EDIT_MODEL, st(a));
        assertEquals(1, items(a).size());
        assertEquals(photo, items(a).get(0).bitmap);
        assertFalse(photo.isRecycled());

        // Back from placing with only the photo goes straight to the model editor without asking.
        press(a, R.id.model_next);
        back(a);
        assertEquals(EDIT_MODEL, st(a));
    }

    /** The gallery's media provider: answers _data with the picked file. */
    public static class Media extends ContentProvider {
        /**
         * Static, so gallery() can set it before the provider is registered. Every query returns
         * this one path whatever the URI and arguments.
         */
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a blank w by h JPEG, then edits its EXIF orientation in the file just written.
     */
    static File jpeg(File f, int w, int h, int orientation) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
        exif.saveAttributes();
        return f;
    }

    static void gallery(int w, int h) throws Exception {
        // Orientation 1 means no turn, so the picked photo keeps its size. Registering under the
        // media authority routes the app's gallery query to Media.
        Media.path = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg"), w, h, 1).getPath();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Presses Select photo, takes the intent the app started for a result, returns the given
     * result with RESULT_OK and drains the looper.
     */
    static Intent pick(MyNewLook a, Intent result) {
        press(a, R.id.selectPhoto);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        TestApp.idle();
        return asked;
    }

    /**
     * Common start: launch, pick a 300x400 photo and move on to placing items.
     */
    static MyNewLook itemsScreen() throws Exception {
        MyNewLook a = TestApp.launch();
        gallery(300, 400);
        pick(a, new Intent().setData(PICKED));
        press(a, R.id.model_next);
        return a;
    }

    /** The photo, a hat dragged to the top left corner, then a dress in the middle; both placed. */
    static MyNewLook twoItems() throws Exception {
        MyNewLook a = itemsScreen();
        // The first hat in Hats becomes current, and its center is dragged to (60, 60).
        click(category(a, 2), 0);
        RectF r = bounds(a.windowManager.items.current);
        drag(a.findViewById(R.id.addItemView), r.centerX(), r.centerY(), 60, 60);
        press(a, R.id.item_place2);
        // The catalogue reopens on the Hats list, so back goes to categories before choosing
        // Dresses and its first dress.
        ListView lv = category(a, -1);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_list_back).performClick();
        click(lv, 1);
        click(lv, 0);
        press(a, R.id.item_place);
        return a;
    }

    static void press(Activity a, int id) { a.findViewById(id).performClick(); }

    static AppWindowState st(MyNewLook a) { return a.windowManager.getState(); }

    static List<ImageItem> items(MyNewLook a) { return a.windowManager.items.items; }

    /**
     * Presses add item and returns the catalogue's list. A negative c leaves it on whatever the
     * dialog shows; otherwise that category row is clicked.
     */
    static ListView category(MyNewLook a, int c) {
        press(a, R.id.item_add);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.categoryListView);
        if (c >= 0)
            click(lv, c);
        return lv;
    }

    /**
     * Builds a fresh row from the adapter each time, so checks read what the adapter produces for
     * that position.
     */
    static View row(ListView lv, int i) { return lv.getAdapter().getView(i, null, lv); }

    static void click(ListView lv, int i) {
        // The position also serves as the row id.
        lv.performItemClick(row(lv, i), i, i);
        TestApp.idle();
    }

    /** Position of the row whose item id (the image's tag) is id, -1 for load more; -2 if none. */
    static int rowOf(ListView lv, int id) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object tag = row(lv, i).findViewById(R.id.item_image).getTag();
            if (tag == null ? id == -1 : (Integer) tag == id)
                return i;
        }
        return -2;
    }

    /**
     * The Canvas records each bitmap passed to drawBitmap(Bitmap, Matrix, Paint) and paints
     * nothing, giving the order in which items are drawn. Other drawBitmap overloads are not
     * recorded.
     */
    static List<Bitmap> drawn(MyNewLook a, int view) {
        List<Bitmap> list = new ArrayList<>();
        a.findViewById(view).draw(new Canvas() {
            @Override public void drawBitmap(Bitmap b, Matrix m, Paint p) { list.add(b); }
        });
        return list;
    }

    /**
     * Maps the item's full width by height box through its matrix into view coordinates, which
     * tests use to aim touches and compare positions.
     */
    static RectF bounds(ImageItem it) {
        RectF r = new RectF(0, 0, it.width, it.height);
        it.matrix.mapRect(r);
        return r;
    }

    /** One MotionEvent with pointers at x0,y0, x1,y1, ... to the view's touch listener. */
    static void touch(View v, int action, float... xy) {
        // n pointers from 2n floats; an odd trailing value is ignored.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int k = 0; k < n; k++) {
            pp[k] = new PointerProperties();
            pp[k].id = k;
            pc[k] = new PointerCoords();
            pc[k].x = xy[2 * k];
            pc[k].y = xy[2 * k + 1];
            pc[k].pressure = 1;
        }
        // Down and event time are 0 and the precision is 1 on both axes. The event goes through
        // dispatchTouchEvent, so the view's listeners receive it as a real touch.
        v.dispatchTouchEvent(obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        // Sends one pointer down, a move on the spot, a move to the end point, then up.
        touch(v, ACTION_DOWN, x0, y0);
        touch(v, ACTION_MOVE, x0, y0);
        touch(v, ACTION_MOVE, x1, y1);
        touch(v, ACTION_UP, x1, y1);
    }

    /** Pointers at (x-dx, y-dy) and (x+dx, y+dy), moved four times by (sx, sy) each, mirrored. */
    static void twoFingers(View v, float x, float y, float dx, float dy, float sx, float sy) {
        touch(v, ACTION_DOWN, x - dx, y - dy);
        // Pointer index 1 is shifted into the action's pointer-index bits, marking the second
        // finger as the one that goes down.
        touch(v, ACTION_POINTER_DOWN | 1 << 8, x - dx, y - dy, x + dx, y + dy);
        // Each move adds the pending (sx, sy), and the loop header applies it afterwards, so the
        // lift uses the last move's positions. Example: dx 40, dy 0, sx 0 and sy 8 give offsets
        // (40,8), (40,16), (40,24) and (40,32).
        for (int k = 0; k < 4; k++, dx += sx, dy += sy)
            touch(v, ACTION_MOVE, x - dx - sx, y - dy - sy, x + dx + sx, y + dy + sy);
        touch(v, ACTION_POINTER_UP | 1 << 8, x - dx, y - dy, x + dx, y + dy);
        touch(v, ACTION_UP, x - dx, y - dy);
    }

    static void tap(View v, ImageItem it) {
        RectF r = bounds(it);
        // A down and an up at the center of the item's box, with no move between.
        touch(v, ACTION_DOWN, r.centerX(), r.centerY());
        touch(v, ACTION_UP, r.centerX(), r.centerY());
    }

    static void slide(MyNewLook a, int progress) {
        SeekBar bar = a.findViewById(R.id.color_seek_bar);
        // Calls the listener directly with fromUser true without moving the bar, so getProgress
        // still reports the value the app set.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    static void back(Window.Callback w) {
        // Sends back key down and up through the window callback, which activities and dialogs
        // both implement, then drains the looper.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    static String alert() {
        // Message of the newest alert, whether or not it is still showing.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answer(int button) {
        // Clicks one button of the newest alert, for example BUTTON_POSITIVE, then drains the
        // looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestApp.idle();
    }
}
