/*
 * Stand-in for com.facebook.android.FacebookError (not the real SDK): an error the server reports.
 * No server is asked here, so it is never made by the stand-ins.
 */
package com.facebook.android;

/**
 * Message only; no type or code.
 */
public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
