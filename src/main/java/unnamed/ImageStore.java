/*
 * A thin wrapper over a private preferences file named ImageStore. Getters return the given
 * default for a missing key, and setters commit at once. The constructor reads AppUtils.activity,
 * so that must be set first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept between launches (the launch count, RATE_US_DO_SHOW) in the app's
 * SharedPreferences.
 */
public class ImageStore {
    SharedPreferences prefs;

    public ImageStore() {
        prefs = AppUtils.activity.getSharedPreferences("ImageStore", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // commit() blocks until the value is written, so it is stored when the call returns.
        prefs.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
