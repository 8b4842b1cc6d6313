package com.google.ads.consent;

/** Stand-in for Google's consent SDK. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);
    void onFailedToUpdateConsentInfo(String error);
}
