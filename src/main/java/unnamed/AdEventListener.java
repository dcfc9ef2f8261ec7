package unnamed;

import com.google.android.gms.ads.AdListener;

import java.util.Locale;

/**
 * Sends every ad event both to the remote log and to AppUtils.logError. Only the two-line failure
 * report below is treated as an exception.
 */
public class AdEventListener extends AdListener
{
	// Called when an ad request failed.
	@Override
	public void onAdFailedToLoad(int error)
	{
        /*
        ERROR_CODE_INTERNAL_ERROR 	The ad failed due to an internal error.
        ERROR_CODE_INVALID_REQUEST 	The ad request failed due to an invalid ad request.
        ERROR_CODE_NETWORK_ERROR 	The ad request was unsuccessful due to network connectivity.
        ERROR_CODE_NO_FILL 	The ad request was successful, but no ad was returned due to a lack of ad inventory.
        */
		
		Logger.logMessage(String.format(Locale.US, "Ad: {Event:Error(%d)}", error));
		// This report and the one above have no "Error:" prefix, so load failures never reach
		// analytics as exceptions. Locale.US keeps the code in ASCII digits.
		AppUtils.logError("Ad: onAdFailedToLoad: " + error);
	}
	
	// Called when an ad opens an overlay that covers the screen.
	@Override
	public void onAdOpened()
	{
		Logger.logMessage(String.format(Locale.US, "Ad: {Event:Opened}"));
		AppUtils.logError("Ad: onAdOpened");
	}
	
	// Called when the user is about to return to the application after clicking an ad.
	@Override
	public void onAdClosed()
	{
		Logger.logMessage(String.format(Locale.US, "Ad: {Event:Closed}"));
		AppUtils.logError("Ad: onAdClosed");
	}
	
	// Called when an ad leaves the application (e.g. to go to the browser).
	@Override
	public void onAdLeftApplication()
	{
		Logger.logMessage(String.format(Locale.US, "Ad: {Event:LeftApplication}"));
		AppUtils.logError("Ad: onAdLeftApplication");
	}
	
	// Called when an ad has been loaded.
	@Override
	public void onAdLoaded()
	{
		Logger.logMessage(String.format(Locale.US, "Ad: {Event:Loaded}"));
		AppUtils.logError("Ad: onAdLoaded");
	}
}
