/*
 * Runs a Facebook login and reports the result by posting one of two ObjectTask runnables to a
 * Handler. initialize must come first: it stores the inputs, builds the SDK objects, tries to
 * restore a saved session and registers AuthNotifier listeners. A failed restore or a failed
 * permission check leads to retryLogin, which posts a FacebookLoginTask that shows the authorize
 * dialog. Results arrive at onLoginSuccess or onLoginError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.Util;

import java.util.Locale;

public class FacebookLogin {
    public Facebook facebook;
    AsyncFacebookRunner asyncRunner;
    String[] permissions;
    Context context;

    ObjectTask onSuccess, onFailure;
    WebView webView;
    String accessToken;
    String lastError = "";

    FacebookLogin self;
    Handler handler;

    public void initialize(Context context, String[] permissions,
                           Handler handler, ObjectTask successCallback,
                           ObjectTask loginErrorCallback, String applicationID,
                           WebView webView) {
        this.context = context;
        self = this;
        this.permissions = permissions;
        this.onSuccess = successCallback;
        this.onFailure = loginErrorCallback;
        this.handler = handler;
        this.webView = webView;

        // With a null ID only an alert is shown: facebook and asyncRunner stay null and no
        // listeners are registered.
        if (applicationID == null) {
            Util.showAlert((Activity) context, "Warning", "Facebook Applicaton ID must be specified before running this example: see FbAPIs.java");
        } else {
            facebook = new Facebook(applicationID);
            asyncRunner = new AsyncFacebookRunner(facebook);

            FacebookSessionCallback facebookSessionCallback = new FacebookSessionCallback(this);
            FacebookSessionHelper.restoreSession(facebook, context, facebookSessionCallback);

            // Each call to initialize adds another pair of listeners to the static AuthNotifier
            // lists.
            AuthNotifier.addListener(new FacebookAuthListener(this));
            AuthNotifier.addStateListener(new DefaultAuthStateListener(this));
        }
    }

    public void retryLogin(String error) {
        lastError = error;
        handler.post(new FacebookLoginTask(this));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

    public void onLoginSuccess() {
        accessToken = facebook.getAccessToken();
        handler.post(onSuccess);
    }

    public void onLoginError(String message) {
        // A null or empty message becomes a default text, and exactly "Login Canceled" is logged
        // as a warning rather than an error.
        if (message == null || message.length() == 0)
            message = "Error Login in";
        if ("Login Canceled".equals(message)) {
            Logger.logMessage(String.format(Locale.US, "Warning: Dress_Up_Friend:LoginErrorCallback:{%s}", message));
        }
        else {
            Logger.logMessage(String.format(Locale.US, "Error: Dress_Up_Friend:LoginErrorCallback:{%s}", message));
        }
        // The message is stored in the failure task's payload before posting, so its run can read
        // it on the handler's thread.
        onFailure.payload = message;
        handler.post(onFailure);
    }

    public void checkPermissions() {
        Bundle params = new Bundle();
        asyncRunner.request("me/permissions", params, "GET", new PermissionsCallback(this), null);
    }
}
