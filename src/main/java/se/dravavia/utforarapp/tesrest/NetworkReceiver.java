/*
 * Forwards each received intent's connectivity state to a listener as a single connected flag.
 */
package se.dravavia.utforarapp.tesrest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {

    private final NetworkConnectedListener mNetworkConnectedListener;

    public NetworkReceiver(NetworkConnectedListener networkConnectedListener) {
        this.mNetworkConnectedListener = networkConnectedListener;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing noConnectivity extra defaults to false, so such an intent is reported as
        // connected.
        boolean connected = !intent.getBooleanExtra("noConnectivity", false);
        mNetworkConnectedListener.onNetworkConnected(connected);
    }


    public interface NetworkConnectedListener{
        void onNetworkConnected(boolean connected);
    }
}
