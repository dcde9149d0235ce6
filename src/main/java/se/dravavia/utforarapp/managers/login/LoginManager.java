/*
 * Runs the user's login lifecycle against the server. Login builds request data from device info
 * and settings and sends it through ServerHandler over a primary and optional secondary
 * connection. On success it stores the session, starts the server action executor, saves
 * departments, and starts reminders and the message timer service. Logout and throw-out undo this:
 * they cancel reminders, stop services, clear the session, and then either notify the server or
 * clean up locally. Department selection updates the session, the data manager and the server, and
 * login outcomes reach the caller through LoginManagerCallback via LoginSubscriber on the main
 * thread.
 */
package se.dravavia.utforarapp.managers.login;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import se.dravavia.utforarapp.ErrorReporter;
import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.ReportThrowout;
import se.dravavia.utforarapp.activities.delegates.LogoutAssistant;
import se.dravavia.utforarapp.background.services.AppRegistrationIntentService;
import se.dravavia.utforarapp.background.services.TimerService;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.ActivityLifecycleManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.network.callbacks.ColleaguesInfoCallback;
import se.dravavia.utforarapp.tesrest.MultipleUsersLoggedInException;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.SessionExpired;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.Dm80UuidPersister;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.utils.mmp.MmpEvent;
import se.dravavia.utforarapp.utils.mmp.MmpReporter;

import timber.log.Timber;

public final class LoginManager {

    /**
     * Session state shared by every flow here: filled by newLogin and setSession, emptied by clear
     * in destroySession, and read for ids, tokens, versions and reminder intervals.
     */
    private Session mSession;

    private DeviceManager mDeviceManager;

    private DataManager mDataManager;

    private NotificationManager mNotificationManager;

    private DepartmentData mDepartmentData;

    private final CheckPermission mCheckPermission;

    private final ApplicationSettings mApplicationSettings;

    private CheckFeature mFeature;

    /**
     * Used here only at logout, to stop all alarm sounds when the alarm permission check passes.
     */
    AlarmSoundManager mAlarmSoundManager;

    private final Context mContext;

    private final ActivityLifecycleManager mLifecycleManager;

    private PhoneInfo mPhoneInfo;

    /**
     * Handles login, logout, session restore, department selection and the action executor; the
     * constructor also registers the schedule-ping listener on it.
     */
    private ServerHandler mServerHandler;
    private RealmFactory mRealmFactory;
    private final ConnectionListenerImpl mConnectionListener;

    private BeaconManager mBeaconManager;

    private final RestDataDownloader mRestDataDownloader;

    private final RestDataPoster mRestDataPoster;

    private final ReminderManager mReminderManager;



    private final VisitReminder mVisitReminder;

    /**
     * Set by LoginSubscriber.onSubscribe for the most recent login request, so
     * disposeBackgroundProcess can cancel it; session restore and the executor do not store their
     * subscriptions here.
     */
    private Disposable mLoginDisposable;

