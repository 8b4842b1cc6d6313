/*
 * Reads AdMob's app id and publisher id from the ad settings JSON that AppSettings.Ads stores.
 * AdMob counts as supported exactly when an app id is present.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

/** AdMob's settings, as the server gives them. */
public final class AdMob {
    public static boolean isSupported(Context context) {
        return getAppId(context) != null;
    }

    public static String getAppId(Context context) {
        // optString with a null fallback gives null when the key is absent, and isSupported relies
        // on that.
        return AppSettings.Ads.getSettings(context).optString("admob_app_id", null);
    }

    public static String getPublisherId(Context context) {
        return AppSettings.Ads.getSettings(context).optString("admob_publisher_id", null);
    }
}
