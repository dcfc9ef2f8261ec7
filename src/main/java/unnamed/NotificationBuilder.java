/*
 * Each setter passes one value to a wrapped platform Notification.Builder and returns this, so
 * calls chain. build() hands back the finished Notification. The builder can be changed further
 * and built again.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Chained notification builder over Notification.Builder; every setter returns this builder.
 */
@SuppressWarnings("deprecation")
public class NotificationBuilder {
    private final Notification.Builder builder;

    public NotificationBuilder(Context context) {
        builder = new Notification.Builder(context);
    }

    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public NotificationBuilder setStyle(BigTextStyle style) {
        builder.setStyle(style.style);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilder setLights(int argb, int onMs, int offMs) {
        // The colour is ARGB, followed by the milliseconds on and off for the blinking light.
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        // priority is one of Notification's PRIORITY constants, from -2 to 2.
        builder.setPriority(priority);
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Notification build() {
        // Each call builds a new Notification from the current values.
        return builder.build();
    }
}
