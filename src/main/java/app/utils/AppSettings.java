/*
 * Keeps the app's small persistent values in the default shared preferences. These are a start
 * counter, the last played stream URL, and, under Ads, the downloaded ad settings JSON, its sync
 * time and the AdMob consent status. Every write uses apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentStatus;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's settings, in the default shared preferences. */
public final class AppSettings {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int incrementAppStartCount(Context context) {
        // A missing count reads as 0, so the first call returns 1.
        final int COUNT = prefs(context).getInt("app_start_count", 0) + 1;
        prefs(context).edit().putInt("app_start_count", COUNT).apply();
        return COUNT;
    }

    public static String getLastPlay(Context context) {
        return prefs(context).getString("last_play", null);
    }

    public static void setLastPlay(Context context, String url) {
        prefs(context).edit().putString("last_play", url).apply();
    }

    public static final class Ads {
        public static long getLastServerSynced(Context context) {
            // 0 means no settings download has ever succeeded.
            return prefs(context).getLong("ads__synced", 0);
        }

        public static void setSettings(Context context, JSONObject settings) {
            // Settings and sync time go in one edit, so they are saved together.
            prefs(context).edit().putString("ads__settings", settings.toString())
                    .putLong("ads__synced", System.currentTimeMillis()).apply();
        }

        public static JSONObject getSettings(Context context) {
            try {
                // With nothing stored this gives an empty object, so readers get their opt
                // defaults.
                return new JSONObject(prefs(context).getString("ads__settings", "{}"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        public static void setAdMobConsentStatus(Context context, ConsentStatus status) {
            // Stores the enum name, for example NON_PERSONALIZED.
            prefs(context).edit().putString("ads__admob_consent", status.name()).apply();
        }
    }
}
