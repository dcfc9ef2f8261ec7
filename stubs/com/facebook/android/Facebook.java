/*
 * Stand-in for com.facebook.android.Facebook, the SDK's older API (not the real SDK): authorize
 * completes at once, with no dialog and no server, by making an access token here (LocalGraph) that
 * lasts 60 days and granting the permissions asked for; the listener's onComplete runs synchronously
 * inside authorize, given "access_token" and "expires_in" (seconds). getSession() is an opened
 * com.facebook.Session over a valid token (a CREATED one when there is none). The token getters and
 * setters let a helper keep the token and hand it back (expires 0 = never).
 *
 * Test switch: authorizeFailure (static, null by default, when authorize succeeds as above). Set to
 * CANCEL, authorize answers onCancel(); set to any other text, onFacebookError with that message.
 * No token is made then. Tests that set it put it back to null.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.LocalGraph;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Has no logout, request or dialog methods, which the SDK's class offers.
 */
public class Facebook {
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public static final String CANCEL = "cancel";
    public static String authorizeFailure = null;

    private static final long LIFETIME_SECONDS = 60L * 24 * 3600;

    List<String> permissions = new ArrayList<>();
    private String accessToken;
    private long accessExpires;
    private Session session;

    /** There is one app here, so the id is not kept. */
    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        if (authorizeFailure != null) {
            if (CANCEL.equals(authorizeFailure))
                listener.onCancel();
            else
                listener.onFacebookError(new FacebookError(authorizeFailure));
            return;
        }
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        accessToken = LocalGraph.newToken();
        accessExpires = System.currentTimeMillis() + LIFETIME_SECONDS * 1000;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(LIFETIME_SECONDS));
        listener.onComplete(values);
    }

    /** Nothing waits for an activity result: authorize has already completed. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public Session getSession() {
        String token = isSessionValid() ? accessToken : null;
        if (session == null || !Objects.equals(token, session.getAccessToken())) {
            session = new Session(null);
            if (token != null) {
                session.open(token, null);
            }
        }
        return session;
    }
}
