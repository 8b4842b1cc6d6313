/*
 * Handles queued background work on IntentService's worker thread, one intent at a time. The
 * UPDATE_AD_SETTINGS action downloads the ad settings JSON from the web server and stores it. Any
 * other action is taken as the name of an analytics event to send. IntentBuilder makes the
 * intents, so its actions match this dispatch.
 */
package app.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.App;
import app.utils.AppSettings;
import app.utils.GoogleAnalytics;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/** Runs the app's background jobs. */
public final class JobService extends IntentService {
    public JobService() {
        super("JobService");
    }

    public static final class IntentBuilder {
        public static ServiceIntentBuilder newAdSettingsUpdater(Context context) {
            return new ServiceIntentBuilder(context, JobService.class, "UPDATE_AD_SETTINGS");
        }

        public static ServiceIntentBuilder newAnalyticsEventSender(Context context, GoogleAnalytics.Action action) {
            return new ServiceIntentBuilder(context, JobService.class, action.name());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every other action goes to Action.valueOf, so an unknown name throws
        // IllegalArgumentException and a null action throws NullPointerException.
        if ("UPDATE_AD_SETTINGS".equals(intent.getAction()))
            updateAdSettings();
        else
            GoogleAnalytics.Action.valueOf(intent.getAction()).sendEvent(this);
    }

    private void updateAdSettings() {
        try (Scanner SCANNER = new Scanner(new URL(RadioWebService.ServerFactory.getServer(this).getUrlOfAdSettings()).openStream(), "UTF-8")) {
            // The \\A delimiter matches only the start of input, so next() returns the whole body
            // as one token.
            AppSettings.Ads.setSettings(this, new JSONObject(SCANNER.useDelimiter("\\A").next()));
        } catch (Exception e) {
            // Any failure, network or JSON, is only logged, so the stored settings and their sync
            // time stay as they were.
            App.newGo("JobService").e(e);
        }
    }
}
