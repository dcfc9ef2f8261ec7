/*
 * Exposes the Mobile Ads emulator device id as a test-device constant.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

@Deprecated
public final class AdConfig {

    public static final String TEST_DEVICE_ID = AdRequest.DEVICE_ID_EMULATOR;

}
