/*
 * Receives Firebase Cloud Messaging pushes and hands each one to a handler picked by its "message"
 * data value. The handlers cover alarm download, accept, revoke and position updates, chat fetch,
 * forced logout, feature toggles, keep-alive, log capture, dialogs, pings and wiping app data.
 * Injected fields are filled at the start of every onMessageReceived, before any of them is read.
 * Alarm and feature data work goes through DataManager.runOnDataManagerThread. Results reach the
 * rest of the app as broadcasts, toasts, started services and MessageSender bundles. The log tree
 * is static and so shared by all instances, while the MessageSender and ping subscription belong
 * to one instance.
 */
package se.dravavia.utforarapp.background.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.SdCardTree;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.DialogActivity;
import se.dravavia.utforarapp.background.asynctasks.MessageSender;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmForward;
import se.dravavia.utforarapp.data.models.AlarmPositionUpdate;
import se.dravavia.utforarapp.data.models.AlarmTakenBy;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.tesrest.MultipleUsersLoggedInException;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.utils.DeviceUtils;
import se.dravavia.utforarapp.utils.LocationUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.views.helpers.TESToast;

import timber.log.Timber;

public class AppFcmListenerService extends FirebaseMessagingService {

    /**
     * Static, so the planted log tree outlives a single service instance. Null means no tree is
     * planted, and the Enable_Log and Disable_Log branches test it so they plant or uproot at most
     * once.
     */
    private static SdCardTree mSdCardTree;
    /**
     * Created on first use by sendMessage or sendLogFileToFtp, then reused for the rest of this
     * instance's life.
     */
    private MessageSender mMessageSender;
    /**
     * Holds the latest ping subscription. sendPing disposes it before starting a new one, so a
     * fresh ping cancels the handling of an older one.
     */
    private Disposable mConnectionTestSubs;

    /**
     * Compared with the "message" entry of the push data in onMessageReceived, alongside the
     * string literals used there.
     */
    private static final String UPDATE_ALARM_ACCEPTED = "UpdateAlarmAccepted";
    private static final String UPDATE_ALARM_POSITION = "UpdateAlarmPosition";
    private static final String CLEAR_APPLICATION_USER_DATA = "Clear_application_data";

    @Inject
    DeviceManager mDeviceManager;
    @Inject
    CheckFeature mCheckFeature;
    @Inject
    ApplicationSettings mApplicationSettings;
    @Inject
    Session mSession;
    @Inject
    DataManager mDataManager;
    @Inject
    RestDataDownloader mRestDataDownloader;
    @Inject
    AlarmReceiverManager mAlarmReceiverManager;
    @Inject
    AlarmSoundManager mAlarmSoundManager;
    @Inject
    CheckPermission mCheckPermission;
    @Inject
    ServerHandler mServerHandler;
    @Inject
    TESToast mTesToast;
    @Inject
    LoginManager mLoginManager;
    @Inject
    RealmFactory mRealmFactory;
    @Inject
    ReminderManager mReminderManager;

