/*
 * Stand-in for com.facebook.android.DialogError (not the real SDK): a login dialog failure. The
 * stand-in's login shows no dialog, so it is never made here.
 */
package com.facebook.android;

/**
 * Message only, unlike the SDK's code and URL.
 */
public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
