/*
 * Tests the "dress up friend" flow across two activities. openPage() launches MyNewLook once per
 * test, clicks its talteLix button, and drives the TalteLix activity that the click requested by
 * hand, recording the first URL the web view loaded before the rest of the lifecycle runs. The
 * page's "Android" bridge object then makes the calls the web page would make. returnResult()
 * hands the page's result back to the main screen, where photo loading, dialogs and window state
 * are checked. Each test may set Facebook.authorizeFailure and an ItemServer, and tearDown clears
 * both.
 */
package talteLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.LanroTo.DressMeUp.R;
import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;
import com.facebook.android.Facebook;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import WebAppInterface.WebAppInterface;
import server.ItemServer;
import unnamed.AppWindowState;
import unnamed.SpinnerDialog;

/** The "Dress up friend" page, opened from the main screen as the user does. */
@RunWith(RobolectricTestRunner.class)
public class TalteLixTest {
    /**
     * The path after the host maps to a file under the served folder; for example,
     * friends/large.png in the temporary root answers FRIENDS + "large.png".
     */
    static final String FRIENDS = "http://item-list-8.outfit-share.example/friends/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    MyNewLook main;
    IntentForResult started;
    TalteLix page;
    String firstUrl;
    ItemServer server;

    @After
    public void tearDown() {
        // This field is static, so without this reset it would carry over into later tests.
        Facebook.authorizeFailure = null;
        if (server != null)
            server.stop();
    }

