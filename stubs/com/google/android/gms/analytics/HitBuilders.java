/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders (not the real SDK): builders of the hit
 * maps that the stand-in Tracker keeps ("t" hit type and the Measurement Protocol field names).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    static class HitBuilder {
        final Map<String, String> fields = new HashMap<>();

        HitBuilder(String type) {
            // Keys go in bare, as "t", where the real SDK's builders use names with a leading "&",
            // such as "&t".
            fields.put("t", type);
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("ea", action);
            return this;
        }
    }

    public static class ExceptionBuilder extends HitBuilder {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            fields.put("exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            fields.put("exf", fatal ? "1" : "0");
            return this;
        }
    }
}
