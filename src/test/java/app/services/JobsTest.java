/*
 * Robolectric tests that start MainActivity and then check what the app left behind: queued
 * services, alarms, shared preferences and log lines from the SDK classes. Queued service intents
 * do not run by themselves, so the helpers pull them from the shadow application and run them by
 * hand. Preferences persist across starts within one test, which simulates repeat launches.
 */
package app.services;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import app.*;
import app.activities.MainActivity;
import app.ads.*;
import app.utils.AppSettings;

import com.apptracker.android.track.AppTracker;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.sun.net.httpserver.HttpServer;

import dlessa.android.ads.RewardedVideoEventListener;

import haibison.android.fad7.Fad7;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import webserver.RadioWebServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Drains the started-service queue up to the first intent with this action, or returns null.
     * Intents skipped on the way are lost.
     */
    private Intent started(String action) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (action.equals(i.getAction()))
                return i;
        return null;
    }

    /**
     * Calls onHandleIntent on the caller's thread, so the job has finished before the next line
     * runs.
     */
    private void run(Intent intent) {
        Robolectric.buildIntentService(JobService.class).create().get().onHandleIntent(intent);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * When given JSON, first stores it as if it were downloaded. Either way, returns the stored
     * AdMob consent name, or null.
     */
    private String storedConsent(String adSettings) throws Exception {
        if (adSettings != null)
            AppSettings.Ads.setSettings(app, new JSONObject(adSettings));
        return PreferenceManager.getDefaultSharedPreferences(app).getString("ads__admob_consent", null);
    }

    /**
     * The app's onCreate ran before the test with no AdMob app id, so MobileAds logged nothing.
     * After an id is stored, running onCreate again must pass that id on.
     */
    @Test
    public void appStartInitialisesSdksAndForwardsLeadboltEvents() throws Exception {
        assertTrue(FacebookSdk.isInitialized() && Fresco.hasBeenInitialized());
        assertEquals("1234567890", FacebookSdk.getApplicationId());
        assertTrue(logged("AppTracker", "LEADBOLT_API_KEY"));
        assertFalse(logged("MobileAds", ""));
        storedConsent("{admob_app_id: 'ca-app-pub-1~2'}");
        app.onCreate();
        assertTrue(logged("MobileAds", "ca-app-pub-1~2"));
        // The same object sits in both listener lists, so each event arrives twice. Loads give LL,
        // the failure must arrive as code 0 and give 00, the two closes give four C, and one R
        // follows. After removal the last load adds nothing.
        final StringBuilder EVENTS = new StringBuilder();
        final RewardedVideoEventListener LISTENER = new RewardedVideoEventListener() {
            public void onLoaded() { EVENTS.append('L'); }
            public void onFailedToLoad(int errorCode) { EVENTS.append(errorCode); }
            public void onClosed() { EVENTS.append('C'); }
            public void onRewarded(Object reward) { EVENTS.append('R'); }
        };
        App.addLeadboltInterstitialEventListener(LISTENER);
        App.addLeadboltRewardedVideoEventListener(LISTENER);
        AppTracker.listener.onModuleLoaded("ad");
        AppTracker.listener.onModuleFailed("ad", "no fill", false);
        AppTracker.listener.onModuleClosed("ad", false);
        AppTracker.listener.onModuleClosed("ad", true);
        App.removeLeadboltInterstitialEventListener(LISTENER);
        App.removeLeadboltRewardedVideoEventListener(LISTENER);
        AppTracker.listener.onModuleLoaded("ad");
        assertEquals("LL00CCCCR", EVENTS.toString());
    }

    @Test
    public void startShowsToolbarLocksPortraitAndAsksPhonePermissions() {
        final MainActivity ACTIVITY = start();
        assertNotNull(ACTIVITY.getActionBar());
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, ACTIVITY.getRequestedOrientation());
        final String[] ASKED = shadowOf(ACTIVITY).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{READ_PHONE_STATE, PROCESS_OUTGOING_CALLS}, ASKED);
        // -1 is PackageManager.PERMISSION_DENIED; the activity must stay open after both
        // permissions are denied.
        ACTIVITY.onRequestPermissionsResult(1, ASKED, new int[]{-1, -1});
        assertFalse(ACTIVITY.isFinishing());
    }

    /**
     * A Fad7 fragment that always consumes the back key.
     */
    public static class BackHandler extends Fragment implements Fad7 {
        @Override
        public boolean onBackPressed() {
            return true;
        }
    }

    /**
     * The handler is a child of a plain fragment, so the activity must search nested fragment
     * managers. An activity without the handler finishes on back.
     */
    @Test
    public void backKeyIsKeptByANestedFad7Fragment() {
        final MainActivity ACTIVITY = start();
        final Fragment PARENT = new Fragment();
        ACTIVITY.getSupportFragmentManager().beginTransaction().add(PARENT, "parent").commitNow();
        PARENT.getChildFragmentManager().beginTransaction().add(new BackHandler(), "child").commitNow();
        ACTIVITY.onBackPressed();
        assertFalse(ACTIVITY.isFinishing());
        final MainActivity OTHER = start();
        OTHER.onBackPressed();
        assertTrue(OTHER.isFinishing());
    }

    @Test
    public void startUpdatesAdSettingsAtMostEvery30Minutes() throws Exception {
        start();
        run(started("UPDATE_AD_SETTINGS"));
        // No server is listening yet, so the download fails and the sync time stays 0.
        assertEquals(0, AppSettings.Ads.getLastServerSynced(app));
        final HttpServer SERVER = RadioWebServer.start(8125);
        start();
        run(started("UPDATE_AD_SETTINGS"));
        SERVER.stop(0);
        // The sync time must be within a minute of now.
        assertEquals(System.currentTimeMillis(), AppSettings.Ads.getLastServerSynced(app), 60_000);
        assertTrue(AdMob.isSupported(app) && Ads.isUserConsentFormEnabled(app));
        assertEquals("pub-0000000000000000", AdMob.getPublisherId(app));
        start();
        // A start right after a successful sync queues no update.
        assertNull(started("UPDATE_AD_SETTINGS"));
    }

    @Test
    public void consentChoiceIsStoredAndKnownOnNextStart() throws Exception {
        // The form is enabled but there is no publisher id, so ConsentInformation fails the update
        // with the message the app must log.
        storedConsent("{user_consent_form_enabled: true}");
        start();
        assertTrue(logged(BuildConfig.TAG, "No publisher id"));
        assertNull(storedConsent("{admob_publisher_id: 'pub-1', user_consent_form_enabled: true}"));
        start();
        // This start shows the consent dialog; its negative button picks non-personalized.
        final AlertDialog FORM = ShadowAlertDialog.getLatestAlertDialog();
        FORM.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NON_PERSONALIZED", storedConsent(null));
        // Clearing only the app's copy leaves the consent SDK's own record. The next start must
        // show no new dialog and must restore NON_PERSONALIZED from that record.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("ads__admob_consent").commit();
        start();
        assertSame(FORM, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("NON_PERSONALIZED", storedConsent(null));
    }

    /**
     * Sets the package's first install time, which decides the three-day event.
     */
    private void installedAt(long time) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).firstInstallTime = time;
    }

    @Test
    public void startCountSchedulesAndSendsAnalyticsEvents() {
        start();
        final ShadowAlarmManager.ScheduledAlarm ALARM = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 3 * 24 * 3600_000 = 259,200,000 ms, three days after the start, with a minute's slack.
        assertEquals(System.currentTimeMillis() + 3 * 24 * 3600_000L, ALARM.getTriggerAtMs(), 60_000);
        run(shadowOf(ALARM.operation).getSavedIntent());
        assertTrue(logged("GoogleAnalytics", "USER_KEPT_APP_FOR_3PLUS_DAYS"));
        // After a fresh install, a start must not queue the three-day event directly.
        installedAt(System.currentTimeMillis());
        start();
        assertNull(started("USER_KEPT_APP_FOR_3PLUS_DAYS"));
        // This is the third start in the test, so the third-open event must be sent.
        start();
        assertTrue(logged("GoogleAnalytics", "USER_OPENS_APP_AT_3RD_TIME"));
        // An install at time 0 is long over three days ago, so a start queues the event at once.
        installedAt(0);
        start();
        assertNotNull(started("USER_KEPT_APP_FOR_3PLUS_DAYS"));
    }

    /**
     * Starts the activity, takes the resume intent it queued, and runs onStartCommand with flags 0
     * and start id 1.
     */
    private RadioChannelPlayerService resumeLastPlay() {
        start();
        return Robolectric.buildService(RadioChannelPlayerService.class, started("RESUME_LAST_PLAY")).create().startCommand(0, 1).get();
    }

    @Test
    public void startResumesTheLastPlayIfAny() {
        final RadioChannelPlayerService NONE = resumeLastPlay();
        assertTrue(shadowOf(NONE).isStoppedBySelf());
        // Registers the URL so Robolectric's media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/live"), new ShadowMediaPlayer.MediaInfo(1, 0));
        AppSettings.setLastPlay(app, "http://localhost/live");
        final RadioChannelPlayerService SERVICE = resumeLastPlay();
        // Idling runs the asynchronous preparation, whose callback starts playback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SERVICE.player).getState());
    }
}
