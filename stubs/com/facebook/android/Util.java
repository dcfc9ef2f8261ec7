/*
 * Stand-in for com.facebook.android.Util (not the real SDK): only showAlert, a plain AlertDialog.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Only showAlert of the SDK's helpers.
 */
public final class Util {
    private Util() {
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
    }
}
