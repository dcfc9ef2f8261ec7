/*
 * Stand-in for com.facebook.SessionState of the Facebook SDK 3 (not the real SDK): the states a
 * stand-in Session goes through.
 */
package com.facebook;

public enum SessionState {
    /**
     * No CLOSED_LOGIN_FAILED, unlike the SDK.
     */
    CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }
}
