package se.dravavia.utforarapp.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.LoginManager;

import timber.log.Timber;

/**
 * This class is intended to listen on {@link Intent#ACTION_SHUTDOWN} and
 * {@link Intent#ACTION_BOOT_COMPLETED}. When shutdown is received, the session will be destroyed
 * and a setting is stored to know the {@link Intent#ACTION_SHUTDOWN} intent was received.
 * When boot is received the session will be destroyed unless
 * the {@link Intent#ACTION_SHUTDOWN} intent was received first.
 */
public class BootReceiver extends BroadcastReceiver {

    @Inject
    LoginManager mLoginManager;

    @Inject
    ApplicationSettings mApplicationSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.wtf("BootReceiver onReceive");
        TESApp.staticComponent().inject(this);

        // Shutdown clears the session and then records that the shutdown broadcast arrived, so the
        // following boot knows it was seen.
        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            clearSession();
            mApplicationSettings.setShutdownIntentReceived(true);
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // On boot the session is cleared only if no shutdown was recorded; the flag is then
            // reset so a later boot without a shutdown clears again.
            if (!mApplicationSettings.isShutdown()) {
                clearSession();
            }
            mApplicationSettings.setShutdownIntentReceived(false);
        }

    }

    /**
     * Destroy the current session.
     */
    private void clearSession() {
        mLoginManager.destroySession();
    }

}
