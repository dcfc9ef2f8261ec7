/*
 * Logs the user's raw JSON from the me request made after login, with each double quote escaped by
 * a backslash. A null user is ignored, and a failure reading the JSON logs a fixed error.
 */
package unnamed;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.Locale;

class LoginUserInfoCallback implements GraphUserCallback{
    final LoginDialogListener owner;
    LoginUserInfoCallback(LoginDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (user != null) {
            // Log the raw user info
            try {
                String raw_userInfo = user.getInnerJSONObject().toString();
                // For example {"id":"1"} becomes {\"id\":\"1\"}.
                raw_userInfo = raw_userInfo.replace("\"", "\\\"");
                Logger.logMessage(String.format(Locale.US, "FB_User_ID: {%s}", raw_userInfo));
            } catch (Throwable th) {
                Logger.logMessage(String.format(Locale.US, "Error: GraphUser getInnerJSONObject failed"));
            }
        }
    }
}
