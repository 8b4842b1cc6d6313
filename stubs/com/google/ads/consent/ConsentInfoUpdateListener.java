package com.google.ads.consent;

/** Stand-in for Google's consent SDK: the answer to a consent status request. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);
    void onFailedToUpdateConsentInfo(String errorDescription);
}
