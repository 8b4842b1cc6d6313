/*
 * Base screen for the app's activities. It locks small screens to portrait. When the concrete
 * class is exactly MainActivity, it counts app starts, schedules or sends retention analytics
 * events, resumes the last playback, installs a permissions handler for phone-state and
 * outgoing-call permissions, and refreshes stale ad settings. On a fresh creation it asks the
 * consent SDK for the AdMob consent status, stores a known status, and loads and shows a consent
 * form when the status is unknown. Back presses go first to Fad7 fragments at any nesting depth.
 */
package app.activities;

import android.Manifest;
import android.app.PendingIntent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;

import app.App;
import app.BuildConfig;
import app.R;
import app.ads.Ads;
import app.services.JobService;
import app.services.RadioChannelPlayerService;
import app.services.RadioWebService;
import app.utils.AppSettings;
import app.utils.GoogleAnalytics;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import haibison.android.ads.AdMob;
import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.Fad7;
import haibison.android.go.Go;
import haibison.android.underdogs.CallSuper;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;
import haibison.android.wls.CommandReceiver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The base Activity. Children Activities should inherit from this class.
 */
public class BaseActivity extends ActivityWithFragments {
    private final Go go = App.newGo("BaseActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the toolbar default only when the caller has not set the extra, and does so
        // before super.onCreate so the choice is in place while the superclass sets up.
        if (!getIntent().hasExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR)) {
            assignIntentBuilder().setUseToolbarAsActionBar();
        }

        super.onCreate(savedInstanceState);

        // Only screens without the large_screen resource flag are locked; large screens keep their
        // default orientation.
        if (!getResources().getBoolean(R.bool.large_screen))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // An exact class comparison, so subclasses of MainActivity do not run this block; only
        // MainActivity itself does.
        if (getClass() == MainActivity.class) {
            // The count already includes this start, so the first launch yields 1.
            final int APP_START_COUNT = AppSettings.incrementAppStartCount(this);

            switch (APP_START_COUNT) {
                case 1:
                    // On the first start, schedules the analytics sender for now plus 3 × 24 × 60
                    // × 60 × 1000 = 259,200,000 ms (three days). The last argument is 30,000 ms.
                    // FLAG_CANCEL_CURRENT replaces any existing pending intent with the same
                    // request code 0.
                    CommandReceiver.scheduleCommand(
                            this,
                            JobService.IntentBuilder.newAnalyticsEventSender(
                                    this,
                                    GoogleAnalytics.Action.USER_KEPT_APP_FOR_3PLUS_DAYS)
                                    .buildPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT),
                            UUID.randomUUID(),
                            System.currentTimeMillis() + 3L * 24L * 60L * 60L * 1000L,
                            30L * 1000L);
                    break;

                case 3:
                    // Sent directly on the third start, because nothing needs to be delayed.
                    GoogleAnalytics.Action.USER_OPENS_APP_AT_3RD_TIME.sendEvent(this);
                    break;
                default:
                    break;
            }

