/*
 * Holds one lazily created Google Analytics tracker and sends screen views, EVENT and ACTION
 * events, and non-fatal exception hits through it. Each send method uses the static field
 * directly, so getTracker must run first; until then a send throws NullPointerException, which its
 * catch logs. Every failure is swallowed and logged rather than rethrown.
 */
package unnamed;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker
{

    private static Tracker tracker;

    public synchronized static Tracker getTracker()
    {
        try
        {

            // Created once under the class lock; if creation throws, the field stays null and the
            // next call tries again.
            if(tracker == null)
            {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(AppUtils.activity);
                tracker = analytics.newTracker(AppConfig.trackingId);
            }
        }
        catch(Throwable e)
        {
            Logger.logMessage("Error: Tracker: init: Exception: " + e.toString());
            AppUtils.logError("Tracker: init: Exception: " + e.toString());
        }

        return tracker;
    }

    public static void sendScreenName(String screenName)
    {
        try
        {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch(Throwable e)
        {
            Logger.logMessage("Error: sendScreenName: Exception: " + e.toString());
            AppUtils.logError("sendScreenName: Exception: " + e.toString());
        }
    }

    public static void sendEvent(String name)
    {
        try
        {
            // Events differ from sendAction only by category: "EVENT" here, "ACTION" there, with
            // the name as the action.
            tracker.send(new HitBuilders.EventBuilder()
                .setCategory("EVENT")
                .setAction(name)
                .build());
        }
        catch(Throwable e)
        {
            Logger.logMessage("Error: sendEvent: Exception: " + e.toString());
            AppUtils.logError("sendEvent: Exception: " + e.toString());
        }
    }

    public static void sendAction(String name)
    {
        try
        {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ACTION")
                    .setAction(name)
                    .build());
        }
        catch(Throwable e)
        {
            Logger.logMessage("Error: sendAction: Exception: " + e.toString());
            AppUtils.logError("sendAction: Exception: " + e.toString());
        }
    }

    public static void sendException(String description)
    {
        try
        {
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(description)
                    .setFatal(false)
                    .build());
        }
        catch(Throwable e)
        {
            // Only AppUtils.logError here: Logger.logMessage would route an "Error:" message back
            // into this method, looping while sending keeps failing.
            AppUtils.logError("sendException: Exception: " + e.toString());
        }
    }
}
