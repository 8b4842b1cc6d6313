package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Stand-in for Google's consent SDK: answers what the form stored. */
public final class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void addTestDevice(String deviceId) {
    }

    /**
     * Answers synchronously from local preferences, unlike Google's SDK, which asks its server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        for (final String ID : publisherIds)
            if (TextUtils.isEmpty(ID)) {
                listener.onFailedToUpdateConsentInfo("No publisher id");
                return;
            }
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(preferences.getString("status", "UNKNOWN")));
    }

    void store(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
