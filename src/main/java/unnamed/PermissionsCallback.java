package unnamed;

// handles the me/permissions response
public class PermissionsCallback extends FacebookRequestListener {
    final FacebookLogin owner;
    public PermissionsCallback(FacebookLogin owner) {
        this.owner = owner;
    }

    // retries the login when the response reports an error
    @Override
    public void onComplete(String response, Object state) {
        // Plain substring match: either word anywhere in the body triggers a retry. response must
        // not be null.
        if (response.contains("error") || response.contains("OAuthException")) {
            owner.retryLogin(owner.lastError);
        } else {
            owner.self.onLoginSuccess();
        }
    }
}
