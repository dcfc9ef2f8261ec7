/*
 * Session callback used when openSession requests read permissions explicitly; it passes state and
 * exception unchanged to FacebookShare.onSessionStateChange.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class PermissionSessionCallback implements StatusCallback{
    final FacebookShare owner;
    PermissionSessionCallback(FacebookShare owner) {
        this.owner = owner;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        owner.onSessionStateChange(state, exception);
    }
}