            // From the second start on, compares the install age with the same 259,200,000 ms.
            // Once the app is older than that, the event is sent again on every later start, in
            // addition to the scheduled one. A failed package lookup is only logged.
            if (APP_START_COUNT > 1) {
                try {
                    final PackageInfo PACKAGE_INFO =
                            getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);

                    if (System.currentTimeMillis() - PACKAGE_INFO.firstInstallTime
                            > 3L * 24L * 60L * 60L * 1000L) {
                        JobService.IntentBuilder
                                .newAnalyticsEventSender(
                                        this, GoogleAnalytics.Action.USER_KEPT_APP_FOR_3PLUS_DAYS)
                                .start();
                    }
                } catch (Throwable e) {
                    go.e(e);
                }
            }

            // Starts on every MainActivity creation, including recreations.
            RadioChannelPlayerService.IntentBuilder.newLastPlayResumer(this).start();

            // Both message callbacks return null, denial does not finish the activity, and
            // approval triggers nothing.
            setPermissionsHandler(new PermissionsHandler() {
                @Override
                public String[] getPermissions() {
                    return new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.PROCESS_OUTGOING_CALLS,
                    };
                }

                @Override
                public CharSequence getPermissionsDetailsMessage() {
                    return null;
                }

                @Override
                public CharSequence getUserDenialExplainingMessage() {
                    return null;
                }

                @Override
                public boolean shouldFinishWhenRequestingPermissionsNotApproved() {
                    return false;
                }

                @Override
                public void onPermissionsApproved() {
                }
            });

            // Refresh ad settings from the server at most every 30 minutes
            if (System.currentTimeMillis() - AppSettings.Ads.getLastServerSynced(BaseActivity.this)
                    >= 30L * 60L * 1000L)
                JobService.IntentBuilder.newAdSettingsUpdater(this).start();
        }

        // A null state means a fresh creation, so the consent check is not repeated when the
        // activity is recreated, for example after rotation.
        if (savedInstanceState == null)
            checkToUpdateAdConsentStatuses();
    }

    @Override
    public void onBackPressed() {
        // The activity handles Back itself only when no fragment in the tree consumed the event.
        if (!checkIfSubFragmentsHandledBackPressEvent(getSupportFragmentManager()))
            super.onBackPressed();
    }

    /**
     * Configures common options in the menu.
     *
     * @param menu the menu to be configured.
     */
    @CallSuper
    protected void setupCommonOptionMenu(@NonNull Menu menu) {
    }

    /**
     * Called when user clicks on one of items of the common option menu.
     *
     * @param id of the clicked item.
     * @return {@code true} to ignore further handling, {@code false} to continue handling.
     */
    @CallSuper
    protected boolean handleCommonMenuItemClicks(int id) {
        // Returns false by default so the caller continues its own handling unless a subclass
        // claims the item.
        return false;
    }

    /**
     * <p>Checks if any of its fragments (or any of its fragments' sub fragments) has implemented
     * {@link Fad7} and consumed the <em>Back pressed</em> event?</p>
     *
     * @param fragmentManager to be checked. Can be {@code null}.
     * @return {@code true} if a sub fragment has consumed the <em>Back pressed</em> event.
     */
    protected boolean checkIfSubFragmentsHandledBackPressEvent(@Nullable FragmentManager fragmentManager) {
        // The result is accumulated rather than returned at the first true value. This way every
        // Fad7 fragment in the tree receives onBackPressed; for example, if two sibling fragments
        // would both consume the event, both are called.
        boolean result = false;
        final List<Fragment> FRAGMENTS = fragmentManager != null ? fragmentManager.getFragments() : null;
        if (FRAGMENTS == null)
            return false;

        for (final Fragment FRAGMENT : FRAGMENTS) {
            if (FRAGMENT instanceof Fad7 && ((Fad7) FRAGMENT).onBackPressed())
                result = true;

            final FragmentManager CHILD_FRAGMENT_MANAGER;
            try {
                // Kept in a try block: a failure here is logged, only this fragment's children are
                // skipped, and the remaining fragments are still visited.
                CHILD_FRAGMENT_MANAGER = FRAGMENT.getChildFragmentManager();
            } catch (Throwable fail) {
                go.e(fail);
                continue;
            }

            // Recurses depth-first; a child manager with no fragments contributes false.
            result |= checkIfSubFragmentsHandledBackPressEvent(CHILD_FRAGMENT_MANAGER);
        }

        return result;
    }

    private final void checkToUpdateAdConsentStatuses() {
        // Requires both the enabled flag and exactly MainActivity, so the consent request runs at
        // most once per fresh MainActivity creation.
        if (Ads.isUserConsentFormEnabled(this) && getClass() == MainActivity.class) {
            updateAdConsentStatusesForAdMob();
        }
    }

    private final void updateAdConsentStatusesForAdMob() {
        final ConsentInformation CONSENT_INFORMATION = ConsentInformation.getInstance(this);
        // Test devices are registered before the update request so that they apply to it.
        for (final String DEVICE_ID : AdMob.TEST_DEVICE_IDS) {
            CONSENT_INFORMATION.addTestDevice(DEVICE_ID);
        }

        // Only one publisher ID is sent, taken from the app's ad module.
        final String[] PUBLISHER_IDS = {app.ads.AdMob.getPublisherId(this)};

        CONSENT_INFORMATION.requestConsentInfoUpdate(PUBLISHER_IDS, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(BuildConfig.TAG,
                        BaseActivity.this.getClass() + "#onConsentInfoUpdated() -> " + consentStatus);
                // The two definite statuses are stored, UNKNOWN opens the consent form, and any
                // other value is ignored. A failed update is only logged and leaves the stored
                // status unchanged.
                switch (consentStatus) {
                    case NON_PERSONALIZED:
                    case PERSONALIZED:
                        AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, consentStatus);
                        break;
                    case UNKNOWN:
                        collectUserAdConsentForAdMob();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(BuildConfig.TAG,
                        BaseActivity.this.getClass() + "#onFailedToUpdateConsentInfo() -> " + errorDescription);
            }
        });
    }

    /**
     * Lets subclasses show the form on demand. It still checks the enabled flag but has no
     * MainActivity restriction.
     */
    protected final void collectUserAdConsent() {
        if (Ads.isUserConsentFormEnabled(this)) {
            collectUserAdConsentForAdMob();
        }
    }

    private final void collectUserAdConsentForAdMob() {
        // A malformed privacy-policy URL from the server stops the method after logging, so no
        // form is shown.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(RadioWebService.ServerFactory.getServer(BaseActivity.this)
                    .getUrlOfPrivacyPolicies(BaseActivity.this)
                    .toString());
        } catch (MalformedURLException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            return;
        }

        // The reference lets the listener, which is created before build() returns, reach the
        // form. The form is shown only from onConsentFormLoaded, and not when the activity is
        // finishing.
        final AtomicReference<ConsentForm> form = new AtomicReference<>();
        form.set(new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(BuildConfig.TAG,
                                BaseActivity.this.getClass() + "#onConsentFormLoaded()");
                        if (!isFinishing()) form.get().show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Stores whatever status the form reports; userPrefersAdFree is ignored.
                        AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, consentStatus);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.e(BuildConfig.TAG,
                                BaseActivity.this.getClass() + "#onConsentFormError() -> " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build());

        // Only starts loading the form; showing it happens in onConsentFormLoaded.
        form.get().load();
    }
}
