/*
 * Defines the analytics events. Each one sends a single hit whose action is the constant's name,
 * and it builds a new tracker from the tracking id resource on every call. JobService uses the
 * same name as an intent action.
 */
package app.utils;

import android.content.Context;

import app.R;

import java.util.Collections;

/** The app's Google Analytics events. */
public final class GoogleAnalytics {
    public enum Action {
        USER_KEPT_APP_FOR_3PLUS_DAYS,
        USER_OPENS_APP_AT_3RD_TIME;

        public void sendEvent(Context context) {
            com.google.android.gms.analytics.GoogleAnalytics.getInstance(context)
                    .newTracker(context.getString(R.string.google_analytics__tracking_id))
                    .send(Collections.singletonMap("action", name()));
        }
    }
}
