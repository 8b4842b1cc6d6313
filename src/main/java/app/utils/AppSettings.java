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

    /** Counts one more app start; returns the new count, 1 on the first. */
    public static int incrementAppStartCount(Context context) {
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

    /** The ad settings from the server, and the user's ad consent. */
    public static final class Ads {
        /** The time of the last sync with the server, 0 before the first. */
        public static long getLastServerSynced(Context context) {
            return prefs(context).getLong("ads__synced", 0);
        }

        /** Stores the server's ad settings, with now as the time of the last sync. */
        public static void setSettings(Context context, JSONObject settings) {
            prefs(context).edit().putString("ads__settings", settings.toString())
                    .putLong("ads__synced", System.currentTimeMillis()).apply();
        }

        /** The stored ad settings, empty before the first sync. */
        public static JSONObject getSettings(Context context) {
            try {
                return new JSONObject(prefs(context).getString("ads__settings", "{}"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        public static void setAdMobConsentStatus(Context context, ConsentStatus status) {
            prefs(context).edit().putString("ads__admob_consent", status.name()).apply();
        }
    }
}
