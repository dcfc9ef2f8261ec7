/*
 * Tests how the app handles push messages. Before each test a local ItemServer is started on port
 * 80, and its server.posts list records what the app's remote log sends. The app is launched once
 * so the install and last-use dates are stored. receive() delivers a GCM broadcast, checks that a
 * wake lock was taken, runs PushNotificationService on the intent that was started, and waits
 * until the lock is released, which marks the work done. The tests then read the shadow
 * NotificationManager or wait for log lines in server.posts.
 */
package pushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.TorneNo.MyNewLook;
import com.TorneNo.TestApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import server.ItemServer;
import unnamed.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {
    /**
     * setLastUse writes dates with this format and the last test parses the stored value with it,
     * so it must match the format of LAST_USED_APP_KEY. start() sets its time zone to UTC.
     */
    final SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    ItemServer server = new ItemServer(new File("stubs/server/data"));
    Application app;
    NotificationManager notifications;

    @Before
    public void start() throws Exception {
        // Started before the launch so that the log posts sent during the launch are captured.
        server.start(80);
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        TestApp.launch(); // stores the install date and the last use
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends a GCM message to the app and runs the service it starts to the end. */
    void receive(String key, String... extras) {
        // A null key leaves KEY unset, which the error test uses. The remaining extras are given
        // as name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        if (key != null)
            gcm.putExtra("KEY", key);
        for (int i = 0; i < extras.length; i += 2)
            gcm.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(gcm);
        TestApp.idle();
        // The receiver only starts the service, so the test builds and runs the service itself.
        // Waiting until the shared wake lock is no longer held is the signal that the service has
        // finished.
        Intent started = shadowOf(app).getNextStartedService();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Robolectric.buildService(PushNotificationService.class, started).create().startCommand(0, 1);
        TestApp.waitFor(() -> !lock.isHeld());
    }

    void waitForLog(String message) {
        // The message only has to appear after "&message=" somewhere in a post, not make up the
        // whole post.
        TestApp.waitFor(() -> server.posts.stream().anyMatch(p -> p.contains("&message=" + message)));
    }

    void setLastUse(int daysAgo) {
        // Moves last use back by whole days; for example, 6 gives now minus 518,400,000 ms. The
        // long literal keeps the product from overflowing int once daysAgo reaches 25.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("LAST_USED_APP_KEY", utc.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)))
                .commit();
    }

    @Test
    public void notifyUserPostsNotificationThatOpensTheApp() {
        receive("KEY_NOTIFY_USER", "TITLE", "New looks", "MESSAGE", "Summer collection is in");

        // The service posts its notification with id 1.
        Notification n = shadowOf(notifications).getNotification(1);
        assertEquals("New looks", shadowOf(n).getContentTitle());
        assertEquals("Summer collection is in", shadowOf(n).getContentText());
        assertEquals(MyNewLook.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void statusAndComeBackFollowTheStoredDates() throws Exception {
        String install = AppInitializer.getFirstLaunch(app);
        String last = PreferenceManager.getDefaultSharedPreferences(app).getString("LAST_USED_APP_KEY", null);
        receive("KEY_GET_STATUS", "TITLE", "t", "MESSAGE", "m");
        waitForLog("PushNotifications: Status: {install:(" + install + "),last:(" + last + "),title:(t),message:(m)}");

        // With last use 6 days ago and LAST_USED 3, the logged threshold is 7, so there is no
        // notification. With 8 days and LAST_USED 10, the check 8 < 10 also suppresses it.
        setLastUse(6);
        receive("KEY_COME_BACK_TO_APP", "LAST_USED", "3", "TITLE", "Miss you", "MESSAGE", "Come back");
        waitForLog("Notify_User_Come_Back: days (6) < daysFromLastUse (7)");
        setLastUse(8);
        receive("KEY_COME_BACK_TO_APP", "LAST_USED", "10", "TITLE", "Miss you", "MESSAGE", "Come back");
        waitForLog("Notify_User_Come_Back: days (8) < daysFromLastUse (10)");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Last use is still 8 days ago and LAST_USED is 3 again; this time the check passes, so a
        // notification is posted and last use is rewritten to the current time.
        receive("KEY_COME_BACK_TO_APP", "LAST_USED", "3", "TITLE", "Miss you", "MESSAGE", "Come back");
        assertEquals("Miss you", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("LAST_USED_APP_KEY", "");
        // Anything within two minutes counts as now, since the format keeps only minutes.
        assertTrue(stored, System.currentTimeMillis() - utc.parse(stored).getTime() < 120000); // now
    }

    @Test
    public void unknownKeyErrorsAndEmptyExtrasAreOnlyLogged() {
        receive("KEY_SELL_SHOES");
        receive(null, "message_type", "send_error");
        receive(null, "message_type", "deleted_messages");
        // Calls onHandleIntent directly with an empty Bundle, skipping the broadcast and wake-lock
        // path, to reach the empty-extras branch.
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        service.onHandleIntent(new Intent().putExtras(new Bundle()));

        waitForLog("Error: Unknown key: KEY_SELL_SHOES");
        waitForLog("PushNotifications: Send Error: Bundle");
        waitForLog("PushNotifications: Deleted messages on server: Bundle");
        waitForLog("PushNotificationService: extras is empty");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
