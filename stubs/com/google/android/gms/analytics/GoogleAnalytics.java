package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Google Analytics: logs each hit. */
public final class GoogleAnalytics {
    private String trackingId;

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public GoogleAnalytics newTracker(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    /**
     * Logs hits instead of sending them, unlike Google Analytics.
     */
    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", trackingId + " " + hit);
    }
}
