/*
 * Drives the grid warp screen under Robolectric. A tee is added to a photo, the warp editor is
 * opened, and mesh points are dragged with synthetic touch events. The tests then check the
 * editor's grid, its undo history and the exported item. Opening the editor, each committed move
 * and the Opacity button start a warp that finishes later, so tests wait on the warping flag
 * before asserting. One test serves a stub item server to capture the analytics post sent on
 * failure.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.LanroTo.DressMeUp.R;
import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ItemServer;

/**
 * The warp screen on a tee (grid tee.json, 120x150 image): on the default 320x470 screen its
 * points lie 53 px apart, point [1][3] at (53, 159), [5][3] at (266, 159); the dragged point sits
 * 21 px above the finger (the cursor). GridWarper times presses with the real clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarpTest {

    /**
     * Set by addTee; every other helper reaches views and the window manager through it.
     */
    MyNewLook activity;

    /** Launch, load a photo, Next, then add the first tee through the items dialog. */
    ImageItem addTee() {
        activity = TestApp.launch();
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        activity.windowManager.startNewItem(photo, "/sdcard/DCIM/me.jpg");
        activity.findViewById(R.id.model_next).performClick();
        activity.findViewById(R.id.item_add).performClick();
        ListView list = (ListView) activity.windowManager.itemsMenu.findViewById(R.id.categoryListView);
        // The same list is clicked twice at position 0 to reach the first tee.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        return activity.windowManager.items.current;
    }

    GridWarper warp() {
        activity.findViewById(R.id.item_warp).performClick();
        GridWarper warper = activity.windowManager.gridWarp.warpEditor;
        // Opening the editor starts a warp, so the points are read only after it ends.
        TestApp.waitFor(() -> !warper.warping);
        return warper;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void touch(int action, int x, int y) {
        // Events go to the drawing view at screen coordinates, the same coordinates the grid
        // points use.
        activity.findViewById(R.id.myView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void drag(int x, int y, int toX, int toY) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The 260 ms wait makes the press count as held, so the following move drags the point
        // instead of being discarded.
        Thread.sleep(260);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    void waitForEditor() {
        TestApp.waitFor(() -> activity.windowManager.getState() == AppWindowState.EDIT_ITEM);
    }

    static PointF centerOf(ImageItem item) {
        PointF corner = item.grid.getCenter();
        // getCenter gives the item's corner, so half the width and half the height are added to
        // reach its middle.
        return new PointF(corner.x + item.width / 2, corner.y + item.height / 2);
    }

    @Test
    public void warpsATeeOnItsMeshAndBringsItBackIntoTheEditor() throws Exception {
        ImageItem tee = addTee();
        PointF center = centerOf(tee);
        GridWarper warper = warp();
        assertEquals(AppWindowState.WARP_ITEM, activity.windowManager.getState());
        // Point [1][3] is a control point, marked 1, and it sits at the screen position the class
        // comment gives.
        assertEquals(1, warper.controlPoints[1][3]);
        assertEquals(new Point(53, 159), warper.gridPoints[1][3]);
        // A copy of the image taken before the drag, used to prove the drag changed the pixels.
        Bitmap unwarped = warper.workBitmap.copy(Bitmap.Config.ARGB_8888, false);

        drag(53, 159, 80, 200);
        assertTrue(warper.warping);
        TestApp.waitFor(() -> !warper.warping);
        // The finger stopped at (80, 200); the point sits 21 px above it, at y 179.
        assertEquals(new Point(80, 179), warper.gridPoints[1][3]);
        assertFalse(unwarped.sameAs(warper.workBitmap));

        // Apply exports the warped item and returns to the editor, which then drops the warp
        // editor.
        click(R.id.warp_apply);
        waitForEditor();
        assertNull(activity.windowManager.gridWarp.warpEditor);
        assertSame(tee, activity.windowManager.items.current);
        // The export is 180x210: the 120x150 image plus one 30 px cell on each side.
        assertEquals(180, tee.warpState.bitmap.getWidth());
        assertEquals(210, tee.warpState.bitmap.getHeight());
        // The larger item is placed so that its middle stays where it was before the warp.
        assertEquals(center, centerOf(tee));

        // Back places the item; a touch on it selects it again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(AppWindowState.PLACE_ITEM, activity.windowManager.getState());
        // A touch at the old middle hits the item and selects it.
        activity.findViewById(R.id.addItemView).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, center.x, center.y, 0));
        assertEquals(AppWindowState.EDIT_ITEM, activity.windowManager.getState());
    }

    @Test
    public void onlyAHeldPressThatMovesCommitsThePoint() throws Exception {
        addTee();
        GridWarper warper = warp();
        Point home = new Point(53, 159);
        touch(MotionEvent.ACTION_DOWN, 53, 159);
        // On the press the point jumps to the cursor, 21 px above the finger: 159 minus 21 is 138.
        assertEquals(new Point(53, 138), warper.gridPoints[1][3]);
        touch(MotionEvent.ACTION_MOVE, 80, 200);
        // A move without the held press commits nothing, and the point goes back home.
        touch(MotionEvent.ACTION_UP, 80, 200);
        assertEquals(home, warper.gridPoints[1][3]);

        touch(MotionEvent.ACTION_DOWN, 53, 159);
        Thread.sleep(260);
        touch(MotionEvent.ACTION_UP, 53, 159);
        // A held press that never moves commits nothing and starts no warp.
        assertEquals(home, warper.gridPoints[1][3]);
        assertEquals(0, warper.history.size());
        assertFalse(warper.warping);

        // pressing again right where the point was put back still drags it
        drag(53, 159, 80, 200);
        assertEquals(new Point(80, 179), warper.gridPoints[1][3]);
        assertEquals(1, warper.history.size());
    }

    @Test
    public void aPointDraggedPastItsNeighboursStopsShortOfThem() throws Exception {
        addTee();
        GridWarper warper = warp();
        // the move passes its right neighbour [2][3] at x 106: it stops 8 px short, at the height it reached
        drag(53, 159, 150, 190);
        // x stops at 106 minus 8, which is 98. y is the height the point reached, 190 minus 21,
        // which is 169.
        assertEquals(new Point(98, 169), warper.gridPoints[1][3]);
        // targetGrid stores x values row by row, 7 per row, so index 7*3+1 is point [1][3].
        assertEquals(98f, warper.targetGrid.xs[7 * 3 + 1], 0.01f);
    }

    @Test
    public void withMaskAndCursorOffAnEdgePointFollowsTheFingerAndCommits() throws Exception {
        addTee();
        GridWarper warper = warp();
        warper.maskEnabled = false;
        warper.snapToCursor = false;
        // With both off, the edge point at x 0 goes exactly where the finger lifts, with no offset
        // and no limit.
        drag(0, 159, 20, 200);
        assertEquals(new Point(20, 200), warper.gridPoints[0][3]);
        assertEquals(1, warper.history.size());
    }

    @Test
    public void theApplyButtonBlinksOnlyWhileTheWarpScreenIsOpen() throws Exception {
        addTee();
        WarpFragment screen = activity.windowManager.gridWarp;
        warp();
        // The blink task is queued while the warp screen is open.
        assertTrue(screen.handler.hasCallbacks(screen.blinkTask));
        click(R.id.warp_apply);
        waitForEditor();
        // After three seconds of looper time on the closed screen, no blink is queued; reopening
        // queues it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(screen.handler.hasCallbacks(screen.blinkTask));
        warp();
        assertTrue(screen.handler.hasCallbacks(screen.blinkTask));
    }

    @Test
    public void undoRestoresTheLastMovedPointAndWithNothingLeftResetsTheGrid() throws Exception {
        ImageItem tee = addTee();
        GridWarper warper = warp();
        drag(53, 159, 80, 200);
        TestApp.waitFor(() -> !warper.warping);
        drag(266, 159, 240, 200);
        TestApp.waitFor(() -> !warper.warping);

        // The first Undo takes back only the second drag; the second Undo takes back the first.
        click(R.id.warp_reset);
        TestApp.waitFor(() -> !warper.warping);
        assertEquals(new Point(266, 159), warper.gridPoints[5][3]);
        assertEquals(new Point(80, 179), warper.gridPoints[1][3]);
        click(R.id.warp_reset);
        TestApp.waitFor(() -> !warper.warping);
        assertEquals(new Point(53, 159), warper.gridPoints[1][3]);

        // a warped item opens on its saved grid, with no history: Undo resets every point
        drag(53, 159, 80, 200);
        TestApp.waitFor(() -> !warper.warping);
        click(R.id.warp_apply);
        waitForEditor();
        GridWarper again = warp();
        // The reopened editor works on the item's saved grid array itself, not on a copy.
        assertSame(tee.warpState.gridProp.grid, again.gridPoints);
        assertEquals(new Point(80, 179), again.gridPoints[1][3]);
        click(R.id.warp_reset);
        // With an empty history, Undo resets the whole grid at once, so the target grid equals the
        // base grid.
        assertEquals(new Point(53, 159), again.gridPoints[1][3]);
        assertArrayEquals(again.baseGrid.xs, again.targetGrid.xs, 0f);
    }

    @Test
    public void theBackKeyExportsAtTheItemsScaleWithMatchingCells() throws Exception {
        ImageItem tee = addTee();
        PointF corner = tee.grid.getCenter();
        // Halves the item's scale at its current corner before warping.
        tee.grid.setItemAt(tee, 0, 0.5f, corner.x, corner.y);
        PointF center = centerOf(tee);
        GridWarper first = warp();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForEditor();
        // 180x210 (image and one 30 px cell each side) at half size
        assertEquals(90, tee.warpState.bitmap.getWidth());
        assertEquals(105, tee.warpState.bitmap.getHeight());
        // The cells shrink with the image, from 30 to 15.
        assertEquals(15, tee.warpState.outProperties.cell_width);
        assertEquals(15, tee.warpState.outProperties.cell_height);
        // The half scale is baked into the exported bitmap, so the grid scale returns to 1.
        assertEquals(1f, tee.grid.getScale(), 0.001f);
        // the odd height 105 is halved to whole pixels
        assertEquals(center.x, centerOf(tee).x, 0f);
        // Half of 105 is 52.5, which is rounded to whole pixels, so the middle may drift up to
        // half a pixel vertically.
        assertEquals(center.y, centerOf(tee).y, 0.5f);

        // warping it again starts from the same place and scale
        GridWarper second = warp();
        // Reopening reads back the stored scale and position, so the editor starts where the first
        // warp did.
        assertEquals(0.5f, second.params.itemScale, 0.001f);
        assertEquals(first.params.itemX, second.params.itemX, 0.001f);
        assertEquals(first.params.itemY, second.params.itemY, 0.001f);
    }

    @Test
    public void anItemWithoutItsGridFileReportsTheErrorAndStaysSelected() throws Exception {
        ItemServer server = new ItemServer(new File("stubs/server/data"));
        // The stub server serves item data and records the posts it receives, so the analytics
        // sent on failure can be checked.
        server.start(80);
        try {
            ImageItem tee = addTee();
            Bitmap bitmap = AppUtils.loadAssetBitmap("www/images/items/tops_shirts/tee_blue.png");
            // missing.json names a grid file the server does not hold, so opening the warp fails.
            activity.windowManager.addItemWithData(bitmap, "www/images/items/x.png", "missing.json");
            ImageItem item = activity.windowManager.items.current;
            click(R.id.item_warp);
            TestApp.idle();

            assertEquals("Sorry unexpected error happend :(\nPlease try again.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(AppWindowState.EDIT_ITEM, activity.windowManager.getState());
            assertNull(activity.windowManager.gridWarp.warpEditor);
            assertSame(item, activity.windowManager.items.current);
            assertTrue(activity.windowManager.editView.itemSelected);
            // The report is posted in the background, so the test polls for it; every touch and
            // button counter in it is still 0.
            TestApp.waitFor(() -> server.posts.stream().anyMatch(post -> post.contains("Warp_Analytics: {ex: {Warp unavailable")
                    && post.contains("{touch:0,move:0,end:0,undo:0,reset:0,opacity:0,count:0,")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void touchesAndButtonsWaitForARunningWarp() throws Exception {
        addTee();
        GridWarper warper = warp();
        drag(53, 159, 80, 200);
        // the warp's end runs on the main looper, which has not run yet
        touch(MotionEvent.ACTION_DOWN, 266, 159);
        touch(MotionEvent.ACTION_MOVE, 240, 200);
        touch(MotionEvent.ACTION_UP, 240, 200);
        // Touches made while the warp runs are ignored, so point [5][3] stays where it was.
        assertEquals(new Point(266, 159), warper.gridPoints[5][3]);

        int toasts = ShadowToast.shownToastCount();
        click(R.id.warp_apply);
        click(R.id.warp_opacity);
        click(R.id.warp_reset);
        // While the warp runs, Apply, Opacity and Undo each only show a toast and change no state.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals("Please wait for warp to complete...", ShadowToast.getTextOfLatestToast());
        assertFalse(warper.exporting);
        assertFalse(warper.ghostMode);
        assertEquals(1, warper.history.size());

        TestApp.waitFor(() -> !warper.warping);
        // Once the warp is done, Opacity turns ghost mode on and starts a new warp.
        click(R.id.warp_opacity);
        assertTrue(warper.ghostMode);
        assertTrue(warper.warping);
    }
}
