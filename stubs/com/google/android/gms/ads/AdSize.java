/*
 * Stand-in for com.google.android.gms.ads.AdSize (not the real SDK): a banner's size in dp; -1
 * width means the full width, -2 height an automatic height (AdView then uses 50 dp).
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only BANNER is here; no SMART_BANNER, FULL_WIDTH or AUTO_HEIGHT constants.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return (width == -1 ? "FULL_WIDTH" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO_HEIGHT" : String.valueOf(height));
    }
}
