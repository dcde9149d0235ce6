/*
 * Runs when the network changes. It asks the server handler to resend the connection state,
 * reports a connectivity event when a session exists, calls sendFailedReport when the active
 * network is connected, and logs details of the active Wi-Fi or mobile network. It has no injected
 * fields; instead it takes its dependencies from TESApp's components on each intent.
 */
package se.dravavia.utforarapp.background.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.utils.NetworkHelper;
import se.dravavia.utforarapp.utils.mmp.MmpEvent;
import se.dravavia.utforarapp.utils.mmp.MmpReporter;

import timber.log.Timber;

public class NetworkInfoService extends IntentService {

    public NetworkInfoService() {
        super("NetworkInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NetworkHelper networkHelper = new NetworkHelper(this);
        NetworkInfo activeNetwork = networkHelper.getActiveNetworkInfo();

        // The resend runs on every intent, whether or not a network is active or a session exists.
        ServerHandler serverHandler = TESApp.getRestComponent().getServerHandler();
        serverHandler.resendConnectionState();

        boolean loggedIn = TESApp.staticComponent().session().hasSession();

        if (loggedIn)
            MmpReporter.sendReport(getApplicationContext(), MmpEvent.NETWORK_CONNECTIVITY_CHANGE);

        // With no active network, nothing happens after the resend and the session report, not
        // even the log line.
        if (activeNetwork != null) {

            // Only a connected network triggers sendFailedReport; a network that is present but
            // not yet connected does not.
            if (activeNetwork.isConnected())
                MmpReporter.sendFailedReport(getApplicationContext());

            String message = "Active network";

            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    final String wifiSSID = networkHelper.getWiFiSSID();
                    final int signalStrength = networkHelper.getWiFiSignalStrength();
                    // Locale.US keeps the numbers in the log line as ASCII digits whatever the
                    // device locale is.
                    message = String.format(Locale.US,
                            "WIFI SSID is %s and RSSI is %d", wifiSSID, signalStrength);
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    String mobileOperatorName = networkHelper.getOperatorName();
                    String mobileDataActivity = networkHelper.getMobileDataActivity();
                    String mobileDataState = networkHelper.getMobileDataState();
                    int mobileSignalStrength = networkHelper.getMobileSignalStrength();

                    message = String.format(Locale.US, "Mobile operator name is %s," +
                                    " data activity is %s, data state is %s," +
                                    " GSM signal strength is %d", mobileOperatorName, mobileDataActivity,
                            mobileDataState, mobileSignalStrength);
                    break;

                // Other network types keep the default "Active network" message, which is still
                // logged below.
                default:
                    Timber.d("None of the preferred network types are selected");
                    break;
            }

            Timber.d(message);
        }
    }
}
