/*
 * saveSession writes the Facebook object's token and expiry into a private preferences file.
 * restoreSession loads them back into a Facebook object and reports its session and state to a
 * callback. Both use the same file name and keys, so a restore only finds what an earlier save
 * wrote.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Facebook;

/**
 * Keeps the Facebook token between launches in SharedPreferences.
 */
public class FacebookSessionHelper {
    static final String PREFS_NAME = "facebook-session";
    static final String TOKEN_KEY = "access_token";
    static final String EXPIRES_KEY = "expires_in";

    public static boolean saveSession(Facebook facebook, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN_KEY, facebook.getAccessToken());
        editor.putLong(EXPIRES_KEY, facebook.getAccessExpires());
        return editor.commit();
    }

    /**
     * Puts a kept token back, then tells the callback the session and its state.
     */
    public static void restoreSession(Facebook facebook, Context context, Session.StatusCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN_KEY, null);
        // With no saved token the Facebook object is left as it is, and the callback still runs.
        if (token != null) {
            facebook.setAccessToken(token);
            // A missing expiry reads as 0.
            facebook.setAccessExpires(prefs.getLong(EXPIRES_KEY, 0));
        }
        Session session = facebook.getSession();
        // A null session is reported as CLOSED, and the exception argument is always null.
        callback.call(session, session == null ? SessionState.CLOSED : session.getState(), null);
    }
}
