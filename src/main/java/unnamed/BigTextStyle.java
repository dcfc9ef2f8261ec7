/*
 * Wraps one platform Notification.BigTextStyle, which NotificationBuilder reads through the style
 * field; bigText returns this, so calls chain.
 */
package unnamed;

import android.app.Notification;

/**
 * Expanded notification text, for NotificationBuilder.setStyle.
 */
public class BigTextStyle {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public BigTextStyle bigText(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
