/*
 * Receives a push-messaging token delivered as the "token" string extra of an intent, stores it in
 * the application settings, hands it to the server handler and reports a registering event.
 * Dependencies are injected in onCreate, which runs before onHandleIntent handles any intent on
 * the service's worker thread, so the fields are set by the time a token arrives.
 */
package se.dravavia.utforarapp.background.services;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.utils.mmp.MmpEvent;
import se.dravavia.utforarapp.utils.mmp.MmpReporter;

import timber.log.Timber;

public class AppRegistrationIntentService extends IntentService {

    public static final String APP_SENDER_ID = "YOUR_FCM_SENDER_ID";

    @Inject
    Session mSession;
    @Inject
    ApplicationSettings mApplicationSettings;
    @Inject
    ServerHandler mServerHandler;

    public AppRegistrationIntentService() {
        super("AppRegistrationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before any intent is handled; onHandleIntent reads
        // mApplicationSettings and mServerHandler directly.
        TESApp.injector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = intent.getStringExtra("token");

            // An intent without the extra is ignored: nothing is stored, sent or reported.
            if (token != null) {
                Timber.d("GOT token %s", token);
                mApplicationSettings.setFcmToken(token);
                Timber.d("Send Registration");

                // Send Registration to the server
                sendRegistrationToServer(token);
                // The event is reported only after the settings write and the server call both
                // returned without throwing.
                MmpReporter.sendReport(getApplicationContext(), MmpEvent.REGISTERING);
            }
        } catch (Exception e) {
            Timber.w(e, "Get token failed");
        }
    }

    private void sendRegistrationToServer(String token) {
        mServerHandler.setFcmToken(token);
    }

}
