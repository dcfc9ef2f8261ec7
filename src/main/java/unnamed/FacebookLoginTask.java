/*
 * Runnable posted by retryLogin that opens the authorize dialog on the owner's context, cast to
 * Activity, with a LoginDialogListener. Anything thrown is logged and passed to onLoginError.
 */
package unnamed;

import android.app.Activity;

class FacebookLoginTask implements Runnable {
    final FacebookLogin owner;
    FacebookLoginTask(FacebookLogin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.facebook.authorize((Activity) owner.context, owner.permissions, 5566, new LoginDialogListener(owner));
        } catch (Throwable th) {
            Logger.logMessage("Error: loginToFacebook: " + th.toString());
            AppUtils.logError(th.toString());
            owner.onLoginError(th.getMessage());
        }
    }
}
