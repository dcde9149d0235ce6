package se.dravavia.utforarapp.background.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.managers.NotificationManager;

/**
 * Keeps the app in the foreground while it runs, so alarms and the server connection go on with
 * no screen open. Its notification is the app's sticky one, which NotificationManager updates
 * under the same id.
 */
public class TESAppService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        TESApp.injector().inject(this);
        // Started with startForegroundService, so this must come at once.
        startForeground(NotificationManager.STICKY_NOTIFICATION_ID,
                TESApp.staticComponent().notification().createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
