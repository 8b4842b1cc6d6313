package haibison.android.wls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.UUID;

/** Stand-in for the maker's wls library: commands are alarms. */
public final class CommandReceiver {
    public static void scheduleCommand(Context context, PendingIntent command, UUID id, long atMillis, long windowMillis) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setWindow(AlarmManager.RTC_WAKEUP, atMillis, windowMillis, command);
    }
}