    /**
     * Stores the collaborators. alarmHandler is not kept as a field; it is captured only by the
     * schedule-ping listener registered below.
     */
    @Inject
    public LoginManager(DeviceManager deviceManager, Session session,
                        DataManager dataManager, NotificationManager notificationManager,
                        DepartmentData departmentData, CheckPermission checkPermission,
                        ApplicationSettings applicationSettings, CheckFeature feature,
                        AlarmSoundManager alarmSoundManager, Context context, AlarmManager androidAlarmManager,
                        ActivityLifecycleManager lifecycleManager,
                        PhoneInfo phoneInfo, ServerHandler serverHandler, RealmFactory realmFactory,
                        ConnectionListenerImpl connectionListener, BeaconManager beaconManager,
                        RestDataDownloader restDataDownloader, RestDataPoster restDataPoster,
                        ReminderManager reminderManager, AlarmHandler alarmHandler, VisitReminder visitReminder) {
        mDeviceManager = deviceManager;
        mSession = session;
        mDataManager = dataManager;
        mNotificationManager = notificationManager;
        mDepartmentData = departmentData;
        mCheckPermission = checkPermission;
        mApplicationSettings = applicationSettings;
        mFeature = feature;
        mAlarmSoundManager = alarmSoundManager;
        mContext = context;
        mLifecycleManager = lifecycleManager;
        mPhoneInfo = phoneInfo;
        mServerHandler = serverHandler;
        mRealmFactory = realmFactory;
        mConnectionListener = connectionListener;
        mBeaconManager = beaconManager;
        mRestDataDownloader = restDataDownloader;
        mRestDataPoster = restDataPoster;
        mReminderManager = reminderManager;
        mVisitReminder = visitReminder;

        // Incoming alarm schedules are passed to alarmHandler. Observable.just(0) subscribed on
        // the main thread moves that call onto the main thread, and any error is logged instead of
        // propagating back into ServerHandler.
        serverHandler.setSchedulePingListener((schedules, cookie) -> {
            Observable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    integer -> alarmHandler.newAlarmsReceived(schedules, cookie),
                    throwable -> Timber.e(throwable, "LoginManager.<init>#setSchedulePingListener")
                );
        });
    }

    /**
     * Queries the API version at the primary address and saves it in the session; on failure
     * nothing is saved and the error is ignored.
     */
    public void getDm80ApiVersion() {
        mServerHandler.getDm80ApiVersion(mApplicationSettings.getFullPrimaryAddress(), mApplicationSettings.getPrimaryTransport(),
                mApplicationSettings.isPncMode())
            .subscribe(dm80ApiVersion -> mSession.saveDm80ApiVersion(dm80ApiVersion),
                throwable -> { /* Ignore fail */});
    }

    /**
     * Without an internet connection only onNoConnection is called and the session is left alone.
     * Otherwise newLogin stores the credentials before the request is sent, so they are kept even
     * if the request later fails.
     */
    public void login(String user, String pwd, String twoFactorType,
                      String twoFactor, final LoginManagerCallback callback) {
        Timber.i("Logging in..");

        if (mDeviceManager.hasInternetConnection()) {
            // Remember the password to be able to perform a silent login.
            mSession.newLogin(user, pwd);
            restLogin(user, pwd, twoFactorType, twoFactor, callback);
        } else {
            callback.onNoConnection();
        }
    }

    /**
     * Mirrors restLogin, except that the user name comes from loginReceivedData, the stored and
     * sent password is empty, and loginReceivedData is passed on to ServerHandler.login.
     */
    public void loginFederated(String twoFactorType, String twoFactor, LoginReceivedData loginReceivedData,
            final LoginManagerCallback callback) {
        Timber.i("Logging in with federated credentials..");

        String userName = loginReceivedData.userName;

        if (mDeviceManager.hasInternetConnection()) {
            mSession.newLogin(userName, "");
            List<ConnectionConfiguration> configurationList = new ArrayList<>();
            // The empty list above is only a placeholder. An invalid base URL ends the attempt
            // with onClientNotConfigured, and no request is sent.
            try {
                configurationList = getConnectionList();
            } catch (Connection.BaseUrlInvalidException e) {
                callback.onClientNotConfigured();
                return;
            }
            LoginSentData loginData = getLoginSetDataObject(userName, "");
            loginData.twoFactor = twoFactor;
            loginData.twoFactorType = twoFactorType;
            // In PNC mode the phone security code is sent as well; otherwise securityCode is left
            // unset.
            if (mApplicationSettings.isPncMode()) {
                loginData.securityCode = mApplicationSettings.getPhoneSecurityCode();
            }

            // doOnSuccess starts the executor and stores the session before observeOn hands the
            // result to LoginSubscriber on the main thread. It runs for any returned status,
            // including ones that LoginSubscriber later reports as a connection failure.
            mServerHandler.login(configurationList, loginData, false, loginReceivedData).subscribeOn(Schedulers.computation())
                .doOnSuccess((receivedData) -> {
                    startExecutor();
                    responseFromRestReceived(receivedData);
                    mRestDataPoster.checkUndoVisitImplemented();
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginSubscriber(callback));
        } else {
            callback.onNoConnection();
        }
    }

    /**
     * Sends a username/password login. Callers reach it only after the connectivity check and
     * newLogin in login.
     */
    private void restLogin(String user, String pwd, String twoFactorType,
                           String twoFactor, final LoginManagerCallback listener) {

        LoginSentData data = getLoginSetDataObject(user, pwd);
        data.twoFactor = twoFactor;
        data.twoFactorType = twoFactorType;

        if(mApplicationSettings.isPncMode()) {
            data.securityCode = mApplicationSettings.getPhoneSecurityCode();
        }
        // A Connection.BaseUrlInvalidException from building the list means the client is not
        // configured; the listener is told and no request is made.
        List<ConnectionConfiguration> configurationList = new ArrayList<>();
        try {
            configurationList = getConnectionList();
        } catch (Connection.BaseUrlInvalidException e) {
            listener.onClientNotConfigured();
            return;
        }

        // Same success chain as the federated path: executor, session setup, then the undo-visit
        // check, all before the main-thread callback.
        mServerHandler.login(configurationList, data, false).subscribeOn(Schedulers.computation())
            .doOnSuccess((receivedData) -> {
                startExecutor();
                responseFromRestReceived(receivedData);
                mRestDataPoster.checkUndoVisitImplemented();
            })
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginSubscriber(listener));
    }

    /**
     * The primary address always comes first. The secondary is appended only when its address is
     * non-empty, so the list has one or two entries, and both use the same PNC-mode flag.
     */
    private List<ConnectionConfiguration> getConnectionList() {
        List<ConnectionConfiguration> configurationList = new ArrayList<>();
        configurationList.add(new ConnectionConfiguration(
            mApplicationSettings.getFullPrimaryAddress(),
            mServerHandler.getUserAgent(),
            mApplicationSettings.getPrimaryTransport(),
            mApplicationSettings.isPncMode()
        ));
        String secondaryAddress = mApplicationSettings.getFullSecondaryAddress();
        if (!TextUtils.isEmpty(secondaryAddress)) {
            configurationList.add(new ConnectionConfiguration(
                mApplicationSettings.getFullSecondaryAddress(),
                mServerHandler.getUserAgent(),
                mApplicationSettings.getSecondaryTransport(),
                mApplicationSettings.isPncMode()
            ));
        }
        return configurationList;
    }

    /**
     * Fills in credentials plus device identity from PhoneInfo and settings. The two-factor fields
     * and security code are left for callers to set, and osVersion is the Android release string.
     */
    private LoginSentData getLoginSetDataObject(String user, String pwd) {
        LoginSentData data = new LoginSentData();
        data.password = pwd;
        data.username = user;
        data.phoneModel = mPhoneInfo.getModel();
        data.phoneNumber = mApplicationSettings.getPhoneNumber();
        data.deviceId = mPhoneInfo.getDeviceId();
        data.phoneName = mApplicationSettings.getPhoneName();
        data.simCardOperator = mPhoneInfo.getSimOperatorName();
        data.imsi = mPhoneInfo.getSimSerialNumber();
        data.osVersion = Build.VERSION.RELEASE;
        data.manufacturer = mPhoneInfo.getManufacturer();
        data.appType = Utility.getApplicationType();
        return data;
    }

    /**
     * Starts ServerHandler's executor with a factory that creates a RealmActionPersister for a
     * given personnel id. Emitted items are ignored, an error throws the user out through
     * throwOut, and completion is only logged; the subscription is not stored.
     */
    private void startExecutor() {
        mServerHandler.executor(
            personnelId -> new RealmActionPersister(mRealmFactory, personnelId),
            mConnectionListener
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableSubscriber() {
                @Override
                public void onNext(Object o) {
                }

                @Override
                public void onError(Throwable e) {
                    throwOut(e);
                }

                @Override
                public void onComplete() {
                    Timber.d("Session completed");
                }
            });
    }


    /**
     * Validates the password against the session's stored login, telling it whether federated auth
     * is configured; the return value is exactly validate's result.
     */
    public boolean silentLogin(String password) {
        if (mSession.validate(password, mApplicationSettings.isFederatedAuth())){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs out and also tells the server.
     */
    public void logout() {
        logout(false);
    }

    /**
     * Teardown runs in order: background alarms and reminders, the timer service, alarm sounds,
     * then the session itself, the registration service and the logout report. The server is
     * contacted last, except for stopping the visit reminder.
     */
    public void logout(boolean logoutLocally) {
        Timber.i("Logging out..");

        mBeaconManager.cancelBatteryStatusAlarm();
        mReminderManager.cancelAlarmReminder();
        mReminderManager.cancelServerConnectionReminder();
        // This stops the timer by sending it a START=false intent, through startService.
        stopGetTesMessageService();

        // Alarm sounds are stopped only when the alarm permission check passes; otherwise
        // AlarmSoundManager is not touched.
        if (mCheckPermission.checkPermissionAlarm()) {
            mAlarmSoundManager.stopPlayingAllAlarms();
        }
        destroySession();
        mContext.stopService(new Intent(mContext, AppRegistrationIntentService.class));
        MmpReporter.sendReport(mContext, MmpEvent.LOGOUT);
        // A local logout runs finalCleanUp without calling the server; a remote logout calls the
        // server, and its errors are only logged.
        if (logoutLocally) {
            mServerHandler.finalCleanUp();
        } else {
            mServerHandler.logout()
                .subscribe(
                    () -> Timber.d("logout completed"),
                    error -> Timber.wtf(error)
                );
        }
        mVisitReminder.stopVisitReminder();
    }

    /**
     * Does nothing without the Colleagues feature. With it, chat history is fetched after the
     * colleagues download succeeds or fails, provided Chatting is enabled; an empty colleagues
     * result fetches nothing.
     */
    public void loadChatMessage() {
        if (mFeature.hasFeature(Dm80Feature.Colleagues)) {
            ColleaguesInfoCallback callback = new ColleaguesInfoCallback() {
                @Override
                public void onColleaguesInfoDownloaded() {
                    if (mFeature.hasFeature(Dm80Feature.Chatting)) {
                        mRestDataDownloader.getChatsHistory(mSession.getPersonnelId());
                    }
                }

                @Override
                public void onColleaguesInfoFailed() {
                    if (mFeature.hasFeature(Dm80Feature.Chatting)) {
                        mRestDataDownloader.getChatsHistory(mSession.getPersonnelId());
                    }
                }

                @Override
                public void onColleaguesInfoEmpty() {

                }
            };
            // LoadAllColleagues chooses the full colleagues download over the default one; both
            // report through the same callback.
            if (mFeature.hasFeature(Dm80Feature.LoadAllColleagues)) {
                mRestDataDownloader.getAllColleaguesInfo(callback);
            } else {
                mRestDataDownloader.getColleaguesInfo(callback);
            }
        }
    }

    /**
     * Marks the connection as not needing a valid token and refreshes the UI before switching. The
     * server is notified and department data downloaded only when setDepartment returns true.
     * Alarm sound settings load only with the alarm permission, the alarm log is always cleared,
     * and the error reporter picks up the new session state.
     */
    public void selectDepartment(Department dept) {
        mConnectionListener.setNeedsValidToken(false);
        mConnectionListener.updateUI();

        mSession.setActiveDepartment(dept);
        mConnectionListener.delayDialog();
        if(mDataManager.setDepartment(dept.getId())) {
            sendSelectedDepartmentToServer(dept);

            mDepartmentData.downloadDepartmentData(dept);
        }

        if (mCheckPermission.checkPermissionAlarm()) {
            mRestDataPoster.loadRemoteAlarmSoundSettings();
        }
        mDataManager.clearAlarmLog();

        ErrorReporter.updateFromSession(mSession);
    }

    /**
     * Keeps department order in the id list. The session gets the Department objects, while the
     * data manager, server post and download get the ids; an empty list still runs every step with
     * empty lists.
     */
    public void selectAlarmDepartment(List<Department> depts) {

        List<String> ids  = new ArrayList<>();
        for (Department dept:depts) {
            String id = dept.getId();
            ids.add(id);
        }

        mSession.setAlarmDepartment(depts);
        mDataManager.setAlarmDepartments(ids);

        sendSelectedAlarmDepartmentsToServer(depts);
        mDepartmentData.downloadAlarmDepartmentData(ids);
    }

    /**
     * The returned data from setSelectedDepartment is stored as the session's beep count. The FCM
     * token from settings is sent with the department id and name in a separate call.
     */
    private void sendSelectedDepartmentToServer(Department department) {
        String token = mApplicationSettings.getFcmToken();
        mServerHandler.setSelectedDepartment(department.getId(), department.getName())
            .subscribe(
                data -> mSession.setBeepCount(data)
            );
        mServerHandler.sendFcmTokenAndDepartment(token, department.getId(), department.getName());
    }


    /**
     * Posts only the ids, in list order.
     */
    private void sendSelectedAlarmDepartmentsToServer(List<Department> departments) {
        List<String> departmentIds = new ArrayList<>();
        for (Department department:departments) {
            departmentIds.add(department.getId());
        }
        mRestDataPoster.postSelectedAlarmDepartments(departmentIds);
    }

    /**
     * Clears the session, runs finished-visit cleanup, closes the session Realm and refreshes the
     * error reporter. It then sets notification authorization from isAuthorized, which reads the
     * now-cleared session.
     */
    public void destroySession() {
        Timber.d("Destroying session");
        mSession.clear();
        mDataManager.exerciseCleanup(mSession.getTimeToStoreFinishedVisits());
        mDataManager.closeSessionRealm();
        ErrorReporter.updateFromSession(mSession);
        mNotificationManager.setAuthorized(isAuthorized());
    }

    /**
     * True only when a session exists and its stored app version equals 50702; any other version
     * counts as unauthorized.
     */
    public boolean isAuthorized() {
        return mSession.hasSession() && mSession.getAppVersion() == 50702;
    }

    /**
     * Runs in the login doOnSuccess. It sets the session, keep-alive interval, feature flags and
     * error-reporter state first, so the data-manager work and the isAuthorized check below see
     * the new session.
     */
    private void responseFromRestReceived(LoginReceivedData data) {
        Timber.d("Updating session");
        mSession.setSession(data);
        mServerHandler.setKeepAliveInterval(data.keepAliveInterval);
        mFeature.updateFeatures(mSession);
        ErrorReporter.updateFromSession(mSession);

        // The session Realm is opened and cleaned up only if the data manager is not already
        // usable, so an open Realm is kept. Every received department is then saved.
        mDataManager.runOnDataManagerThread(() -> {
            if (!mDataManager.isUsable()) {
                mDataManager.setSessionRealm(mSession.getIdentifier(), mSession.getPersonnelId());
                mDataManager.exerciseCleanup(mSession.getTimeToStoreFinishedVisits());
            }

            for (DepartmentReceivedData department : data.departments) {
                mDataManager.saveDepartment(RestMapper.toRealmObject(department));
            }
            // With any alarm permission the alarm reminder starts. The server-connection reminder
            // starts as well only when the session has a non-empty DM80 version and the app is not
            // in PNC mode.
            if (mCheckPermission.checkPermissionAny(se.dravavia.android.network.incoming.responses.login.Module.Alarm)) {

                mReminderManager.startAlarmReminder();
                if (!StringUtil.isNullOrEmpty(mSession.getDm80Version())) {
                    if (!mApplicationSettings.isPncMode()) {
                        mReminderManager.startServerConnectionReminder();
                    }

                }


            }

            // The planned-visit reminder gets its check interval and delay, in minutes, from the
            // session.
            if (mFeature.hasFeature(Dm80Feature.PlannedVisitReminder)) {
                mVisitReminder.startVisitReminder(mSession.getPlannedVisitReminderCheckIntervalMinutes(),
                        mSession.getPlannedVisitReminderDelayMinutes());
            }

            startGetTesMessages();

        });

        // Notification authorization and the registration service are set here, after
        // runOnDataManagerThread has been handed the data work above.
        mNotificationManager.setAuthorized(isAuthorized());
        mContext.startService(new Intent(mContext, AppRegistrationIntentService.class));
    }

    /**
     * Cancels and restarts the alarm reminder only when the data manager holds no alarms;
     * otherwise nothing changes.
     */
    public void restartAlarmManagerIfNeeded() {
        if (mDataManager.getAlarms().isEmpty()) {
            mReminderManager.cancelAlarmReminder();
            mReminderManager.startAlarmReminder();
        }
    }


    /**
     * TimerService is switched on or off by the boolean "START" extra; starting it passes true.
     */
    private void startGetTesMessages() {
        Intent intent = new Intent(mContext, TimerService.class);
        intent.putExtra("START", true);
        mContext.startService(intent);
    }


    private void stopGetTesMessageService() {
        Intent intent = new Intent(mContext, TimerService.class);
        intent.putExtra("START", false);
        mContext.startService(intent);
    }

    public List<Department> getAvailableDepartments() {
        return mDataManager.getDepartments();
    }

    /**
     * Rebuilds connection states for the primary and optional secondary address from the stored
     * token, personnel id and DM80-only flag. An invalid base URL throws the user out and nothing
     * is restored.
     */
    public void restoreSession() {
        List<ConnectionState> connectionStateList = new ArrayList<>();
        try {
            ConnectionConfiguration firstConfiguration = new ConnectionConfiguration(
                mApplicationSettings.getFullPrimaryAddress(),
                mServerHandler.getUserAgent(),
                mApplicationSettings.getPrimaryTransport(),
                mApplicationSettings.isPncMode()
            );
            connectionStateList.add(getRestoreConnectionState(
                firstConfiguration,
                mSession.getRestAuthenticationToken(),
                mSession.getPersonnelId(),
                mSession.isDm80Only())
            );
            if (!TextUtils.isEmpty(mApplicationSettings.getFullSecondaryAddress())) {
                ConnectionConfiguration secondConfiguration = new ConnectionConfiguration(
                    mApplicationSettings.getFullSecondaryAddress(),
                    mServerHandler.getUserAgent(),
                    mApplicationSettings.getSecondaryTransport(),
                    mApplicationSettings.isPncMode()
                );
                connectionStateList.add(getRestoreConnectionState(
                    secondConfiguration,
                    mSession.getRestAuthenticationToken(),
                    mSession.getPersonnelId(),
                    mSession.isDm80Only())
                );
            }
        } catch (Connection.BaseUrlInvalidException e) {
            throwOut(e);
            return;
        }
        // The restore call receives the FCM token, the stored login data and the active
        // department's id and name. Success starts the executor and the same alarm and
        // server-connection reminders as login, while any error throws the user out.
        String fcmToken = mApplicationSettings.getFcmToken();
        LoginReceivedData loginReceivedData = mSession.getLoginReceivedData();
        String departmentId = mSession.getDepartmentGuid();
        mServerHandler.restoreSession(connectionStateList, false, mSession.getPersonnelId(),
            fcmToken, loginReceivedData, departmentId, mSession.getDepartmentName())
            .subscribe(
                () -> {
                    startExecutor();

                    if (mCheckPermission.checkPermissionAny(se.dravavia.android.network.incoming.responses.login.Module.Alarm)) {

                        mReminderManager.startAlarmReminder();
                        if (!StringUtil.isNullOrEmpty(mSession.getDm80Version())) {
                            if (!mApplicationSettings.isPncMode()) {
                                mReminderManager.startServerConnectionReminder();
                            }

                        }
                    }
                },
                error -> throwOut(error)
            );
    }

    /**
     * Looks up the persisted DM80 uuid for the configuration's URL. DEFAULT transport uses the
     * passed token, personnel id and flag; other transports read the same values straight from the
     * session, which restoreSession also passes in.
     */
    private ConnectionState getRestoreConnectionState(
        ConnectionConfiguration connectionConfiguration, String token, String personnnelId, boolean dm80Only
    ) {
        Dm80UuidPersister persister = Dm80UuidPersister.getInstance();
        String dm80Uuid = persister.getUuid(connectionConfiguration.getUrl());
        if (connectionConfiguration.getTransport() == Connection.Transport.DEFAULT) {
            return ConnectionStateHandler.INSTANCE.nextState(
                connectionConfiguration, token, personnnelId, dm80Only, dm80Uuid
            );
        } else {
            return ConnectionStateHandler.INSTANCE.nextState(
                connectionConfiguration, mSession.getRestAuthenticationToken(), mSession.getPersonnelId(),
                mSession.isDm80Only(), dm80Uuid
            );
        }
    }

    /**
     * Cancels only a login subscription that exists and is not yet disposed; calling it again, or
     * before any login, does nothing.
     */
    public void disposeBackgroundProcess() {
        if (mLoginDisposable != null && !mLoginDisposable.isDisposed()) {
            mLoginDisposable.dispose();
        }
    }

    /**
     * Logs the exception and hands it to LogoutAssistant, which receives the lifecycle manager and
     * context.
     */
    public void throwOutMultiUser(MultipleUsersLoggedInException e) {
        Timber.w("ThrowOut 🤮 Due to %s", e.toString());

        LogoutAssistant.throwOutMultiUser(mLifecycleManager, mContext, e);
    }

    /**
     * A SessionExpired is not sent to ReportThrowout, while every other error is. All errors are
     * logged and passed to LogoutAssistant.throwOut.
     */
    public void throwOut(Throwable e) {
        if (!(e instanceof SessionExpired)){
            ReportThrowout.INSTANCE.reportThrowout(e);
        }

        Timber.w("Session expiration! Due to %s", e.toString());
        LogoutAssistant.throwOut(mLifecycleManager, mContext, e);
    }

    /**
     * Counts departments with the alarm module and needs more than one. For example, one alarm
     * department among three gives false, two give true, and an empty list gives false.
     */
    public boolean hasDepartmentsWithAlarmModule(List<Department> departments) {
        List<Department> newList = new ArrayList<>();
        for(Department department : departments) {
            if(department.hasModule(se.dravavia.android.network.incoming.responses.login.Module.Alarm)) {
                newList.add(department);
            }
        }
        return newList.size() > 1;
    }

    /**
     * Receives login results on the main thread and turns them into a single LoginManagerCallback
     * call.
     */
    private class LoginSubscriber implements SingleObserver<LoginReceivedData> {
        private LoginManagerCallback mCallback;

        private LoginSubscriber(LoginManagerCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onError(Throwable e) {
            // Errors are checked in this order, and any type not listed, including other I/O
            // failures, ends in onConnectionFailed.
            if (e instanceof Connection.BaseUrlInvalidException) {
                mCallback.onClientNotConfigured();
            } else if (e instanceof TimeoutException) {
                mCallback.onLoginTimeout();
            } else if (e instanceof ApiError) {
                mCallback.onLoginFailed((ApiError)e);
            } else if (e instanceof UnknownHostException) {
                mCallback.onHostUnknown();
            } else {
                mCallback.onConnectionFailed();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Saved so disposeBackgroundProcess can cancel this login before it finishes.
            mLoginDisposable = d;
        }

        @Override
        public void onSuccess(LoginReceivedData value) {
            // Only status "OK" reports the LOGIN event and onLoggedIn. Any other status goes to
            // onConnectionFailed, even though the session was already set up in doOnSuccess.
            switch (value.status) {
                case "OK":
                    MmpReporter.sendReport(mContext, MmpEvent.LOGIN);
                    mCallback.onLoggedIn();
                    break;
                default:
                    mCallback.onConnectionFailed();
            }
        }
    }

    /**
     * One method per login outcome. onNoConnection and onClientNotConfigured can be called
     * synchronously from login or loginFederated; the rest come from LoginSubscriber, which can
     * also call onClientNotConfigured.
     */
    public interface LoginManagerCallback {
        void onNoConnection();

        void onClientNotConfigured();

        void onConnectionFailed();

        void onLoginTimeout();

        void onLoginFailed(final ApiError error);

        void onHostUnknown();

        void onLoggedIn();
    }
}
