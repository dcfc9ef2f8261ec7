/*
 * Stand-in for com.facebook.Session of the Facebook SDK 3 (not the real SDK): a sign-in that
 * completes at once on this machine, asking no server. A session built with a Context loads the
 * token kept by an earlier opening (SharedPreferences "facebook_session_stand_in") and so starts
 * CREATED_TOKEN_LOADED; openForRead opens with that token or a new one made here (LocalGraph), and
 * every permission asked for, read or publish, is granted. State changes reach the callbacks given
 * with OpenRequest synchronously, inside the call that makes them: OPENING then OPENED from
 * openForRead, OPENED_TOKEN_UPDATED from requestNewPublishPermissions. open(token, callback) hands a
 * kept token back to a session (as the SDK's open(AccessToken, StatusCallback)).
 * Test switch: refusePublish (false by default) makes requestNewPublishPermissions grant nothing, as
 * when the user declines; the state still moves to OPENED_TOKEN_UPDATED, without the permission.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Has no close or closeAndClearTokenInformation, so CLOSED is never reached and a kept token is
 * never cleared.
 */
public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** There is one app here, so the id is not kept. */
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session(context);
        }
    }

    public static class OpenRequest {
        List<String> permissions = Collections.emptyList();
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, String... permissions) {
            this.permissions = Arrays.asList(permissions);
        }
    }

    public static boolean refusePublish = false;

    private static Session activeSession;

    private final SharedPreferences cache;
    private final List<StatusCallback> callbacks = new ArrayList<>();
    private final List<String> permissions = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;

    /** context may be null: the session then neither loads nor keeps a token. */
    public Session(Context context) {
        cache = context == null ? null : context.getSharedPreferences("facebook_session_stand_in", Context.MODE_PRIVATE);
        if (cache != null && cache.getString("token", null) != null) {
            accessToken = cache.getString("token", null);
            permissions.addAll(Arrays.asList(TextUtils.split(cache.getString("permissions", ""), ",")));
            state = SessionState.CREATED_TOKEN_LOADED;
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public final SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return state.isOpened();
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final List<String> getPermissions() {
        return new ArrayList<>(permissions);
    }

    public final void openForRead(OpenRequest request) {
        if (request.callback != null) {
            callbacks.add(request.callback);
        }
        // Every permission is granted, publish ones too, with no check; the SDK refuses publish
        // permissions in a read request with a FacebookException.
        grant(request.permissions);
        setState(SessionState.OPENING);
        open(accessToken != null ? accessToken : LocalGraph.newToken(), null);
    }

    /**
     * Takes the token text, where the SDK takes an AccessToken; no expiry is kept.
     */
    public final void open(String accessToken, StatusCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        this.accessToken = accessToken;
        keep();
        setState(SessionState.OPENED);
    }

    public final void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: new permissions need an open session");
        }
        if (!refusePublish) {
            grant(request.permissions);
        }
        keep();
        setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    /** Nothing waits for an activity result: logins here complete at once. */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void grant(List<String> asked) {
        for (String p : asked) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
    }

    private void keep() {
        if (cache != null) {
            cache.edit().putString("token", accessToken).putString("permissions", TextUtils.join(",", permissions)).apply();
        }
    }

    private void setState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<>(callbacks)) {
            callback.call(this, newState, null);
        }
    }
}
