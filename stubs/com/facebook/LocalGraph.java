/*
 * Stand-in for the Facebook Graph API server (not the real SDK): answers the graph paths this app
 * asks for on this machine, asking no server. "me" is a local user, "me/permissions" lists the
 * granted permissions, a POST to "me/photos" is taken as uploaded. A request without an access
 * token, or for another path, answers an error object as the server would.
 * Test hook: lastPostPath / lastPostParameters hold what the last POST (the photo upload) was sent.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Random;
import java.util.UUID;

public final class LocalGraph {
    public static volatile String lastPostPath;
    public static volatile Bundle lastPostParameters;

    private static final Random random = new Random();
    private static final String userId = String.valueOf(100000000L + random.nextInt(900000000));

    private LocalGraph() {
    }

    /** A new access token, made here. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The answer to one request. The token in the parameters ("access_token") wins over the
     * caller's one; granted lists the permissions of that token.
     */
    public static JSONObject answer(String token, Collection<String> granted, String path, Bundle params, String method) {
        if (params != null && params.getString("access_token") != null) {
            token = params.getString("access_token");
        }
        boolean post = "POST".equalsIgnoreCase(method);
        if (post) {
            lastPostPath = path;
            lastPostParameters = params == null ? new Bundle() : new Bundle(params);
        }
        try {
            JSONObject result = new JSONObject();
            if (token == null || token.length() == 0) {
                return error("An access token is required", "OAuthException");
            } else if ("me".equals(path) && !post) {
                result.put("id", userId);
                result.put("name", "Local User");
            } else if ("me/permissions".equals(path) && !post) {
                JSONArray data = new JSONArray();
                data.put(new JSONObject().put("permission", "public_profile").put("status", "granted"));
                if (granted != null) {
                    for (String p : granted) {
                        if (!"public_profile".equals(p)) {
                            data.put(new JSONObject().put("permission", p).put("status", "granted"));
                        }
                    }
                }
                result.put("data", data);
            } else if ("me/photos".equals(path) && post) {
                if (params == null || params.getByteArray("photo") == null) {
                    return error("No photo was sent", "GraphMethodException");
                }
                // The photo id is random and not stored, so a later request for it answers Unknown
                // path.
                String photoId = String.valueOf(Math.abs(random.nextLong()));
                result.put("id", photoId);
                result.put("post_id", userId + "_" + photoId);
            } else {
                return error("Unknown path " + method + " " + path, "GraphMethodException");
            }
            return result;
        } catch (JSONException e) {
            return error(e.toString(), "JSONException");
        }
    }

    /**
     * Error objects carry only message and type; Graph API errors also carry a numeric code.
     */
    private static JSONObject error(String message, String type) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