    /**
     * Called when a new FCM token is generated; hands it to the registration service.
     */
    @Override
    public void onNewToken(String token) {
        Timber.d("Token Refresh");
        // The token travels as the "token" extra. Sending it on is left to
        // AppRegistrationIntentService.
        Intent i = new Intent(this, AppRegistrationIntentService.class);
        i.putExtra("token", token);
        startService(i);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();

        // Must run before any injected field is read below. It runs again for each message and
        // overwrites the fields each time.
        TESApp.injector().inject(this);

        final String message = data.get("message"); // might be null
        final String networkType = data.get("networkType");

        // The network type is reported to ServerHandler for every push that carries one, whatever
        // its message kind and whether or not a session exists.
        if (!TextUtils.isEmpty(networkType)) {
            mServerHandler.pushReceived(ServerHandler.getNetworkTransport(networkType));
        }

        Timber.d("Message is %s", message);

        final String ACTIONID = "actionId";
        final String actionId = data.get(ACTIONID); // might be null

        // A null or empty "message" does nothing beyond the networkType report. A value that
        // matches no branch is ignored silently.
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("GcmValid")) {
                // Echoes "GcmValid" together with the actionId through MessageSender. Without an
                // actionId nothing is sent back.
                if (actionId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Message", "GcmValid");
                    bundle.putString("ActionId", actionId);
                    sendMessage(bundle);
                }
            } else if (message.equals("MultipleUsersLoggedIn")) {
                // The forced logout applies only while a session exists. The "extraData" string is
                // carried to LoginManager inside the exception.
                if (mSession.hasSession()) {
                    mDeviceManager.wakePhone();
                    mLoginManager.throwOutMultiUser(new MultipleUsersLoggedInException(data.get("extraData")));
                }
            } else if (message.equals("Alarms")) {
                if (mSession.hasSession()) {
                    // Alarms are downloaded only when there is both a session and alarm
                    // permission. dm80uuid may be null if the push omits it.
                    if (mCheckPermission.checkPermissionAlarm()) {
                        mDeviceManager.wakePhone();
                        mRestDataDownloader.getAlarms(data.get("dm80uuid"));
                    }
                }
            } else if (message.equals("ChatMassage")) {
                if (mSession.hasSession()) {
                    if (mCheckFeature.hasFeature(Dm80Feature.Chatting)) {
                        mDeviceManager.wakePhone();
                        getNewChatMessage(data.get("extraData"));
                    }
                }
            } else if (message.equals("RevokeAlarm")) {
                // Only the wake-up depends on a session. The revoke itself is processed even when
                // no one is logged in.
                wakupDevice();
                handleAlarmRevoke(getAlarmInfo(data));
            } else if (message.equals("RejectedForwardedAlarm")) {
                if (mSession.hasSession()) {
                    mDeviceManager.wakePhone();
                    handleRejectedForwardedAlarm(data.get("extraData"));
                }
            } else if (message.equals("KeepAliveRequest")) {
                // A partial wake is enough here because only KeepAliveService is started, with the
                // action "send_keep_alive".
                mDeviceManager.wakePhonePartial();

                Intent i = new Intent(this, KeepAliveService.class);
                i.setAction("send_keep_alive");
                startService(i);
            } else if (message.equals("Feature")) {
                // handleFeature catches its own exceptions, so broadcastFeatureList still runs
                // when the payload fails to parse.
                handleFeature(data);
                broadcastFeatureList();
            } else if (message.equals("Enable_Log")) {
                // Only one tree is planted at a time and kept in mSdCardTree;
                // Disable_Log uproots that one.
                if (mSdCardTree == null) {
                    mSdCardTree = new SdCardTree();
                    Timber.plant(mSdCardTree);
                }
            } else if (message.equals("Disable_Log")) {
                if (mSdCardTree != null) {
                    Timber.uproot(mSdCardTree);
                    mSdCardTree = null;
                }
                // The log file is sent on every Disable_Log, even when no tree had been planted.
                sendLogFileToFtp(data);
            } else if (message.equals("FeatureRequest")) {
                sendEnabledFeatures();
            } else if (message.equals("ShowDialog")) {
                final String text = data.get("text");
                final String title = data.get("title");

                // Title or text is null when the push leaves it out, and is passed on as is.
                showDialogActivity(title, text);
            } else if (message.equals("Send_Ping")) {
                Timber.d("Send Ping");
                if (mSession.hasSession()) {
                    mDeviceManager.wakePhonePartial();
                    sendPing(data.get("dm80uuid"));
                }
            } else if (message.equals(CLEAR_APPLICATION_USER_DATA)) {
                Timber.d("Clear_application_data");
                // Runs without any session check, as soon as the message arrives.
                DeviceUtils.INSTANCE.clearApplicationUserData(getApplicationContext());
            } else if (message.equals(UPDATE_ALARM_ACCEPTED)) {
                wakupDevice();
                handleAlarmAccepted(getAlarmInfo(data));
            } else if (message.equals(UPDATE_ALARM_POSITION)) {
                // getPositionInfo yields an Optional. When it is empty the push is dropped without
                // waking the device.
                LocationUtil.INSTANCE.getPositionInfo(data).ifPresent(update -> handlePositionUpdate(update));
            }
        }
    }

    /**
     * Wakes the phone only when a session exists, so pushes that arrive while logged out stay
     * silent.
     */
    private void wakupDevice() {
        if (mSession.hasSession()) {
            mDeviceManager.wakePhone();
        }
    }

    /**
     * Prefers "extraDataJson", parsed by Gson into AlarmTakenBy. Otherwise it wraps "extraData"
     * with a null second argument, so extraData "42" with no JSON gives new AlarmTakenBy("42",
     * null).
     */
    private AlarmTakenBy getAlarmInfo(Map<String, String> data) {
        String extraData = data.get("extraData");
        String extraDataJson = data.get("extraDataJson");

        AlarmTakenBy alarmTakenBy;
        if (extraDataJson != null) {
            alarmTakenBy = new Gson().fromJson(extraDataJson, AlarmTakenBy.class);
        } else {
            alarmTakenBy = new AlarmTakenBy(extraData, null);
        }
        return alarmTakenBy;
    }

    private void handleAlarmAccepted(AlarmTakenBy alarmAccepted) {
        // The lookup and save run on the DataManager thread. An unknown alarm id does nothing.
        mDataManager.runOnDataManagerThread(() -> {
            String alarmId = alarmAccepted.getAlarmId();
            String takenBy = alarmAccepted.getTakenBy();

            Alarm alarm = mDataManager.getAlarm(alarmId);
            if (alarm != null) {
                // Once the acceptance is stored, the revoke timer and alarm sound for that id are
                // stopped too.
                mDataManager.saveAlarmAccepted(alarm, takenBy);
                mAlarmReceiverManager.cancelRevokeTimer(this, alarmId);
                mAlarmSoundManager.stopPlaying(alarmId);
            }
        });
    }

    private void handleRejectedForwardedAlarm(String alarmId) {
        mDataManager.runOnDataManagerThread(() -> {
            // The colleague is read before the forward is removed so the toast can name them. With
            // no colleague the forward is still removed, but no toast shows.
            ColleagueInfo colleague = mDataManager.getForwardedAlarmColleague(alarmId);
            mDataManager.removeForwardedAlarm(alarmId);
            if (colleague != null) {
                mTesToast.error(R.string.alarm_forward_rejected, colleague.getName());
            }
        });
    }

    private void handleAlarmRevoke(AlarmTakenBy alarmTakenBy) {
        mDataManager.runOnDataManagerThread(() -> {
            String alarmId = alarmTakenBy.getAlarmId();
            String takenBy = alarmTakenBy.getTakenBy();

            Alarm alarm = mDataManager.getAlarm(alarmId);
            if (alarm != null) {
                // The toast is chosen from the status the alarm had before saveAlarmRevoked
                // changes it.
                showToast(alarm, takenBy);

                mDataManager.saveAlarmRevoked(alarm, takenBy);

                mAlarmReceiverManager.cancelRevokeTimer(this, alarmId);
                mAlarmSoundManager.stopPlaying(alarmId);

                // A forwarded alarm also loses its forward entry, and the user is told that the
                // forward was taken.
                AlarmForward forwardedAlarm = mDataManager.getForwardedAlarm(alarmId);
                if (forwardedAlarm != null) {
                    mDataManager.removeForwardedAlarm(alarmId);
                    mTesToast.success(R.string.alarm_forward_taken);
                }
            }
        });
    }

    /**
     * Monitored gives the revoked notice and Unhandled the taken-by-someone-else notice. Any other
     * status shows no toast.
     */
    private void showToast(Alarm alarm, String takenBy) {
        if (alarm.getStatus() == AlarmStatus.Monitored) {
            showRevokedAlarmToast();
        } else if (alarm.getStatus() == AlarmStatus.Unhandled) {
            showAcceptedByOtherStaffToast(takenBy);
        }
    }

    private void showRevokedAlarmToast() {
        mTesToast.info(R.string.alarm_revoked_info);
    }

    private void showAcceptedByOtherStaffToast(String takenBy) {
        // A non-empty takenBy is formatted into assigned_to_someone_else. A null or empty one
        // falls back to the generic accepted_by_other_staff text.
        if (!StringUtil.isNullOrEmpty(takenBy)) {
            mTesToast.info(getString(R.string.assigned_to_someone_else, takenBy));
        } else {
            mTesToast.info(R.string.accepted_by_other_staff);
        }
    }

    private void getNewChatMessage(String userId) {
        mDataManager.runOnDataManagerThread(() -> {
            // The sequence number stored for this pair of users is passed so the history download
            // continues from that point.
            int seqNumber = mDataManager.getSeqNumberBetween(mSession.getPersonnelId(), userId);
            mRestDataDownloader.getChatsHistory(mSession.getPersonnelId(), userId, seqNumber, false);
        });
    }

    private void sendEnabledFeatures() {
        Bundle bundle = new Bundle();
        ArrayList<String> features = mCheckFeature.getEnabledFeatures();
        // An empty feature list sends nothing, so the receiver gets no bundle rather than an empty
        // one.
        if (features.size() > 0) {
            bundle.putStringArrayList("EnabledFeatures", features);
            sendMessage(bundle);
        }
    }

    /**
     * Expects "features" as a JSON object of Dm80Feature constant names to "true"/"false". A
     * missing or malformed payload lands in the catch; an unknown name is skipped alone. Keys
     * already applied stay applied and the remaining keys are skipped.
     */
    private void handleFeature(Map<String, String> data) {
        try {
            JSONObject dataObject = new JSONObject(data.get("features"));
            Iterator<String> iterator = dataObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {

                    // Boolean.valueOf is true only for "true" in any case. So "TRUE" enables a
                    // feature, while "yes" or "1" disables it.
                    String value = dataObject.getString(key);
                    if (!TextUtils.isEmpty(value)) {

                        Dm80Feature feature;
                        try {
                            feature = Dm80Feature.valueOf(key);
                        } catch (IllegalArgumentException e) {
                            Timber.w("unknown feature %s", key);
                            continue;
                        }

                        if (Boolean.valueOf(value)) {

                            mCheckFeature.addFeature(feature);
                            mSession.removeFromDisabledFeatures(feature);

                            // The raw key is stored. It equals the enum constant name because
                            // valueOf succeeded above.
                            mDataManager.runOnDataManagerThread(() -> {
                                mDataManager.addEnabledFeature(mSession.getPersonnelId(), key);
                            });
                        } else {
                            mCheckFeature.removeFeature(feature);
                            mSession.addToDisabledFeatures(feature);

                            mDataManager.runOnDataManagerThread(() -> {
                                mDataManager.addDisabledFeature(mSession.getPersonnelId(), key);
                            });
                        }
                        // A Presence change is also broadcast on its own, carrying the new on or
                        // off value.
                        if (feature.equals(Dm80Feature.Presence)) {
                            broadcastPresenceUpdate(Boolean.valueOf(value));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("exception %s", e.toString());
        }
    }

    private void broadcastPresenceUpdate(Boolean isEnabled) {
        Intent msgIntent = new Intent();
        // Receivers listen for this action and read the "presence_enabled" boolean extra.
        msgIntent.setAction("com.dravavia.tesapp.update.presence");
        msgIntent.putExtra("presence_enabled", isEnabled);
        sendBroadcast(msgIntent);
    }

    private void sendMessage(Bundle message) {
        Timber.d("sendMessage ()");
        // Created lazily and reused by sendLogFileToFtp as well.
        if (mMessageSender == null) {
            mMessageSender = new MessageSender();
        }
        mMessageSender.sendMessage(message);
    }

    private void sendLogFileToFtp(Map<String, String> data) {
        if (mMessageSender == null) {
            mMessageSender = new MessageSender();
        }
        mMessageSender.sendLogFile(data, mApplicationSettings);
    }

    private void broadcastFeatureList() {
        Intent msgIntent = new Intent();
        // Carries no extras. Receivers are expected to read the current features themselves.
        msgIntent.setAction("com.dravavia.tesapp.update.features");
        sendBroadcast(msgIntent);
    }

    private void showDialogActivity(String title, String text) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.setAction("com.dravavia.show.message_to_user");
        // The extra keys must match what DialogActivity reads. FLAG_ACTIVITY_NEW_TASK is required
        // because a service has no activity task to start into.
        intent.putExtra("tilte", title);
        intent.putExtra("message", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void sendPing(String uuid) {
        // Disposing first keeps at most one ping result pending on this instance.
        if (mConnectionTestSubs != null) {
            mConnectionTestSubs.dispose();
        }

        // With a uuid the ping targets that one id. Without one, pingV2AllDm80s is used instead.
        if (uuid != null) {
            mConnectionTestSubs = mServerHandler.pingFromPushDm80(uuid)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                        // Results arrive on the main thread. Unless isPncMode is set, a successful
                        // ping starts the server connection reminder.
                        if (!mApplicationSettings.isPncMode()) {
                            mReminderManager.startServerConnectionReminder();
                        }
                    }, error -> {
                    });
        } else {
            mConnectionTestSubs = mServerHandler.pingV2AllDm80s()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                        if (!mApplicationSettings.isPncMode()) {
                            mReminderManager.startServerConnectionReminder();
                        }
                    }, error -> {
                    });
        }
    }

    private void handlePositionUpdate(AlarmPositionUpdate alarmInfo) {
        // Invalid updates are dropped before any wake-up, so they never light the screen.
        if (!LocationUtil.INSTANCE.isValidPositionUpdate(alarmInfo)) {
            return;
        }
        wakupDevice();
        LocationUtil.INSTANCE.handleAlarmPositionUpdate(alarmInfo, mDataManager, getApplicationContext());
    }

}
