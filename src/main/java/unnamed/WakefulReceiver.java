/*
 * Pairs each service start with a partial wake lock. startWakefulService tags the intent with a
 * fresh id and stores that id's lock in a static map. completeWakefulIntent reads the id back from
 * the intent, then releases the lock and drops it. Both sides lock on the map, which also guards
 * the id counter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * A receiver that starts a service while holding a partial wake lock; the service calls
 * completeWakefulIntent with the same intent when its work is done.
 */
public abstract class WakefulReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "unnamed.WakefulReceiver.id";
    // Longest a lock is held when the service never completes the intent
    private static final long WAKE_LOCK_TIMEOUT = 60 * 1000;

    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    /**
     * Starts the service and, when it starts, holds a wake lock keyed by an id put in the intent.
     */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            // Ids start at 1, so completeWakefulIntent can use 0 to mean the intent carries no id.
            int id = nextId++;

            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName comp = context.startService(intent);
            // If the service cannot be started, no lock is taken but the id extra stays in the
            // intent; completeWakefulIntent then finds no lock and returns false.
            if (comp == null) {
                return null;
            }

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyNewLook:wake:" + comp.flattenToShortString());
            // The lock is not reference counted, so a single release frees it.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(WAKE_LOCK_TIMEOUT);
            wakeLocks.put(id, wakeLock);
            return comp;
        }
    }

    /**
     * Releases the wake lock taken for this intent; false when the intent holds none.
     */
    public static boolean completeWakefulIntent(Intent intent) {
        // 0 is returned when the extra is missing, matching the rule that real ids start at 1.
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock == null) {
                return false;
            }
            wakeLock.release();
            wakeLocks.remove(id);
            return true;
        }
    }
}
