/*
 * Session restore callback: an open session becomes the active one and triggers a permission
 * check. Any other result, including a null session, retries the login with the owner's last
 * error.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class FacebookSessionCallback implements StatusCallback{
    final FacebookLogin owner;
    FacebookSessionCallback(FacebookLogin owner) {
        this.owner = owner;
    }
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session != null && session.isOpened()) {
            Session.setActiveSession(session);
            owner.checkPermissions();
        } else {
            owner.retryLogin(owner.lastError);
        }
    }
}
