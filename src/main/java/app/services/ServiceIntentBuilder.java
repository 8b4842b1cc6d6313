/*
 * Wraps an explicit intent for one service class and action. The same intent either starts the
 * service at once or goes into a PendingIntent for later delivery, such as by an alarm.
 */
package app.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Builds an intent for one of the app's services. */
public final class ServiceIntentBuilder {
    private final Context context;
    final Intent intent;

    ServiceIntentBuilder(Context context, Class<?> service, String action) {
        this.context = context;
        intent = new Intent(context, service).setAction(action);
    }

    public void start() {
        context.startService(intent);
    }

    public PendingIntent buildPendingIntent(int requestCode, int flags) {
        return PendingIntent.getService(context, requestCode, intent, flags);
    }
}
