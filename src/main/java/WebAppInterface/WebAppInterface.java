/*
 * Methods exposed to page script in a WebView, each passing a page call on to native code. Message
 * boxes go through static AppUtils fields and a task posted to the UI thread. Photo-picker results
 * and cancels go to AppUtils.talteLix. One SpinnerDialog, made at construction, is shown and
 * hidden on request. Log and analytics text goes to AppUtils.logError or Logger. Only the methods
 * marked @JavascriptInterface can be called from the page.
 */
package WebAppInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import talteLix.TalteLix;

import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.MessageBoxTask;
import unnamed.SpinnerDialog;

public class WebAppInterface {
	Context 		context;
	TalteLix dressUpActivity;
	SpinnerDialog spinner;
	
    // Instantiate the interface and set the context
    public WebAppInterface(Context context) {
        this.context = context;
        // The cast requires the context to be a TalteLix; any other Activity throws
        // ClassCastException at construction.
        dressUpActivity = (TalteLix)this.context;
        // The spinner is built for AppUtils.talteLix, not for the context passed in.
        spinner = new SpinnerDialog(AppUtils.talteLix);
    }

    @JavascriptInterface
    public void MessageBox(final String message, final String title) {
    	// Everything inside is caught, so a bad call from the page is logged and never thrown back
    	// into the WebView.
    	try {
			// An empty title falls back to "Information". A null title or message throws here, and
			// the catch below only logs it.
			String boxTitle = (title.length() == 0) ? "Information" : title;
			
	        // The text is handed over through static AppUtils fields, not through the task object.
	        AppUtils.messageText = message;
	        AppUtils.messageTitle = boxTitle;    	
	    	// JavaScript interface calls arrive off the UI thread, so the dialog is posted to the
	    	// UI thread.
	    	AppUtils.activity.runOnUiThread (new MessageBoxTask(this));
    	}
    	catch(Throwable ex)
		{
    		Logger.logMessage("Error: MessageBox2: " + ex.toString());
		}
    }

    @JavascriptInterface
    public void LOG(final String message) {
        // Page logs go to AppUtils.logError, while LogAnalytics goes to Logger.logMessage.
        AppUtils.logError(message);
    }

    @JavascriptInterface
    public boolean IsAndroid() {
        // Always true, so page script can tell it is running inside the Android app.
        return true;
    }

    @JavascriptInterface
	public String getAppID() {
		 return "YOUR_FACEBOOK_APP_ID";
	}
    
    @JavascriptInterface
    public void PhotoSelected(final String path) {
		// The path goes straight to onPhotoSelected on the activity held in AppUtils.talteLix.
		AppUtils.talteLix.onPhotoSelected(path);
	}    
    
    @JavascriptInterface
    public void cancelPhotoSelector() {
    	AppUtils.talteLix.onPhotoSelectCancel();
    }
    
    @JavascriptInterface
    public void ShowSpinner() {
    	// Shows the spinner over AppUtils.talteLix; HideSpinner dismisses this same SpinnerDialog
    	// instance.
    	spinner.showSpinner(AppUtils.talteLix);
    }
    
    @JavascriptInterface
    public void HideSpinner() {
    	spinner.dismissSpinner();
    }
    
    @JavascriptInterface
    public void LogAnalytics(String param) {
    	Logger.logMessage(param);
    }

}
