package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

/** Stand-in for Leadbolt's ad SDK: a test plays the network through the listener. */
public final class AppTracker {
    public static AppModuleListener listener;

    public static void setModuleListener(AppModuleListener moduleListener) {
        listener = moduleListener;
    }

    /**
     * Only logs the key, unlike Leadbolt's SDK, which starts a session.
     */
    public static void startSession(Context context, String apiKey, boolean autoCache) {
        Log.i("AppTracker", "session: " + apiKey);
    }
}
