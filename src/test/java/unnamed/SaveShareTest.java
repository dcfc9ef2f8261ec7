/*
 * Drives the outfit editor end to end under Robolectric with native graphics. A photo and an item
 * are composed, placed and saved, then the save dialog's share buttons, the app chooser and the
 * delayed rate prompt are exercised. The helpers build state in a fixed order: compose, then save,
 * which clicks Place and Save and idles the main looper. installApp adds fake apps to the shadow
 * package manager. Static flags and a background delay thread outlive a test, so tearDown joins
 * the thread and restores the flags.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.LanroTo.DressMeUp.R;
import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;
import com.facebook.LocalGraph;
import com.facebook.Session;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * The same asset path loads the item bitmap and is passed as the item's path when it is added.
     */
    static final String TEE = "www/images/items/tops_shirts/tee_red.png";

    @After
    public void tearDown() throws InterruptedException {
        // A share done schedules the rate prompt on a thread; it must not reach the next test.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof ShowDelayThread)
                t.join();
        // Single tests change these statics, for example by refusing publish permission or
        // disabling the prompt, and a post sets lastPostPath. Restoring them keeps later tests
        // independent of run order.
        Session.refusePublish = false;
        AppConfig.rateUsEnabled = true;
        LocalGraph.lastPostPath = null;
    }

    /** A blue 200x300 photo in the model editor, Next, then the item added (selected for editing). */
    static MyNewLook compose(Bitmap item) {
        MyNewLook a = TestApp.launch();
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The photo is 200x300, so the saved JPEG checked later must come out at exactly that
        // size.
        a.windowManager.startNewItem(photo, "");
        a.findViewById(R.id.model_next).performClick();
        a.windowManager.hideMenuAndAddItem(item, TEE, null);
        // Idling runs the posted UI work, so the item is selected before the caller clicks editor
        // buttons.
        TestApp.idle();
        return a;
    }

    static MyNewLook composeTee() {
        return compose(AppUtils.loadAssetBitmap(TEE));
    }

    /** Place, then Save. */
    static SaveDialog save(MyNewLook a) {
        a.findViewById(R.id.item_place2).performClick();
        a.findViewById(R.id.item_save).performClick();
        TestApp.idle();
        // The dialog is returned whether or not it opened; tests call isShowing on it to detect a
        // failed save.
        return a.windowManager.saveDialog;
    }

    static void slide(MyNewLook a, int button, int progress) {
        a.findViewById(button).performClick();
        // Calls the seek bar listener directly with fromUser true, as if the bar had been dragged,
        // and Done then commits the value.
        a.windowManager.editView.onProgressChanged(a.windowManager.editView.colorSeekBar, progress, true);
        a.findViewById(R.id.item_done).performClick();
    }

    static Uri fileUri(SaveDialog saveDialog) {
        return Uri.fromFile(new java.io.File(saveDialog.filePath));
    }

    static void assertColor(int r, int g, int b, int pixel) {
        String msg = Integer.toHexString(pixel);
        // Each channel may differ by up to 24, which absorbs JPEG loss and rounding in the blend.
        assertEquals(msg, r, Color.red(pixel), 24);
        assertEquals(msg, g, Color.green(pixel), 24);
        assertEquals(msg, b, Color.blue(pixel), 24);
    }

    /** An installed app; with an action, an activity that takes it (type or scheme, category DEFAULT). */
    static void installApp(MyNewLook a, String pkg, String label, String action, String type, String scheme) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // This label is the text the chooser lists, as the sorting test below relies on.
        info.applicationInfo.nonLocalizedLabel = info.applicationInfo.name = label;
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.installPackage(info);
        if (action != null) {
            // The activity is named as the package plus .Share; the chooser test expects exactly
            // that component when the app is picked.
            ComponentName c = pm.addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Share")).getComponentName();
            IntentFilter filter = new IntentFilter(action);
            // CATEGORY_DEFAULT is needed because startActivity only resolves implicit intents
            // against filters that carry it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (type != null)
                filter.addDataType(type);
            if (scheme != null)
                filter.addDataScheme(scheme);
            pm.addIntentFilterForActivity(c, filter);
        }
    }

    @Test
    public void saveWritesTheCompositionAsDrawnAndOpensTheShareDialog() throws Exception {
        Bitmap item = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        item.eraseColor(Color.RED);
        int[] green = new int[20 * 40];
        Arrays.fill(green, Color.GREEN);
        // setPixels writes a 20x40 block at x 20 to 39, so columns 0 to 19 stay red.
        item.setPixels(green, 0, 20, 20, 0, 20, 40); // right half green
        MyNewLook a = compose(item);
        // Flipping swaps the halves, so in the saved image green lies on the left and red on the
        // right.
        a.findViewById(R.id.item_flip2).performClick();
        a.findViewById(R.id.item_place2).performClick();
        // Expected colours: red 255,0,0 plus 100 per channel clips to 255,100,100, and blended
        // half over blue 0,0,255 gives about 128,50,178. Green handled the same way gives about
        // 50,128,178.
        slide(a, R.id.item_brightness, 228); // tint +100
        slide(a, R.id.item_opacity, 128);    // opacity 0.5
        a.findViewById(R.id.item_save).performClick();
        TestApp.idle();

        SaveDialog saveDialog = a.windowManager.saveDialog;
        assertTrue(saveDialog.isShowing());
        String dir = Environment.getExternalStorageDirectory() + "/MyNewLook/";
        // The file must land in the app's folder on external storage and be a JPEG.
        assertTrue(saveDialog.filePath, saveDialog.filePath.startsWith(dir) && saveDialog.filePath.endsWith(".jpg"));
        // The first broadcast after the save must be the media scanner request, and it must name
        // exactly the saved file.
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(fileUri(saveDialog), scan.getData());

        Bitmap saved = BitmapFactory.decodeFile(saveDialog.filePath);
        assertEquals(200, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // A corner pixel far from the item keeps the photo's plain blue.
        assertColor(0, 0, 255, saved.getPixel(2, 2));
        // Where the item lies on the photo: flipped, so green left and red right, tinted, half see-through.
        Matrix toPhoto = new Matrix();
        // Inverting the first item's matrix maps screen coordinates back onto the photo, whose
        // pixels match the saved file.
        a.windowManager.items.items.get(0).matrix.invert(toPhoto);
        RectF r = new RectF(0, 0, 40, 40);
        // The 40x40 item rectangle goes through its own matrix onto the screen, then through
        // toPhoto. The result is where the item landed in the saved image.
        a.windowManager.items.items.get(1).matrix.mapRect(r);
        toPhoto.mapRect(r);
        int y = Math.round(r.centerY());
        // A quarter width in from each side samples the middle of each half, away from the seam
        // between the colours.
        assertColor(50, 128, 178, saved.getPixel(Math.round(r.left + r.width() / 4), y));
        assertColor(128, 50, 178, saved.getPixel(Math.round(r.right - r.width() / 4), y));

        saveDialog.findViewById(R.id.close_dialog).performClick();
        assertFalse(saveDialog.isShowing());
        // Closing the dialog returns the editor to placing the item, not editing it.
        assertEquals(AppWindowState.PLACE_ITEM, a.windowManager.getState());
    }

    @Test
    public void failedSaveOpensNoDialog() {
        MyNewLook a = composeTee();
        // No external storage: no file, nothing opens.
        AppUtils.appDirectory = "";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(save(a).isShowing());
        // Missing storage fails quietly, with no share dialog and no message box.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An exception while composing: the message box, no share dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With no items left, composing throws, and the save turns that into the message box
        // checked below.
        a.windowManager.items.items.clear();
        assertFalse(save(a).isShowing());
        assertEquals("Failed to save :(\nPlease try saving a different time",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void facebookUploadsTheScaledJpegWithCaptionAndSchedulesTheRatePrompt() throws Exception {
        // Two launches first make the launch inside compose the third, which is the count at which
        // the rate prompt starts being offered.
        TestApp.launch();
        TestApp.launch();
        MyNewLook a = composeTee(); // third launch
        SaveDialog saveDialog = save(a);
        saveDialog.findViewById(R.id.share_facebook).performClick();
        TestApp.idle();

        assertFalse(saveDialog.isShowing());
        assertEquals("me/photos", LocalGraph.lastPostPath);
        // The uploaded photo must be byte for byte the scaled JPEG that readScaledJpeg builds from
        // the saved file.
        assertArrayEquals(ImageApplication.readScaledJpeg(a, saveDialog.filePath), LocalGraph.lastPostParameters.getByteArray("photo"));
        assertEquals("Do you LIKE? \nCreate YOUR new look here --> http://app.outfit-share.example/?i=" + AppUtils.getShareToken(),
                LocalGraph.lastPostParameters.getString("caption"));
        assertEquals("Shared Successfully!", ShadowToast.getTextOfLatestToast());
        // The prompt appears later from the delay thread, so the test polls for it instead of
        // asserting at once.
        TestApp.waitFor(() -> a.windowManager.rateDialog.isShowing());
    }

    @Test
    public void facebookWithoutPublishPermissionIsCanceled() {
        MyNewLook a = composeTee();
        // The fake session refuses publish permission, which ends the share before anything is
        // posted.
        Session.refusePublish = true;
        save(a).findViewById(R.id.share_facebook).performClick();
        TestApp.idle();

        assertNull(LocalGraph.lastPostPath);
        assertEquals("Operation was canceled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void instagramGetsTheImageOnlyWhenInstalled() throws Exception {
        MyNewLook a = composeTee();
        SaveDialog saveDialog = save(a);
        saveDialog.findViewById(R.id.share_instagram).performClick();
        TestApp.idle();
        // Without the app installed, the share only toasts the saved path and starts no activity.
        assertEquals(saveDialog.filePath, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        installApp(a, "com.instagram.android", "Instagram", null, null, null);
        // Once the package is installed, the intent targets it by package name, even though no
        // activity filter was registered for it.
        save(a).findViewById(R.id.share_instagram).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(fileUri(saveDialog), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#sampleapp! Create YOUR new look here > @sampleapp", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherListsImageAppsByLabelStartsTheChosenOneAndBackCloses() throws Exception {
        MyNewLook a = composeTee();
        installApp(a, "com.example.zeta", "Zeta", Intent.ACTION_SEND, "image/*", null);
        installApp(a, "com.example.alpha", "alpha", Intent.ACTION_SEND, "image/*", null);
        installApp(a, "com.example.notes", "Notes", null, null, null);
        SaveDialog saveDialog = save(a);
        saveDialog.findViewById(R.id.share_other).performClick();
        TestApp.idle();

        AlertDialog chooser = a.windowManager.shareChooser.dialog;
        assertTrue(chooser.isShowing());
        ListView list = (ListView) shadowOf(chooser).getView();
        // This app takes shared images too.
        assertEquals(3, list.getCount());
        // The order alpha, Dress Me Up, Zeta ignores case; a case-sensitive sort would put alpha
        // last.
        assertEquals(Arrays.asList("alpha", "Dress Me Up", "Zeta"),
                Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1), list.getItemAtPosition(2)));
        // Position 2 is Zeta, so its .Share component must be started with the saved file.
        list.performItemClick(null, 2, 2);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.zeta", "com.example.zeta.Share"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(fileUri(saveDialog), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(chooser.isShowing());

        save(a).findViewById(R.id.share_other).performClick();
        TestApp.idle();
        chooser = a.windowManager.shareChooser.dialog;
        chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(chooser.isShowing());
    }

    static void waitPastTheDelay() throws InterruptedException {
        // 1300 ms outlasts the 1100 ms delay, so a prompt that was scheduled would be showing by
        // now.
        Thread.sleep(1300);
        TestApp.idle();
    }

    @Test
    public void ratePromptShowsOnceFromTheThirdLaunch1100msAfterAShare() throws Exception {
        TestApp.launch();
        MyNewLook a = composeTee();
        // The earlier launch plus the one inside compose make this only the second launch, so no
        // prompt follows.
        save(a).findViewById(R.id.close_dialog).performClick(); // a share done, second launch
        waitPastTheDelay();
        assertFalse(a.windowManager.rateDialog.isShowing());

        a = composeTee();
        RateDialog rate = a.windowManager.rateDialog;
        long start = System.currentTimeMillis();
        save(a).findViewById(R.id.close_dialog).performClick();
        TestApp.idle();
        // Just after the share the prompt is still hidden. It shows only once the delay has
        // passed, measured from just before the save.
        assertFalse(rate.isShowing());
        TestApp.waitFor(rate::isShowing);
        assertTrue(System.currentTimeMillis() - start >= 1100);

        rate.findViewById(R.id.rate_us_yes).performClick();
        // Yes opens the market URI for this package.
        assertEquals("market://details?id=com.LanroTo.DressMeUp", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // The prompt is offered only once; a later share shows nothing.
        save(a).findViewById(R.id.close_dialog).performClick();
        waitPastTheDelay();
        assertFalse(rate.isShowing());
    }

    @Test
    public void rateYesFallsBackToTheStoreWebPageAndNoCloseBackHide() throws Exception {
        MyNewLook a = TestApp.launch();
        RateDialog rate = a.windowManager.rateDialog;
        installApp(a, "com.example.browser", "Browser", Intent.ACTION_VIEW, null, "http");
        // With activity checks on, starting an intent that nothing handles fails, so Yes must fall
        // back to the http page the fake browser accepts.
        shadowOf(a.getApplication()).checkActivities(true); // no app answers market://
        rate.show();
        rate.findViewById(R.id.rate_us_yes).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.LanroTo.DressMeUp",
                shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // The No button and the close button each dismiss the prompt.
        for (int button : new int[] {R.id.rate_us_no, R.id.close_dialog}) {
            rate.show();
            rate.findViewById(button).performClick();
            assertFalse(rate.isShowing());
        }
        rate.show();
        TestApp.idle(); // attaches the window, which tracks the key
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back dismisses the prompt only after both the down event and the up event.
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(rate.isShowing());

        AppConfig.rateUsEnabled = false;
        AppUtils.launchCount = 3;
        // A launch count of 3 would qualify, but the disabled flag on its own keeps the prompt
        // hidden.
        rate.showIfEligible();
        assertFalse(rate.isShowing());
    }
}
