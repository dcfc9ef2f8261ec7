/*
 * Handles the me/photos upload response. An error is logged and shown through showShareError.
 * Otherwise it logs, shows a success toast, tells the window manager the share is done and sends
 * an analytics event.
 */
package unnamed;

import com.facebook.Request.Callback;
import com.facebook.Response;

class PhotoUploadCallback implements Callback {
    final FacebookShare owner;
    PhotoUploadCallback(FacebookShare owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Response response) {
        if (response.getError() != null) {
            Logger.logMessage("Error: doUploadPhoto: " + response.getError().getErrorMessage());
            FacebookShare.showShareError(response.getError().getErrorMessage());
        } else {
            Logger.logMessage("Facebook Upload: Token:" + AppUtils.getShareToken());
            AppUtils.showErrorToast("Shared Successfully!");
            AppUtils.activity.windowManager.onShareDone();
            AnalyticsTracker.sendEvent("Facebook Upload Success");
        }
    }
}
