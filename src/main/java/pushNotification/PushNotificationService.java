/*
 * Handles GCM intents on IntentService's worker thread. onHandleIntent first loads the user id and
 * the two stored dates from default SharedPreferences into static Logger and AppUtils fields, then
 * sorts the intent by GCM message type and passes data messages to processNotification. That
 * method chooses by the KEY extra between logging a status line, posting a notification, and a
 * come-back reminder that fires only once enough whole days have passed since the stored last-use
 * time, after which it stores the current time. Every path ends by releasing the wake lock
 * ExternalReceiver took.
 */
package pushNotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.TorneNo.MyNewLook;
import com.LanroTo.DressMeUp.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.BigTextStyle;
import unnamed.GcmRegistrar;
import unnamed.NotificationBuilder;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code ExternalReceiver} holds a wake lock for this service while the
 * service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class PushNotificationService extends IntentService
{
    /**
     * Set again on each showNotification call, just before it is used.
     */
    private NotificationManager notificationManager;
    public PushNotificationService()
    {
        // The name is given to the worker thread that runs onHandleIntent.
        super("PushNotificationService");
    }

    /**
     * userId is read only while it is empty. firstInstallDate gets FIRST_INSTALL_DATE and
     * lastUsedDate gets LAST_USED_APP_KEY on every call. Missing keys read as "", so none of the
     * three is left null.
     */
    protected void loadPreferences()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (Logger.userId == null || Logger.userId.length() == 0)
            Logger.userId = prefs.getString("USER_ID", "");

        AppUtils.firstInstallDate = prefs.getString("FIRST_INSTALL_DATE", "");
        AppUtils.lastUsedDate = prefs.getString("LAST_USED_APP_KEY", "");
    }

    /**
     * Runs only when the user id and both dates are all empty; it then calls
     * GcmRegistrar.saveUsageInfo and reloads the preferences so the static fields see whatever was
     * stored. It needs loadPreferences to have run first, as the length() calls would throw on
     * null.
     */
    void initUserIfEmpty()
    {
        if (Logger.userId.length() == 0 &&
            AppUtils.firstInstallDate.length() == 0 &&
            AppUtils.lastUsedDate.length() == 0)
        {
            GcmRegistrar.saveUsageInfo(this);
            loadPreferences();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try
        {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

            // The type set on the intent is compared below with the send-error, deleted and
            // message constants; anything else is logged as unknown.
            String messageType = gcm.getMessageType(intent);

            // Loading comes before any branch so the status and reminder paths log and compare
            // against current values, and so initUserIfEmpty finds no null fields.
            loadPreferences();
            initUserIfEmpty();

            // An empty bundle is only logged, whatever its message type; a null bundle throws here
            // and ends in the catch below.
            if (!extras.isEmpty())
            { // has effect of unparcelling Bundle
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
                {
                    Logger.logMessage("PushNotifications: Send Error: " + extras.toString());
                }
                else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
                {
                    Logger.logMessage("PushNotifications: Deleted messages on server: " + extras.toString());
                }
                else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
                {
                    processNotification(extras);
                }
                else
                {
                    Logger.logMessage("PushNotificationService: unknown message type: " + messageType);
                }
            }
            else
            {
                Logger.logMessage("PushNotificationService: extras is empty");
            }
        }
        catch (Throwable ex)
        {
            // Throwable is caught so one bad message is only logged, and the finally block still
            // runs to release the lock.
            Logger.logMessage("Error: PushNotificationService:onHandleIntent: " + ex.toString());
        }
        finally
        {
            // Release the wake lock taken by ExternalReceiver.
            ExternalReceiver.completeWakefulIntent(intent);
        }
    }

    void processNotification(Bundle extras)
    {
        // A bundle without KEY is dropped with no log. Each known key has its own try, so a
        // failure is logged under that key's label.
        if (extras.containsKey("KEY"))
        {
            String key = extras.getString("KEY");
            if ("KEY_GET_STATUS".equals(key))
            {
                try
                {
                    String title = extras.getString("TITLE");
                    String message = extras.getString("MESSAGE");
                    Logger.logMessage(String.format(
                            Locale.US,
                            "PushNotifications: Status: {install:(%s),last:(%s),title:(%s),message:(%s)}",
                            AppUtils.firstInstallDate, AppUtils.lastUsedDate, title, message));
                }
                catch (Throwable ex)
                {
                    Logger.logMessage("Error: processNotification: KEY_GET_STATUS failed to get status: " + ex.getMessage());
                }
            }
            else if ("KEY_NOTIFY_USER".equals(key))
            {
                try
                {
                    String title = extras.getString("TITLE");
                    String message = extras.getString("MESSAGE");
                    Logger.logMessage(String.format(
                            Locale.US,
                            "Notify_User: {install:(%s),last:(%s),title:(%s),message:(%s)}",
                            AppUtils.firstInstallDate, AppUtils.lastUsedDate, title, message));

                    showNotification(title, message);
                }
                catch (Throwable ex)
                {
                    Logger.logMessage("Error: processNotification: KEY_NOTIFY_USER failed to notify user: " + ex.getMessage());
                }
            }
            else if ("KEY_COME_BACK_TO_APP".equals(key))
            {
                try
                {
                    String title = extras.getString("TITLE");
                    String message = extras.getString("MESSAGE");
                    // LAST_USED must be a decimal day count; a missing or non-numeric value throws
                    // NumberFormatException, which the catch below logs.
                    int lastUsed = Integer.parseInt(extras.getString("LAST_USED"));
                    // For example 3 becomes 7, while 10 stays 10.
                    lastUsed = Math.max(lastUsed, 7); // At least 7 days

                    notifyUserToComeBack(lastUsed, title, message);
                }
                catch (Throwable ex)
                {
                    Logger.logMessage("Error: processNotification: KEY_COME_BACK_TO_APP failed to notify user: " + ex.getMessage());
                }
            }
            else
            {
                Logger.logMessage("Error: Unknown key: " + key);
            }
        }
    }

    /**
     * Notifies only when at least daysFromLastUse whole days have passed since the time in
     * lastUsedDate. It then resets that time to now, so the next reminder waits the full period
     * again.
     */
    public void notifyUserToComeBack(int daysFromLastUse, String title, String message)
    {
        String datetime = AppUtils.lastUsedDate;
        String dateFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        Date lastUse = new Date();
        try
        {
            // An empty or malformed lastUsedDate throws ParseException, so no reminder is shown
            // and the stored time is left as it is.
            lastUse = dateFormatter.parse(datetime);
        }
        catch (ParseException ex)
        {
            Logger.logMessage(String.format(Locale.US,
                    "Error: notifyUserToComeBack: parse date: %s: %s", datetime, ex.toString()));
            return;
        }

        Calendar nowDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Both sides are epoch milliseconds, and the integer division rounds down to whole days: 6
        // days 23 hours gives 6, which is below a minimum of 7, so the method returns early.
        long days = (nowDate.getTime().getTime() - lastUse.getTime()) / DateUtils.DAY_IN_MILLIS;
        if (days < daysFromLastUse)
        {
            Logger.logMessage(String.format(Locale.US, "Notify_User_Come_Back: days (%d) < daysFromLastUse (%d)", days, daysFromLastUse));
            return;
        }

        Logger.logMessage(String.format(
                Locale.US,
                "Notify_User_Come_Back: {install:(%s),last:(%s),title:(%s),message:(%s)}",
                AppUtils.firstInstallDate, AppUtils.lastUsedDate, title, message));

        showNotification(title, message);

        // Done only after the notification is shown, so if showNotification throws, the old time
        // stays and the next message can try again.
        updateLastUsedDate(0); // Stores the current time as the last use

    }

    /**
     * Stores now minus daysAgo days, in UTC, as "yyyy-MM-dd HH:mm" under LAST_USED_APP_KEY. For
     * example, 2 stores the time two days ago. commit() writes synchronously, which suits this
     * worker thread.
     */
    private void updateLastUsedDate(int daysAgo)
    {
        Calendar nowDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Adding to DAY_OF_YEAR rolls over into the month and year: 2 days before the 1st of a
        // month lands in the month before.
        nowDate.add(Calendar.DAY_OF_YEAR, - daysAgo);
        Date dateForDb = nowDate.getTime();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String actualDate = dateFormatter.format(dateForDb);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LAST_USED_APP_KEY", actualDate);
        editor.commit();
    }

    private void showNotification(String title, String message)
    {
        notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification opens MyNewLook; request code 0 is used on every call.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MyNewLook.class),
                0);

        NotificationBuilder
        mBuilder = new NotificationBuilder(this)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setStyle(new BigTextStyle().bigText(message))
            .setContentText(message)
            .setAutoCancel(true)
            .setLights(Color.argb(255, 72, 0, 128), 300, 1000);

        // Notification priority is only set from Jelly Bean on.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN))
            mBuilder.setPriority(Notification.PRIORITY_HIGH);

        mBuilder.setContentIntent(contentIntent);
        // The id is always 1, so a new notification replaces one that is still showing instead of
        // adding another.
        notificationManager.notify(1, mBuilder.build());
    }
}
