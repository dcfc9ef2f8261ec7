/*
 * AuthNotifier callback for one FacebookLogin: success is ignored, while an error is logged twice
 * and forwarded to the owner's onLoginError.
 */
package unnamed;

public class FacebookAuthListener implements AuthCallback {
    final FacebookLogin owner;

    public FacebookAuthListener(FacebookLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error) {
        Logger.logMessage("Error: onFacebookError: " + error);
        AppUtils.logError("Login Failed: " + error);
        owner.onLoginError(error);
    }

}
