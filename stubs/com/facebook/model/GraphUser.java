/*
 * Stand-in for com.facebook.model.GraphUser of the Facebook SDK 3 (not the real SDK): the user
 * object of a LocalGraph "me" answer (id and name made on this machine).
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; in the SDK, an interface.
 */
public class GraphUser {
    private final JSONObject json;

    public GraphUser(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
