/*
 * Session callback for the cached-token branch of openSession; it forwards state and exception
 * unchanged to FacebookShare.onSessionStateChange.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class ShareSessionCallback implements StatusCallback {
    final FacebookShare owner;
    ShareSessionCallback(FacebookShare owner) {
        this.owner = owner;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        owner.onSessionStateChange(state, exception);
    }
}
