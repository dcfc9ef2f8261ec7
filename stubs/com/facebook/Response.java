/*
 * Stand-in for com.facebook.Response of the Facebook SDK 3 (not the real SDK): one LocalGraph
 * answer; getError() is null unless the answer holds an "error" object.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Only getError is offered; the SDK's getGraphObject is absent.
 */
public class Response {
    final JSONObject body;
    private final FacebookRequestError error;

    Response(JSONObject body) {
        this.body = body;
        JSONObject e = body.optJSONObject("error");
        error = e == null ? null : new FacebookRequestError(e.optString("message"));
    }

    public FacebookRequestError getError() {
        return error;
    }
}
