package im.actor.sdk.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import im.actor.sdk.ActorSDK;

/**
 * The keep-alive service: while the "keep alive" setting is on it keeps the app's process, and so
 * the messenger's connection and its notifications, running in the background.
 */
public class NotificationsService extends Service {

    /**
     * Starts the service when keep-alive is on, and stops it when it is off.
     */
    public static void startIfNeeded(Context context) {
        Intent intent = new Intent(context, NotificationsService.class);
        try {
            if (ActorSDK.sharedActor().isKeepAliveEnabled()) {
                context.startService(intent);
            } else {
                context.stopService(intent);
            }
        } catch (Exception ignore) {
            // Background starts are refused on newer systems while the app is not visible.
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!ActorSDK.sharedActor().isKeepAliveEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
