/*
 * Stand-in for com.facebook.android.AsyncFacebookRunner (not the real SDK): request() asks LocalGraph
 * on this machine at once, with the Facebook's valid token and granted permissions, and hands the
 * answer's JSON text (an error answer too, as {"error":...}) to the listener's onComplete later on
 * the main looper. The real runner calls back on a worker thread; its callers here only post onward
 * to their Handler, so either suits them. Under Robolectric, idle the main looper to receive it.
 * The exception callbacks are never called: nothing here goes over a network.
 */
package com.facebook.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.LocalGraph;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * The SDK's runner sends the request from a new thread; here the answer is computed on the
     * calling thread before this returns.
     */
    public void request(String graphPath, Bundle parameters, String httpMethod, final RequestListener listener, final Object state) {
        final String response = LocalGraph.answer(facebook.isSessionValid() ? facebook.getAccessToken() : null,
                facebook.permissions, graphPath, parameters, httpMethod).toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response, state));
    }
}
