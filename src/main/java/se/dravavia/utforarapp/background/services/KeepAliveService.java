/*
 * Handles keep-alive and reconnect intents by checking for internet access and waking the phone
 * when there is none, but only while a session exists. The static helpers build the intents: a
 * PendingIntent for the keep-alive action, suited to scheduling, and a plain Intent for reconnect.
 * Both actions end in the same connectivity check.
 */
package se.dravavia.utforarapp.background.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;

import timber.log.Timber;

public class KeepAliveService extends IntentService {

	public static final String ACTION_KEEP_ALIVE = "send_keep_alive";
	public static final String ACTION_RECONNECT = "send_reconnect";

	public static final String EXTRA_CLIENT_ID = "client_id";

	@Inject
	LoginManager mLoginManager;
	@Inject
	DeviceManager mDeviceManager;
	@Inject
	Session mSession;

	public KeepAliveService() {
		super("KeepAliveService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TESApp.injector().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without a session every intent, known or unknown, is ignored and logged only at verbose
		// level.
		if (mSession.hasSession()) {
			Timber.d("Got an intent to handle! Action: %s", intent.getAction());

			switch (intent.getAction()) {
				case ACTION_RECONNECT:
					// Reconnect is handled the same way as a keep-alive
					handleKeepAlive();
					break;

				case ACTION_KEEP_ALIVE:
					handleKeepAlive();
					break;

				default:
					Timber.wtf("Unknown intent %s", intent.getAction());
					break;
			}
		} else {
			Timber.v("We have no active session not handling intent.");
		}
	}

	/**
	 * wakePhone is called only when there is no connection; when connected, the call just logs the
	 * state.
	 */
	private void handleKeepAlive() {
		boolean connected = mDeviceManager.hasInternetConnection();
		Timber.i("Is Mobile Internet connected: %b", connected);
		if (!connected)
			mDeviceManager.wakePhone();
	}

	public static PendingIntent getKeepAlivePendingIntent(Context context) {
		return getPendingIntent(context, ACTION_KEEP_ALIVE);
	}

	/**
	 * Returned as a plain Intent so the caller chooses how to start it; it still passes through
	 * the session check in onHandleIntent.
	 */
	public static Intent getSendReconnect(Context context) {
		Intent intent = new Intent(context, KeepAliveService.class);
		intent.setAction(ACTION_RECONNECT);
		return intent;
	}

	/**
	 * Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the earlier PendingIntent
	 * for the same action and returns a new one, so a copy held elsewhere stops working.
	 */
	private static PendingIntent getPendingIntent(Context context, String action) {
		Intent intent = new Intent(context, KeepAliveService.class);
		intent.setAction(action);
		return PendingIntent.getService(
				context,
				0,
				intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
