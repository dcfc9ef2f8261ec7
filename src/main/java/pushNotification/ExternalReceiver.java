package pushNotification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.WakefulReceiver;

/**
 * Passes incoming GCM messages on to {@code PushNotificationService}, which
 * calls {@code ExternalReceiver.completeWakefulIntent()} when it is done.
 */
public class ExternalReceiver extends WakefulReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Explicitly specify that PushNotificationService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                PushNotificationService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success to the broadcast sender. The actual work continues in
        // PushNotificationService.
        setResultCode(Activity.RESULT_OK);
    }
}
