package se.dravavia.utforarapp.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.NetworkInfoService;

import timber.log.Timber;

/**
 * Registered by BaseActivity while there is a session. Each connectivity change has
 * NetworkInfoService resend the connection state and report it to MMP, and asks KeepAliveService
 * to reconnect, which wakes the phone if the connection is gone.
 */
public class ConnectivityChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Connectivity changed, no connectivity: %b",
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        context.startService(new Intent(context, NetworkInfoService.class));
        context.startService(KeepAliveService.getSendReconnect(context));
    }
}
