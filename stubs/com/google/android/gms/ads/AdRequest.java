/*
 * Stand-in for com.google.android.gms.ads.AdRequest (not the real SDK): a request carries nothing,
 * since no ad network is asked here (see AdView.loadAd).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builder has only build; no addTestDevice here.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
