package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/** Stand-in for Google's consent SDK: a plain dialog. */
public final class ConsentForm {
    Context context;
    URL privacyUrl;
    ConsentFormListener listener;
    boolean personalized, nonPersonalized;

    public static final class Builder {
        private final ConsentForm form = new ConsentForm();

        public Builder(Context context, URL privacyUrl) {
            form.context = context;
            form.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            form.personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            form.nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return form;
        }
    }

    /**
     * Reports the form loaded at once and never calls onConsentFormOpened, unlike Google's SDK,
     * which loads a web form asynchronously.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        final AlertDialog.Builder DIALOG = new AlertDialog.Builder(context).setMessage(privacyUrl.toString());
        if (personalized)
            DIALOG.setPositiveButton("Personalized", (dialog, which) -> choose(ConsentStatus.PERSONALIZED));
        if (nonPersonalized)
            DIALOG.setNegativeButton("Non-personalized", (dialog, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        DIALOG.show();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).store(status);
        listener.onConsentFormClosed(status, false);
    }
}
