/*
 * Stand-in for com.facebook.Request of the Facebook SDK 3 (not the real SDK): a graph request that
 * LocalGraph answers on this machine, asking no server. executeAsync works out the answer at once
 * (so LocalGraph.lastPostPath / lastPostParameters hold an upload as soon as it is sent) and
 * delivers the callback later on the main looper, as the real SDK calls back on the UI thread.
 * Under Robolectric, idle the main looper to receive it.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /** "me"; the callback gets the user, or null when the answer is an error. */
    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, response -> {
            if (callback != null) {
                callback.onCompleted(response.getError() == null ? new GraphUser(response.body) : null, response);
            }
        });
    }

    /**
     * Each request is answered on its own, where the SDK sends them as one batch.
     */
    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            request.executeAsync();
        }
    }

    /**
     * Returns nothing, where the SDK returns a RequestAsyncTask; the answer is computed on the
     * calling thread, not a background one.
     */
    public void executeAsync() {
        final Response response = new Response(LocalGraph.answer(
                session == null ? null : session.getAccessToken(),
                session == null ? null : session.getPermissions(),
                graphPath, parameters, httpMethod.name()));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }
}
