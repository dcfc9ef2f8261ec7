/*
 * Tests the app-wide services behind MyNewLook: GCM registration, remote logging and analytics,
 * the ad banner's lifecycle, the exit prompt on back, crash reporting from worker threads, and
 * launch counting. Each test starts an ItemServer on port 80 and clears Tracker.hits, the maps
 * where analytics hits are recorded. waitForLog and hit read those two records. build() sets up an
 * activity with a given intent and returns its controller, so a test can pause, recreate or
 * destroy it. stop() sets AppConfig.adsEnabled back to true after the ads-off test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.LanroTo.DressMeUp.R;
import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ItemServer;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    ItemServer server = new ItemServer(new File("stubs/server/data"));

    @Before
    public void start() throws Exception {
        server.start(80);
        Tracker.hits.clear();
    }

    @After
    public void stop() {
        server.stop();
        AppConfig.adsEnabled = true;
    }

    /** Waits for the remote log line with this message; returns the whole post. */
    String waitForLog(String message) {
        // The one-slot array lets the lambda pass the matching post out; waitFor retries until a
        // match appears.
        String[] found = new String[1];
        TestApp.waitFor(() -> (found[0] = server.posts.stream().filter(p -> p.contains("&message=" + message))
                .findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Whether analytics got a hit of this type whose key starts with value. */
    boolean hit(String type, String key, String value) {
        // Loops over a copy so that hits added during the loop cannot disturb iteration. A missing
        // key counts as empty, which matches only an empty prefix.
        for (Map<String, String> h : new ArrayList<>(Tracker.hits))
            if (type.equals(h.get("t")) && h.getOrDefault(key, "").startsWith(value))
                return true;
        return false;
    }

    static ActivityController<MyNewLook> build(Intent intent) {
        // Works like TestApp.launch but takes an intent and returns the controller; it does not
        // set TestApp.controller.
        TestApp.reset();
        ActivityController<MyNewLook> c = Robolectric.buildActivity(MyNewLook.class, intent).setup();
        TestApp.idle();
        return c;
    }

    @Test
    public void gcmRegistersOnceThenFindsTheStoredId() {
        MyNewLook activity = TestApp.launch();
        SharedPreferences prefs = GcmRegistrar.getPrefs(activity);
        // Registration is asynchronous. Waiting for the stored id ensures the second launch finds
        // it and logs it under prev_ instead of registering again.
        TestApp.waitFor(() -> prefs.contains("registration_id"));
        String id = prefs.getString("registration_id", "");
        assertEquals(1, prefs.getInt("appVersion", 0));
        waitForLog("GCM_Registration_ID: {V:1.0}{" + id + "}");

        TestApp.launch();
        waitForLog("prev_GCM_Registration_ID: {V:1.0}{" + id + "}");
    }

    @Test
    public void logPostsEachMessageAndAnalyticsGetsHits() {
        MyNewLook activity = TestApp.launch();
        // logCount is read before the menu press. Each post ends with &i= and the running count,
        // so the three messages get count, count + 1 and count + 2.
        int count = Logger.logCount;
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Logger.logMessage("Error: disk full");
        Logger.logMessage("Warning: Error: later in the line");

        assertEquals("id=" + Logger.userId + "&message=User_Clicked_On_Menu&i=" + count, waitForLog("User_Clicked_On_Menu"));
        assertTrue(waitForLog("Error: disk full").endsWith("&i=" + (count + 1)));
        assertTrue(waitForLog("Warning: Error:").endsWith("&i=" + (count + 2)));
        assertTrue(hit("screenview", "cd", "Main screen"));
        assertTrue(hit("event", "ea", "App Launch"));
        assertTrue(hit("event", "ea", "Menu click"));
        assertTrue(hit("exception", "exd", "Error: disk full"));
        // Only a message that starts with "Error:" becomes an exception hit; "Error:" later in the
        // line is not enough.
        assertFalse(hit("exception", "exd", "Warning: Error: later in the line"));
    }

    @Test
    public void adBannerFollowsActivityAndItemsDialog() {
        ActivityController<MyNewLook> controller = build(null);
        MyNewLook activity = controller.get();
        ItemsDialog dialog = activity.windowManager.itemsMenu;
        AdView banner = activity.myAdds.adView;
        // The banner sits inside the items dialog's adLayout1, not in the activity's own layout.
        assertSame(dialog.findViewById(R.id.adLayout1), banner.getParent());
        // The failed ad load is logged with its error code.
        waitForLog("Ad: {Event:Error(3)}");
        assertEquals("320x50 320x100", AdBannerSize.BANNER + " " + AdBannerSize.LARGE_BANNER);

        // The banner pauses with the activity and also whenever the items dialog is closed. It
        // resumes when the dialog opens again, and it is destroyed with the activity.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        activity.windowManager.showEditView();
        activity.findViewById(R.id.item_add).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.item_list_back).performClick();
        assertTrue(banner.isPaused());
        activity.findViewById(R.id.item_add).performClick();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void adsOffHideTheAdContainer() {
        AppConfig.adsEnabled = false;
        MyNewLook activity = TestApp.launch();

        ItemsDialog dialog = activity.windowManager.itemsMenu;
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.adContainer1).getVisibility());
        assertNull(activity.myAdds.adView);
    }

    @Test
    public void backOnMainScreenAsksBeforeExit() {
        MyNewLook activity = TestApp.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // onKeyDown returns true, consuming the back key; the prompt shows only after the looper
        // idles.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        TestApp.idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit the app?", shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        TestApp.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashOnWorkerThreadIsLoggedWithItsStack() throws Exception {
        TestApp.launch();
        // Two exceptions, one with a message and one without. Each worker installs the crash
        // handler on its own thread and then dies from the exception.
        for (RuntimeException e : new RuntimeException[] { new IllegalStateException("boom"), new IllegalStateException() }) {
            Thread worker = new Thread(() -> {
                AppUtils.installCrashHandler();
                throw e;
            });
            worker.start();
            worker.join();
        }

        // The log text is percent-encoded with ? in place of %. For example, ?3A is a colon, ?0A a
        // newline, ?09 a tab and + a space, so this matches "IllegalStateException: boom", a
        // newline, then a tab and "at ".
        String line = "Error: Exception:{boom},stack:{java.lang.IllegalStateException?3A+boom?0A?09at+";
        assertTrue(waitForLog(line).contains("AppServicesTest"));
        // With no message, the class name appears in the Exception field.
        waitForLog("Error: Exception:{java.lang.IllegalStateException},stack:{java.lang.IllegalStateException?0A");
        TestApp.waitFor(() -> hit("exception", "exd", line));
    }

    @Test
    public void launchesAreCountedAndLogged() {
        // The referrer contains a space, which shows up as + in the logged campaign URL.
        Intent campaign = new Intent(Intent.ACTION_MAIN, Uri.parse("market://details?id=x&referrer=a b"));
        ActivityController<MyNewLook> controller = build(campaign);
        ImageStore store = AppUtils.getImageStore();
        assertEquals(1, store.getInt(AppUtils.launchCountKey, 0));
        waitForLog("Campaign:GooglePlay: {market?3A?2F?2Fdetails?3Fid?3Dx?26referrer?3Da+b}");
        // Only the text up to "zone:" is matched; it includes the window size 320x470, the version
        // and the stored first-launch date.
        waitForLog("App_Loaded: W:320, H:470 {V:1.0,1st:" + AppInitializer.getFirstLaunch(controller.get()) + "} D:0.6 {zone:");

        // recreate does not count as a new launch; a fresh TestApp.launch raises the count to 2.
        controller.recreate();
        assertEquals(1, store.getInt(AppUtils.launchCountKey, 0));
        TestApp.launch();
        assertEquals(2, AppUtils.getImageStore().getInt(AppUtils.launchCountKey, 0));
    }
}
