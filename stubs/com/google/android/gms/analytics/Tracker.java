/*
 * Stand-in for com.google.android.gms.analytics.Tracker (not the real SDK): send() keeps each hit,
 * in the order sent, in the public list Tracker.hits (shared by all trackers, for tests to read)
 * and sends nothing anywhere. A kept hit is the builder's fields (Measurement Protocol names: "t"
 * hit type, "ec"/"ea" event category/action, "exd"/"exf" exception description/fatal) plus "tid"
 * the tracking id and "cd" the screen name last set.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    private final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", trackingId);
        if (screenName != null) {
            hit.put("cd", screenName);
        }
        hits.add(Collections.unmodifiableMap(hit));
    }
}
