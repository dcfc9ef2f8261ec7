/*
 * Static settings that other classes can change. Nothing here is saved, so every launch starts
 * again from these initial values.
 */
package unnamed;

/**
 * App-wide settings. requiredDensity is filled at start by MyNewLook.calcRequiredDensity.
 */
public class AppConfig {
    /**
     * 1.5 is used until calcRequiredDensity replaces it.
     */
    public static double requiredDensity = 1.5;

    /**
     * Cache folders under external-storage/MyNewLook that AppUtils.clearCachedImages deletes.
     */
    public static String[] imageFolders = { ".mnl_db9" };

    public static boolean adsEnabled = true;
    public static boolean rateUsEnabled = true;
    public static boolean timedOut = false;

    public static String trackingId = "YOUR_TRACKING_ID";
}
