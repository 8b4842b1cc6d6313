/*
 * Plays the stream URL saved by AppSettings.setLastPlay, or stops at once when none is saved. Each
 * start command replaces the current player. Preparation runs asynchronously, and playback begins
 * from the prepared callback. The player is released in onDestroy, and the service cannot be
 * bound.
 */
package app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.App;
import app.utils.AppSettings;

/** Plays a radio channel's stream. */
public final class RadioChannelPlayerService extends Service {
    /**
     * Package-private so the test can read the player's state; it stays null until a command
     * arrives with a saved URL.
     */
    MediaPlayer player;

    public static final class IntentBuilder {
        public static ServiceIntentBuilder newLastPlayResumer(Context context) {
            return new ServiceIntentBuilder(context, RadioChannelPlayerService.class, "RESUME_LAST_PLAY");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String LAST_PLAY = AppSettings.getLastPlay(this);
        if (LAST_PLAY == null) {
            // stopSelf(startId) stops the service only if no later start request has arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The previous player is released before it is replaced, so its native resources and
        // stream do not stay open.
        if (player != null)
            player.release();
        player = new MediaPlayer();
        try {
            player.setDataSource(LAST_PLAY);
            player.setOnPreparedListener(MediaPlayer::start);
            // prepareAsync returns at once, and start runs from the prepared callback, so a
            // network stream does not block the main thread.
            player.prepareAsync();
        } catch (Exception e) {
            App.newGo("RadioChannelPlayerService").e(e);
            // Unlike the branch above, this stops the service whatever later requests have
            // arrived.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null)
            player.release();
        super.onDestroy();
    }
}
