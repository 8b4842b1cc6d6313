/*
 * Reads the consent-form flag from the stored ad settings; optBoolean gives false when the key or
 * the settings are missing.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

/** Ad options, as the server sets them. */
public final class Ads {
    public static boolean isUserConsentFormEnabled(Context context) {
        return AppSettings.Ads.getSettings(context).optBoolean("user_consent_form_enabled");
    }
}
