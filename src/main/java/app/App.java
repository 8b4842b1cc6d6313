/*
 * Sets up process-wide services once the application starts. It sets debug flags, starts the
 * Facebook SDK when a resource flag, the API level and the screenshot-build flag all allow it,
 * initializes Fresco, starts Mobile Ads when an app ID is available, and opens a Leadbolt session.
 * Two static listener lists let other code subscribe to Leadbolt ad events, and the single module
 * listener installed in onCreate passes each event to every registered listener. attachBaseContext
 * installs MultiDex, and the platform calls it before onCreate.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import dik.arch.Da;

import dlessa.android.ad_mob.AdMob;
import dlessa.android.ads.InterstitialEventListener;
import dlessa.android.ads.RewardedVideoEventListener;
import dlessa.android.leadbolt.Leadbolt;

import haibison.android.go.Go;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context.
 */
public final class App extends Application {
    // REGION: GLOBALS

    /**
     * See {@link #newGo(String)}.
     */
    @NonNull
    public static Go newGo(@Nullable String subTag) {
        // Every instance gets BuildConfig.TAG as its first argument and differs only by subTag,
        // which may be null.
        return new Go(BuildConfig.TAG, subTag);
    }

    /**
     * Static and process-wide, so a listener stays referenced until it is removed. Adding the same
     * listener twice makes it receive every event twice, and one remove call drops only one of
     * those entries.
     */
    private static final List<InterstitialEventListener> LEADBOLT_INTERSTITIAL_EVENT_LISTENERS = new ArrayList<>();

    public static void addLeadboltInterstitialEventListener(final InterstitialEventListener listener) {
        LEADBOLT_INTERSTITIAL_EVENT_LISTENERS.add(listener);
    }

    public static void removeLeadboltInterstitialEventListener(final InterstitialEventListener listener) {
        LEADBOLT_INTERSTITIAL_EVENT_LISTENERS.remove(listener);
    }

    /**
     * Follows the same rules as the interstitial list: static, duplicates allowed, and one removal
     * per call.
     */
    private static final List<RewardedVideoEventListener> LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS = new ArrayList<>();

    public static void addLeadboltRewardedVideoEventListener(final RewardedVideoEventListener listener) {
        LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS.add(listener);
    }

    public static void removeLeadboltRewardedVideoEventListener(final RewardedVideoEventListener listener) {
        LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS.remove(listener);
    }

    // END REGION

    // REGION: CALLBACKS

    @Override
    public void onCreate() {
        super.onCreate();

        // Only this flag follows the build's DEBUG value; the two ad wrappers below are forced to
        // false for every build type.
        Da.DEBUG = BuildConfig.DEBUG;
        AdMob.DEBUG = false;
        Leadbolt.DEBUG = false;

        /**
         * Enable/disable Facebook SDK.
         */
        final boolean FACEBOOK_SDK_ENABLED =
                getResources().getBoolean(R.bool.facebook_sdk__enabled)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                        && !BuildConfig.FOR_TAKING_SCREENSHOTS;

        // All three conditions must hold, so screenshot builds never start the SDK. The
        // application ID from resources is set before sdkInitialize so it is in place when the SDK
        // initializes.
        if (FACEBOOK_SDK_ENABLED) {
            FacebookSdk.setApplicationId(getString(R.string.facebook_sdk__app_id));
            FacebookSdk.sdkInitialize(getApplicationContext());

            // Facebook Analytics
            AppEventsLogger.activateApp(this);
        }

        Fresco.initialize(getApplicationContext());

        // Mobile Ads is skipped entirely when the ad module reports itself unsupported or when no
        // app ID can be read.
        if (app.ads.AdMob.isSupported(this)) {
            final String ADMOB_APP_ID = app.ads.AdMob.getAppId(this);
            if (ADMOB_APP_ID != null)
                MobileAds.initialize(getApplicationContext(), ADMOB_APP_ID);
        }

        if (Leadbolt.isEnabled(this)) {
            final String LEADBOLT_API_KEY = Leadbolt.getApiKey(this);
            if (LEADBOLT_API_KEY != null) {
                // Installed before startSession so that events from the session reach it. The ad
                // name is never checked, so every event goes to both interstitial and
                // rewarded-video listeners, whichever ad caused it.
                AppTracker.setModuleListener(new AppModuleListener() {
                    @Override
                    public void onModuleLoaded(String adName) {
                        for (InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onLoaded();
                        for (RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS)
                            listener.onLoaded();
                    }

                    @Override
                    public void onModuleFailed(String adName, String reason, boolean triedCache) {
                        for (InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onFailedToLoad(0);
                        for (RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS)
                            listener.onFailedToLoad(0);
                    }

                    @Override
                    public void onModuleClosed(String adName, boolean isFinishing) {
                        for (InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onClosed();
                        // Each rewarded listener first gets onClosed, and then gets
                        // onRewarded(null) only when isFinishing is true.
                        for (RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS) {
                            listener.onClosed();
                            if (isFinishing)
                                listener.onRewarded(null);
                        }
                    }

                    @Override
                    public void onModuleClicked(String adName) {
                    }

                    @Override
                    public void onModuleCached(String adName) {
                    }
                });
                AppTracker.startSession(getApplicationContext(), LEADBOLT_API_KEY, true);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, because MultiDex.install needs this application to
        // have its base context attached.
        MultiDex.install(this);
    }

    // END REGION
}