    /** Clicks "Dress up friend" and runs the activity it starts; returns the page's "Android" object. */
    WebAppInterface openPage() {
        // Reusing main lets one test open the page several times against the same main screen and
        // its window state.
        if (main == null)
            main = TestApp.launch();
        main.findViewById(R.id.talteLix).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        // Only create() runs here, so firstUrl still records the index page. After the remaining
        // lifecycle steps and the idle, the last loaded URL is the APP_Start call that the first
        // test checks.
        ActivityController<TalteLix> controller = Robolectric.buildActivity(TalteLix.class, started.intent).create();
        page = controller.get();
        firstUrl = shadowOf(page.webView).getLastLoadedUrl();
        controller.start().postCreate(null).resume().visible();
        TestApp.idle();
        // Returns whatever the page registered under the name "Android", or null if nothing was
        // registered.
        return (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("Android");
    }

    /** Hands the finished page's result to the main screen (the main looper is not run). */
    void returnResult() {
        assertTrue(page.isFinishing());
        // Passes the original request intent so that the request code matches
        // DRESS_UP_FRIEND_ACTIVITY on the main screen.
        shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    void serve(File folder) throws Exception {
        server = new ItemServer(folder);
        server.start(80);
    }

    void pressBack() {
        // Sends a full press, down then up. The idle that follows lets the confirmation dialog
        // appear.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
    }

    static String message(AlertDialog box) {
        return shadowOf(box).getTitle() + ": " + shadowOf(box).getMessage();
    }

    @Test
    public void opensThePageFullScreenAndStartsItWithTheSignInToken() {
        WebAppInterface android = openPage();

        assertEquals(MyNewLook.DRESS_UP_FRIEND_ACTIVITY, started.requestCode);
        assertEquals("file:///android_asset/TalteLix/index.html", firstUrl);
        assertTrue(android != null && page.webView.getSettings().getJavaScriptEnabled());
        int flags = page.getWindow().getAttributes().flags;
        // Masks both fullscreen flags, so the check passes only when FULLSCREEN is set and
        // FORCE_NOT_FULLSCREEN is not.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags
                & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
        String token = page.facebookSession.getAccessToken();
        assertTrue(token.length() > 0);
        assertEquals("javascript:APP_Start('" + token + "')", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void pickedPhotoIsDownloadedUnderASpinnerIntoTheModelEditor() throws Exception {
        serve(new File("stubs/server/data"));
        openPage().PhotoSelected(FRIENDS + "friend_1.png");
        // PhotoSelected finishes the page synchronously, so the result code and Photo_Url are
        // already set before any looper run.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(FRIENDS + "friend_1.png", shadowOf(page).getResultIntent().getStringExtra("Photo_Url"));
        returnResult();

        // The spinner is already showing as soon as the result is delivered. waitFor then drains
        // the looper until the download finishes and the editor opens, which closes it.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof SpinnerDialog && spinner.isShowing());
        TestApp.waitFor(() -> main.windowManager.getState() == AppWindowState.EDIT_MODEL);
        assertFalse(spinner.isShowing());
        Bitmap photo = main.windowManager.items.items.get(0).bitmap;
        // The photo stays at 240x320, so no scaling is applied below the 800 limit.
        assertEquals(240, photo.getWidth());
        assertEquals(320, photo.getHeight());
    }

    @Test
    public void largePhotoIsScaledTo800AndAUrlWithoutImageShowsFailedToLoadPhoto() throws Exception {
        new File(temp.getRoot(), "friends").mkdir();
        // Only large.png exists in this folder, so friend_1.png now returns no image and loading
        // fails with a warning, leaving the main window in place.
        ImageIO.write(new BufferedImage(1000, 1600, BufferedImage.TYPE_INT_RGB), "png",
                new File(temp.getRoot(), "friends/large.png"));
        serve(temp.getRoot());

        openPage().PhotoSelected(FRIENDS + "friend_1.png");
        returnResult();
        Dialog spinner = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Warning: Failed to load photo", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(spinner.isShowing());
        assertEquals(AppWindowState.MAIN_WINDOW, main.windowManager.getState());

        openPage().PhotoSelected(FRIENDS + "large.png");
        returnResult();
        TestApp.waitFor(() -> main.windowManager.getState() == AppWindowState.EDIT_MODEL);
        Bitmap photo = main.windowManager.items.items.get(0).bitmap;
        // The 1000x1600 image is scaled so its longer side is 800. That gives a factor of 0.5, so
        // the result is 500x800.
        assertEquals(500, photo.getWidth());
        assertEquals(800, photo.getHeight());
    }

    @Test
    public void cancelOrExitOnBackEndsThePageAndCancelInTheConfirmationStays() {
        // cancelPhotoSelector finishes with RESULT_CANCELED and, unlike the error paths, brings up
        // no alert on the main screen.
        openPage().cancelPhotoSelector();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        returnResult();
        TestApp.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppWindowState.MAIN_WINDOW, main.windowManager.getState());

        openPage();
        pressBack();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to cancel dress up friend?", shadowOf(confirm).getMessage());
        assertFalse(page.isFinishing());
        // The negative button keeps the page open. The second back press followed by the positive
        // button finishes the page with RESULT_CANCELED.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(page.isFinishing());

        pressBack();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        returnResult();
        TestApp.idle();
        assertEquals(AppWindowState.MAIN_WINDOW, main.windowManager.getState());
    }

    @Test
    public void failedOrCancelledSignInEndsThePageAndTheMainScreenShowsWhy() {
        // With CANCEL, sign-in fails while openPage runs, and the page finishes at once with the
        // ERROR extra "Login Canceled".
        Facebook.authorizeFailure = Facebook.CANCEL;
        openPage();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("Login Canceled", shadowOf(page).getResultIntent().getStringExtra("ERROR"));
        returnResult();
        TestApp.idle();
        assertEquals("Error: Login Canceled", message(ShadowAlertDialog.getLatestAlertDialog()));

        // Any other failure first shows an alert on the page itself, then hands the raw message to
        // the main screen as the error.
        Facebook.authorizeFailure = "Network is unreachable";
        openPage();
        assertEquals("Error: Failed to connect to Facebook: Network is unreachable",
                message(ShadowAlertDialog.getLatestAlertDialog()));
        returnResult();
        TestApp.idle();
        assertEquals("Error: Network is unreachable", message(ShadowAlertDialog.getLatestAlertDialog()));

        // An error without a message still reaches the main screen.
        Facebook.authorizeFailure = "";
        openPage();
        returnResult();
        TestApp.idle();
        // The fallback text "Error Login in" takes the place of the empty message.
        assertEquals("Error: Error Login in", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void pageCallsShowBoxesAndSpinnerAndReachTheRemoteLog() throws Exception {
        serve(new File("stubs/server/data"));
        WebAppInterface android = openPage();

        // An empty title falls back to "Information"; a title that is given is used as it is.
        android.MessageBox("Pick a photo first", "");
        TestApp.idle();
        assertEquals("Information: Pick a photo first", message(ShadowAlertDialog.getLatestAlertDialog()));
        android.MessageBox("No friends found", "Friends");
        TestApp.idle();
        assertEquals("Friends: No friends found", message(ShadowAlertDialog.getLatestAlertDialog()));

        assertTrue(android.IsAndroid());
        assertEquals("YOUR_FACEBOOK_APP_ID", android.getAppID());
        android.LOG("page ready");
        // LOG writes to logcat under this tag, where ShadowLog records it.
        assertTrue(ShadowLog.getLogsForTag("MyApp<<<<<<<").stream().anyMatch(l -> "page ready".equals(l.msg)));

        android.ShowSpinner();
        // ShowSpinner and HideSpinner take effect at once, without running the looper.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof SpinnerDialog && spinner.isShowing());
        android.HideSpinner();
        assertFalse(spinner.isShowing());

        android.LogAnalytics("Friend_Page_Opened");
        // LogAnalytics reaches the remote log, which arrives as a post on the local server.
        TestApp.waitFor(() -> server.posts.stream().anyMatch(p -> p.contains("message=Friend_Page_Opened")));
    }
}
