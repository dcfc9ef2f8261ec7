/*
 * Holds at most one banner AdView, made by the first showBanner call and then reused. The other
 * methods pass lifecycle calls on to it and do nothing before it exists.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The banner of the items dialog. resume(), pause() and destroy() follow the activity's own; the
 * dialog's show and hide resume and pause it too.
 */
public class AdManager {
	AdView adView = null;

	public void showBanner(Activity activity, LinearLayout layout) {
		// Later calls, even with another layout, are ignored, so the banner stays in the first
		// layout it was added to.
		if (adView == null) {
			adView = new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdListener(new AdEventListener());
			layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public void resume() {
		if (adView != null)
			adView.resume();
	}

	public void pause() {
		if (adView != null)
			adView.pause();
	}

	public void destroy() {
		// The reference is kept after destroy(), so a later showBanner does not build a new view.
		if (adView != null)
			adView.destroy();
	}

	public void onDialogShown() {
		resume();
	}

	public void onDialogHidden() {
		pause();
	}
}
