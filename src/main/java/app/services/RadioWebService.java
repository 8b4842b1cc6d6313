/*
 * Builds page URLs on the app's web server by appending file names to a base URL read from a
 * string resource. Plain concatenation means that resource needs its trailing slash.
 */
package app.services;

import android.content.Context;

import app.R;

/** The app's web server. */
public final class RadioWebService {
    private final String baseUrl;

    private RadioWebService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static final class ServerFactory {
        public static RadioWebService getServer(Context context) {
            return new RadioWebService(context.getString(R.string.radio_web_service__server_url));
        }
    }

    public String getUrlOfPrivacyPolicies(Context context) {
        return baseUrl + "privacy.html";
    }

    public String getUrlOfAdSettings() {
        return baseUrl + "ads.json";
    }
}
