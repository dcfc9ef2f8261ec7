/*
 * Wraps a Mobile Ads AdSize in a value type and exposes six preset sizes built from fixed width
 * and height pairs. Width, height, equality, hashing and text all come straight from the wrapped
 * AdSize.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * @deprecated Wrapper around {@link com.google.android.gms.ads.AdSize}.
 */
@Deprecated
public final class AdBannerSize {

    /**
     * Each preset is built once through the private constructor; for example, BANNER wraps an
     * AdSize of 320 by 50.
     */
    public static final AdBannerSize  BANNER = new AdBannerSize(320, 50, "mb");
    public static final AdBannerSize LARGE_BANNER = new AdBannerSize(320, 100, "mb");
    public static final AdBannerSize MEDIUM_RECTANGLE = new AdBannerSize(300, 250, "as");
    public static final AdBannerSize FULL_BANNER = new AdBannerSize(468, 60, "as");
    public static final AdBannerSize LEADERBOARD = new AdBannerSize(728, 90, "as");
    public static final AdBannerSize WIDE_SKYSCRAPER = new AdBannerSize(160, 600, "as");
    private final AdSize adSize;

    /**
     * Only width and height reach the AdSize; unitName is not stored.
     */
    private AdBannerSize(int width, int height, String unitName) {
        this(new AdSize(width, height));
    }


    /**
     * adSize must not be null, because every getter and equals dereference it.
     */
    public AdBannerSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public int getWidth() {
        return this.adSize.getWidth();
    }

    public int getHeight() {
        return this.adSize.getHeight();
    }

    /**
     * Compares the wrapped sizes, so a preset and a wrapper built from an equal AdSize are equal;
     * hashCode delegates the same way so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if(!(o instanceof AdBannerSize)) {
            result = false;
        } else {
            AdBannerSize other = (AdBannerSize)o;
            result = this.adSize.equals(other.adSize);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public String toString() {
        return this.adSize.toString();
    }
}
