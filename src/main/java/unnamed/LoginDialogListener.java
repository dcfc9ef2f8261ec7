/*
 * Receives the outcome of the authorize dialog and passes it to AuthNotifier and the owning
 * FacebookLogin. Completion notifies success, saves the session, starts a user-info request whose
 * callback only logs, and calls onLoginSuccess. A Facebook error, a dialog error or a cancel each
 * notify the error listeners and call onLoginError; only the Facebook error also shows an alert.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.util.Locale;

final class LoginDialogListener implements Facebook.DialogListener {
    final FacebookLogin owner;
    LoginDialogListener(FacebookLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle values) {
        AuthNotifier.notifySuccess();

        FacebookSessionHelper.saveSession(owner.facebook, owner.context);
        fetchUserId(owner.facebook);
        // onLoginSuccess runs without waiting for the user-info request to finish.
        owner.self.onLoginSuccess();
    }

    void fetchUserId(Facebook facebook) {
        Session session = facebook.getSession();

        if (session != null && session.isOpened()) {
            Request.executeBatchAsync(Request.newMeRequest(session, new LoginUserInfoCallback(this)));
        } else {
            Logger.logMessage(String.format(Locale.US, "Error: getUserID session is invalid"));
        }
    }

    @Override
    public void onFacebookError(FacebookError e) {
        // notifyError reaches the FacebookAuthListener added in initialize, which also calls
        // onLoginError, so the failure task is posted from there and again from this method's last
        // line.
        AuthNotifier.notifyError(e.getMessage());
        Logger.logMessage("Error: onFacebookError: " + e.getMessage());
        AppUtils.showErrorAlert("Failed to connect to Facebook: " + e.getMessage());
        owner.onLoginError(e.getMessage());
    }

    @Override
    public void onError(DialogError e) {
        Logger.logMessage("Error: onFacebookError: " + e.getMessage());
        AppUtils.logError("LoginDialogListener: onError: ");
        AuthNotifier.notifyError(e.getMessage());
        owner.onLoginError(e.getMessage());
    }

    @Override
    public void onCancel() {
        AppUtils.logError("LoginDialogListener: onCancel: ");
        AuthNotifier.notifyError("Login Canceled");
        Logger.logMessage("Facebook_Login_Canceld");
        owner.onLoginError("Login Canceled");
    }
}
