/*
 * Logs the user's raw JSON returned by the me request from fetchUserInfo, with each double quote
 * escaped by a backslash. A null user logs nothing, and a failure reading the JSON logs a fixed
 * error.
 */
package unnamed;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.Locale;

class ShareUserInfoCallback implements GraphUserCallback {
    final FacebookShare owner;
    ShareUserInfoCallback(FacebookShare owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (user != null) {
            // Log the raw user info
            try {
                String raw_userInfo = user.getInnerJSONObject().toString();
                // For example {"name":"A"} becomes {\"name\":\"A\"}.
                raw_userInfo = raw_userInfo.replace("\"", "\\\"");
                Logger.logMessage(String.format(Locale.US, "FB_User_ID: {%s}", raw_userInfo));
            } catch (Throwable th) {
                Logger.logMessage(String.format(Locale.US, "Error: GraphUser getInnerJSONObject failed"));
            }
        }
    }
}
