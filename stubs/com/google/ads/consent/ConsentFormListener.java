/*
 * Here an interface that needs every callback, unlike Google's SDK, where this is an abstract
 * class with empty callbacks.
 */
package com.google.ads.consent;

/** Stand-in for Google's consent SDK. */
public interface ConsentFormListener {
    void onConsentFormLoaded();
    void onConsentFormOpened();
    void onConsentFormClosed(ConsentStatus status, Boolean adFree);
    void onConsentFormError(String error);
}
