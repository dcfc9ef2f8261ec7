/*
 * Static helpers over the default SharedPreferences. The user id and the first-launch time are
 * each read, and when missing they are made and committed, so later calls and later launches
 * return the same string. The MAC address is read again from the Wi-Fi service on every call. No
 * call depends on another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Values made once per install and kept in the default SharedPreferences.
 */
public class AppInitializer {
    static final String USER_ID_KEY = "USER_ID";
    static final String FIRST_LAUNCH_KEY = "FIRST_LAUNCH";

    /**
     * A random id made on the first call and returned unchanged afterwards.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = prefs.getString(USER_ID_KEY, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // commit() writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString(USER_ID_KEY, userId).commit();
        }
        return userId;
    }

    /**
     * The first launch's date-time, "yyyy-MM-dd HH:mm" in UTC, stored on the first call.
     */
    public static String getFirstLaunch(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String firstLaunch = prefs.getString(FIRST_LAUNCH_KEY, null);
        if (firstLaunch == null) {
            // Locale.US keeps the digits ASCII whatever the device language; an hour of 14 and a
            // minute of 5 give "14:05" at the end of the text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            firstLaunch = format.format(new Date());
            prefs.edit().putString(FIRST_LAUNCH_KEY, firstLaunch).commit();
        }
        return firstLaunch;
    }

    /**
     * The Wi-Fi MAC address, or null when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service comes from the application context. A missing service or
            // permission ends in the catch and gives null.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // A null WifiInfo gives null instead of throwing.
            return info == null ? null : info.getMacAddress();
        } catch (Throwable e) {
            AppUtils.logError("getMacAddress: " + e.toString());
            return null;
        }
    }
}
