/*
 * Manages the app's connections to remote servers: it builds one Connection per configuration,
 * logs each in when its state reaches a serviced state, and sends actions through an
 * ActionExecutor once one is started. Login results, the FCM token and the selected department are
 * held in BehaviorSubjects that are joined with combineLatest, so token and department
 * registration is sent whenever all three have values. Pings fall back to older action versions on
 * HTTP 404, report other errors to AlarmConnectionMonitor, and may toggle WiFi to the network type
 * the server names. The expected order is login or restoreSession, then executor, then logout or
 * finalCleanUp. The single-call helpers such as checkConnection open a temporary connection, wait
 * for service, run one request and clean up.
 */
package se.dravavia.utforarapp.tesrest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import se.dravavia.utforarapp.tesrest.actionhandler.ActionExecutor;
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.actionhandler.SessionExpired;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PingDm80Action;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PingDm80v2Action;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PingPushedAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PingScheduledAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterDepartmentActionV1;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterDepartmentActionV2;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterTokenAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.RegisterPhoneReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.phone.RegisterPhoneSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.SchedulePingDto;
import se.dravavia.utforarapp.tesrest.persistence.PersisterFactory;
import se.dravavia.utforarapp.tesrest.rxjavautils.SkipErrorOperatorUtil;
import se.dravavia.utforarapp.tesrest.tes.SchedulePingListener;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;

import timber.log.Timber;

/**
 * Several methods are synchronized on this instance, so rebuilding the connection list, starting
 * the executor, reacting to state changes and logging out do not interleave with one another.
 */
@ApplicationScope
public class ServerHandler {

    /**
     * Timeout for the temporary connections in the run* helpers. It applies to the connection
     * state stream, so each new state emission restarts the 10-second wait.
     */
    private static final long PING_TIMEOUT_SECONDS = 10;

    private final Context mContext;
    private final String mUserAgent;
    private final WifiManager mWifiManager;

    /**
     * Credentials from the last login call. actOnConnectionStateChange does not log in while this
     * is null, so after logout or finalCleanUp clears it, connections rebuilt by restoreSession do
     * not log in on their own.
     */
    private LoginSentData mLoginData;
    /**
     * Non-null from startExecutor until clearLocalFieldsOfServerhandler runs. The addAction
     * methods queue actions only while it is set.
     */
    private ActionExecutor mCurrentExecutor;

    private AlarmConnectionMonitor mAlarmConnectionMonitor;
    private NetworkChecker mNetworkChecker;

    /**
     * Each subject replays its latest value, so the combineLatest in
     * setupRegisterTokenAndRegisterDepartment fires once all three have a value, whatever order
     * they arrive in.
     */
    private BehaviorSubject<String> mTokenSubject;
    private BehaviorSubject<LoginReceivedData> mLoginSubject;
    /**
     * Holds the department guid first and the department name second.
     */
    private BehaviorSubject<Pair<String, String>> mDepartmentSubject;
    /**
     * Replaced on every setSelectedDepartment call. A department registration response goes to
     * whichever instance is current when that response arrives.
     */
    private BehaviorSubject<RegisterDepartmentDto> mDepartmentResponseSubject;
    /**
     * The combineLatest registration subscription. It is disposed before being replaced, so only
     * one registration pipeline is active at a time.
     */
    private Disposable mLoginSubscription;
    /**
     * Set from a login response or from restoreSession. startExecutor uses it to pick the
     * persister, so it must be set before the executor starts.
     */
    private String mPersonnelId;

    private SchedulePingListener mSchedulePingListener;

    /**
     * Only stored and returned by the accessors below, starting at 20.
     */
    private int mKeepAliveInterval = 20;

    private Disposable mLoginMobileSubscription;
    private Disposable mLoginWifiSubscription;
    /**
     * 60 seconds: the login Single times out after this, the switch to MOBILE happens at half of
     * it (30 s), and the switch back to WIFI happens at the full value.
     */
    private static final long LOGIN_UI_TIMEOUT = 60;

    /**
     * Pairs each live Connection with the subscription to its state stream. setConnectionsToLogin
     * rebuilds the list and cleanUpAllConnection empties it.
     */
    private List<Pair<Connection, Disposable>> mConnectionList = new ArrayList<>();

    /**
     * All four subjects start empty, and the WifiManager is taken from the application context
     * rather than the given context.
     */
    public ServerHandler(Context applicationContext, String userAgent) {
        mContext = applicationContext;
        mUserAgent = userAgent;
        mAlarmConnectionMonitor = new AlarmConnectionMonitor();
        mTokenSubject = BehaviorSubject.create();
        mLoginSubject = BehaviorSubject.create();
        mDepartmentSubject = BehaviorSubject.create();
        mDepartmentResponseSubject = BehaviorSubject.create();
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The login value only gates the emission and is dropped from the result. For example, if the
     * token and department are already set and login data then arrives, one registration is sent;
     * a later department change sends another with the same token. Errors are swallowed, and an
     * error from mLoginSubject ends the pipeline until it is set up again.
     */
    private void setupRegisterTokenAndRegisterDepartment() {

        if (mLoginSubscription != null) mLoginSubscription.dispose();
        mLoginSubscription = Observable.combineLatest(mLoginSubject, mTokenSubject, mDepartmentSubject,
                (Function3<LoginReceivedData, String, Pair<String, String>, Pair<String, Pair<String, String>>>) (loginReceivedData, s, stringStringPair) -> new Pair<>(s, stringStringPair))
                .subscribe(pair -> sendFcmTokenAndDepartment(pair.first,pair.second.first,pair.second.second), throwable -> {});
    }

    /**
     * The department is registered on every call. The token is registered only when it is neither
     * null nor empty.
     */
    public void sendFcmTokenAndDepartment(@Nullable String token, String departmentGuid, String departmentName) {
        sendRegisterDepartment(departmentGuid, departmentName);

        if (!TextUtils.isEmpty(token)) {
            sendRegisterToken(token, departmentGuid);
        } else {
            Timber.e("Could not send register token because token is empty");
        }
    }

    /**
     * Tries the V2 department action first. A 404 error falls back to V1 through
     * handleRegDepartmentError, and a successful response is pushed to mDepartmentResponseSubject.
     */
    private void sendRegisterDepartment(String departmentGuid, String departmentName) {
        RegisterDepartmentActionV2 registerDepartmentActionV2 = new RegisterDepartmentActionV2();
        RegisterDepartmentSentData data = new RegisterDepartmentSentData(departmentGuid, new Date());
        registerDepartmentActionV2.setRegisterDepartmentName(departmentName);
        registerDepartmentActionV2.setRegisterDepartmentSentData(data);
        // With notSafe set to false, a call made while no executor is running can fail at once
        // with SessionExpired, depending on SkipErrorOperatorUtil.showError().
        addAction(registerDepartmentActionV2, departmentGuid, false)
                .subscribe(s -> mDepartmentResponseSubject.onNext(s), throwable -> handleRegDepartmentError(throwable, departmentGuid));
    }

    private void sendRegisterToken(String token, String departmentGuid) {
        RegisterTokenAction registerTokenAction = new RegisterTokenAction();
        // Registers the token under the platform name "android".
        RegisterTokenSentData sentData = new RegisterTokenSentData("android", token);
        registerTokenAction.setRegisterTokenSentData(sentData);
        addAction(registerTokenAction, departmentGuid, false)
                .subscribe(s -> Timber.d("Registered token: %s", token), throwable -> Timber.e("Failed registering token: %s", token));
    }

    /**
     * Runs for every state emission of every connection in mConnectionList. When the state is
     * CONNECTED and LoggedIn, it calls restoreFailed on a running executor. When it is CONNECTED
     * with HasService but not LoggedIn, it logs in. When it is CONNECTED without HasService, it
     * does nothing. Any non-CONNECTED state reports lost connectivity, together with the airplane
     * mode flag.
     */
    private synchronized void actOnConnectionStateChange(ConnectionState connectionState, Connection connection,
                                                         LoginReceivedData loginReceivedData, boolean admin) {
        Connection.ConnectionToRemoteState state = connectionState.getConnectionToRemoteState();
        if (state == Connection.ConnectionToRemoteState.CONNECTED) {
            if (connectionState instanceof HasService) {
                if (connectionState instanceof LoggedIn) {
                    // The guard is needed because restoreFailed dereferences mCurrentExecutor
                    // without checking it.
                    if (mCurrentExecutor != null) {
                        restoreFailed();
                    }
                } else {

                    if (mLoginData == null) return;
                    // The two branches differ only in passing the external-auth login result or
                    // null.
                    if (loginReceivedData != null) {
                        connection.login(mLoginData, admin, loginReceivedData)
                                .doOnNext(loginReceivedData1 -> mPersonnelId = loginReceivedData1.personnelID)
                                .subscribe(this::setLoginReceivedData, throwable -> {
                                    connection.cleanup();
                                    // An error terminates a BehaviorSubject. It is forwarded only
                                    // when someone is observing; otherwise it is dropped and the
                                    // subject stays usable for a later successful login.
                                    if (mLoginSubject.hasObservers()) mLoginSubject.onError(throwable);
                                });
                    } else {
                        connection.login(mLoginData, admin, null)
                                .doOnNext(loginReceivedData1 -> mPersonnelId = loginReceivedData1.personnelID)
                                .subscribe(this::setLoginReceivedData, throwable -> {
                                    connection.cleanup();
                                    if (mLoginSubject.hasObservers()) mLoginSubject.onError(throwable);
                                });
                    }
                }
            }
        } else {
            boolean airPlaneModeOn = isOnAirPlaneMode();
            mAlarmConnectionMonitor.failOnNoConnectivity(airPlaneModeOn);
        }
    }

    private boolean isOnAirPlaneMode() {
        // Reads the global airplane mode setting. A missing value counts as 0, meaning off.
        boolean airPlaneModeOn = Settings.Global.getInt(mContext.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        return airPlaneModeOn;
    }

    /**
     * Restores a saved session without credentials. It pushes the personnel id, token, login data
     * and department into the existing subjects, which are not recreated here, then sets up
     * registration, which replays these values and fires at once. It then rebuilds connections
     * with no external-auth data. An invalid base URL is returned as an error Completable instead
     * of being thrown.
     */
    public synchronized Completable restoreSession(List<ConnectionState> states, boolean admin, String personnelId,
                                                   String fcmToken, LoginReceivedData loginData, String departmentGuid,
                                                   String departmentName) {
        Preconditions.isNull(mCurrentExecutor, "currentExecutor");
        mPersonnelId = personnelId;
        setFcmToken(fcmToken);
        setLoginReceivedData(loginData);
        // The response subject returned by setSelectedDepartment is not kept here.
        setSelectedDepartment(departmentGuid,departmentName);
        try {
            setupRegisterTokenAndRegisterDepartment();
            setConnectionsToLogin(states, null, admin);
            return Completable.complete();
        } catch (Connection.BaseUrlInvalidException e) {
            return Completable.error(e);
        }
    }

    /**
     * The list is cleared and rebuilt before this method returns. Each connection is
     * stored with the subscription to its state stream so logout can dispose it.
     */
    private synchronized void setConnectionsToLogin(List<ConnectionState> states, LoginReceivedData loginReceivedData, boolean admin) throws Connection.BaseUrlInvalidException {
        // The just/doOnNext/blockingFirst chain runs its body on the calling thread before this
        // method returns, so the rebuild still happens under this lock.
        Observable.just(mConnectionList)
                .doOnNext(connectionList -> {
                    for (Pair<Connection, Disposable> old : connectionList) {
                        old.second.dispose();
                        // Cleaned up off this lock, as cleanUpAllConnection does: a connection
                        // holds its own lock while its state change waits for this one.
                        Schedulers.io().scheduleDirect(old.first::cleanup);
                    }
                    // Cleared before the new connections are added, so disposed pairs never mix
                    // with the new ones.
                    connectionList.clear();
                    for (ConnectionState state : states) {
                        try {
                            Connection connection = new Connection(state, mContext);
                            // Every subscription captures the loginReceivedData and admin values
                            // of this rebuild, and every later state change of the connection is
                            // logged in with them.
                            Disposable disposable = connection
                                    .getConnectionStateObservable()
                                    .subscribe(data -> actOnConnectionStateChange(data.first, data.second, loginReceivedData, admin));
                            connectionList.add(new Pair<>(connection, disposable));
                        } catch (Connection.BaseUrlInvalidException e) {
                            // Rethrowing stops the rebuild; connections added before the failing
                            // state remain in the list.
                            throw e;
                        }
                    }
                }).blockingFirst();
    }

    /**
     * Produces one state per configuration, in list order, through
     * ConnectionStateHandler.INSTANCE.nextState. An empty list gives an empty result.
     */
    private List<ConnectionState> createStatesFromConfigurations(List<ConnectionConfiguration> configurationList) {
        List<ConnectionState> connectionStates = new ArrayList<>();
        for (ConnectionConfiguration configuration : configurationList) {
            ConnectionState state = ConnectionStateHandler.INSTANCE.nextState(configuration);
            connectionStates.add(state);
        }
        return connectionStates;
    }

    /**
     * True when at least one configuration uses WIFI; an empty list gives false.
     * hasMobileTransport does the same for MOBILE.
     */
    private boolean hasWifiTransport(List<ConnectionConfiguration> configurationList) {
        List<ConnectionConfiguration> connections = Observable.fromIterable(configurationList)
                .filter(connectionConfiguration -> connectionConfiguration.getTransport() == Connection.Transport.WIFI).toList().blockingGet();
        return connections.size() > 0;
    }

    private boolean hasMobileTransport(List<ConnectionConfiguration> configurationList) {
        List<ConnectionConfiguration> connections = Observable.fromIterable(configurationList)
                .filter(connectionConfiguration -> connectionConfiguration.getTransport() == Connection.Transport.MOBILE).toList().blockingGet();
        return connections.size() > 0;
    }

    /**
     * Only the first element of ld is used, as an external-auth login result; an empty or null ld
     * means a normal login. The result is the first login value emitted within 60 seconds. If none
     * arrives, the Single fails with a timeout. Success disposes both network-switch timers.
     */
    public Single<LoginReceivedData> login(List<ConnectionConfiguration> configurationList, LoginSentData data, boolean admin, LoginReceivedData... ld) {
        mLoginData = data;
        try {
            boolean externalAuth = ld != null && ld.length > 0;
            LoginReceivedData loginReceivedData = null;
            if (externalAuth) {
                loginReceivedData = ld[0];
            }
            setupSubjectsForLogin(configurationList, loginReceivedData, admin);
            // The field is read after setupSubjectsForLogin replaced the subject, so this
            // subscribes to the fresh subject and cannot receive a stale login value.
            return mLoginSubject
                    .firstElement()
                    .timeout(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS)
                    .doOnSuccess(loginReceivedData1 -> {
                        if (mLoginMobileSubscription != null) mLoginMobileSubscription.dispose();
                        if (mLoginWifiSubscription != null) mLoginWifiSubscription.dispose();
                    })
                    .toSingle();
        } catch (Connection.BaseUrlInvalidException e) {
            return Single.error(e);
        }
    }

    /**
     * New subjects are created before registration is set up, so values from a previous session
     * cannot replay. Because the token subject is new, setFcmToken must be called again for the
     * token to be registered after this login.
     */
    private void setupSubjectsForLogin(List<ConnectionConfiguration> configurationList, LoginReceivedData loginReceivedData, boolean admin) {
        List<ConnectionState> states = createStatesFromConfigurations(configurationList);
        mLoginSubject = BehaviorSubject.create();
        mDepartmentSubject = BehaviorSubject.create();
        mTokenSubject = BehaviorSubject.create();
        setupRegisterTokenAndRegisterDepartment();
        setConnectionsToLogin(states, loginReceivedData, admin);
        if (hasWifiTransport(configurationList) && hasMobileTransport(configurationList)) {
            // Start on WIFI, switch to MOBILE halfway through the login timeout, then back to WIFI.
            setNetworkStateToMobileOnly(false);
            // If login has not succeeded, the 60-second timer turns WiFi back on at about the same
            // time the login Single times out.
            mLoginMobileSubscription = Observable.timer(LOGIN_UI_TIMEOUT / 2, TimeUnit.SECONDS)
                    .subscribe(aLong -> setNetworkStateToMobileOnly(true), throwable -> {});
            mLoginWifiSubscription = Observable.timer(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS)
                    .subscribe(aLong -> setNetworkStateToMobileOnly(false), throwable -> {});
        } else if (hasWifiTransport(configurationList)) {
            setNetworkStateToMobileOnly(false);
        } else if (hasMobileTransport(configurationList)) {
            setNetworkStateToMobileOnly(true);
        }
    }

    /**
     * Each state subscription is disposed first, so state changes caused by the logout do not
     * reach actOnConnectionStateChange. Only connections that are both LoggedIn and
     * ConnectionWithServiceState are logged out, one after another; concatMapDelayError holds back
     * errors until every logout has been tried. doOnTerminate then cleans up all connections on
     * success or error. An empty list completes at once and still runs the cleanup.
     */
    private Completable logoutConnections() {
        return getConnectionsIfTheyExist()
                .doOnNext(connectionDisposablePair -> connectionDisposablePair.second.dispose())
                .map(connectionDisposablePair -> connectionDisposablePair.first)
                .filter(connection -> connection.getConnectionState() instanceof LoggedIn)
                .filter(connection -> connection.getConnectionState() instanceof ConnectionWithServiceState)
                .concatMapDelayError(connection -> connection.logout())
                .doOnTerminate(() -> cleanUpAllConnection())
                .ignoreElements();
    }

    /**
     * The list is copied and cleared under the lock, and cleanup is then called outside it, for
     * the same lock-order reason given in setConnectionsToLogin.
     */
    private void cleanUpAllConnection() {
        List<Pair<Connection, Disposable>> connectionDisposablePairs;
        synchronized (this) {
            connectionDisposablePairs = new ArrayList<>(mConnectionList);
            mConnectionList.clear();
        }
        for (Pair<Connection, Disposable> pair :
                connectionDisposablePairs) {
            pair.first.cleanup();
        }
    }

    public Completable logout() {

        // defer postpones doLogout until subscription, and subscribeOn makes the field clearing
        // and the start of the logout chain run on the Android main thread.
        return Completable.defer(this::doLogout).subscribeOn(AndroidSchedulers.mainThread());
    }

    public Flowable executor(PersisterFactory persisterFactory,
        AlarmConnectionMonitor.ConnectionListener listener) {

        // defer runs startExecutor once per subscription, not when executor is called.
        return Flowable.defer(() -> startExecutor(persisterFactory, listener));
    }

    private synchronized Flowable startExecutor(PersisterFactory persisterFactory,
        AlarmConnectionMonitor.ConnectionListener listener) {

        Preconditions.isNull(mCurrentExecutor, "Already started, executor");
        // The listener is attached before the executor is created, so the executor gets a monitor
        // that already has its listener.
        mAlarmConnectionMonitor.setListener(listener);

        mCurrentExecutor = new ActionExecutor(this,
                persisterFactory.getPersister(mPersonnelId),
                mAlarmConnectionMonitor);

        // A NetworkChecker is created only with two or more connections and only when none exists.
        // For example, a single WiFi configuration gets no checker.
        if (mNetworkChecker == null && mConnectionList.size() > 1) {
            mNetworkChecker = new NetworkChecker(this);
            mNetworkChecker.restartPushTimeout();
        }

        return mCurrentExecutor.asFlowable();
    }

    private synchronized Completable doLogout() {
        // The local fields are cleared as soon as the deferred logout is subscribed; the network
        // logout itself runs inside the returned Completable.
        clearLocalFieldsOfServerhandler();
        return logoutConnections();
    }

    /**
     * Tears down synchronously without sending a logout request to the servers.
     */
    public void finalCleanUp() {
        clearLocalFieldsOfServerhandler();
        cleanUpAllConnection();
    }

    /**
     * Detaches the monitor listener, forgets the credentials and personnel id, and stops and drops
     * the executor and network checker. The subjects and the registration subscription are left as
     * they are.
     */
    private void clearLocalFieldsOfServerhandler() {
        mAlarmConnectionMonitor.setListener(null);
        mLoginData = null;
        mPersonnelId = null;

        if (mCurrentExecutor != null) {
            mCurrentExecutor.stop();
            mCurrentExecutor = null;
        }

        if (mNetworkChecker != null) {
            mNetworkChecker.dispose();
            mNetworkChecker = null;
        }
    }

    /**
     * The department guid is set before anything else, even when it is null. With no executor, the
     * action is never queued. It fails with SessionExpired only when notSafe is false and
     * SkipErrorOperatorUtil.showError() is true; otherwise the action's own observable is
     * returned.
     */
    public <T> Observable<T> addAction(BaseAction<T> action, String departmentGuid, boolean notSafe) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (!notSafe && SkipErrorOperatorUtil.showError()) {
                return Observable.error(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asObservable(notSafe);
    }

    /**
     * The two-argument form passes notSafe as true, so it never takes the SessionExpired branch.
     */
    public <T> Observable<T> addAction(BaseAction<T> action, String departmentGuid) {
        return addAction(action, departmentGuid, true);
    }

    /**
     * Same rules as addAction, but the result is the action's Maybe from asSingle.
     */
    public <T> Maybe<T> addActionMaybe(BaseAction<T> action, String departmentGuid, boolean notSafe) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (!notSafe && SkipErrorOperatorUtil.showError()) {
                return Maybe.error(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asSingle(notSafe);
    }

    public <T> Maybe<T> addActionMaybe(BaseAction<T> action, String departmentGuid) {
        return addActionMaybe(action, departmentGuid, true);
    }

    /**
     * Requires a running executor. It is reached from actOnConnectionStateChange when a connection
     * reports LoggedIn.
     */
    public void restoreFailed() {
        mCurrentExecutor.restoreFailed();
    }

    /**
     * Blocks until done. It throws NoConnectionsException when the list is empty, and otherwise
     * returns the LoggedIn states whose DM80 uuid equals dm80Uuid, which may be an empty list.
     * dm80Uuid must not be null, because equals is called on it.
     */
    public List<ConnectionState> getConnectionsWithUuid(String dm80Uuid) {
        List<ConnectionState> connectionStateList = getConnections()
                .map(connectionDisposablePair -> connectionDisposablePair.first)
                .flatMap(connection -> Observable.just(connection.getConnectionState()))
                .filter(connectionState -> connectionState instanceof LoggedIn)
                .filter(connectionState -> dm80Uuid.equals(((LoggedIn) connectionState).getDM80Uuid()))
                .toList()
                .toObservable()
                .blockingFirst();
        return connectionStateList;
    }

    /**
     * Blocks and returns the current state of every connection. Like getConnectionsWithUuid, it
     * throws NoConnectionsException when there are none.
     */
    public List<ConnectionState> getDataForAllConnections() {
        List<ConnectionState> connectionStateList = getConnections()
                .map(connectionDisposablePair -> connectionDisposablePair.first)
                .flatMap(connection -> Observable.just(connection.getConnectionState()))
                .toList()
                .toObservable()
                .blockingFirst();
        return connectionStateList;
    }

    /**
     * Keeps only states that are both CONNECTED and LoggedIn.
     */
    private List<ConnectionState> getDataForAllActiveConnections() {
        List<ConnectionState> connectionStateList = Observable.fromIterable(getDataForAllConnections())
                .filter(connectionState -> connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED)
                .filter(connectionState -> connectionState instanceof LoggedIn)
                .toList()
                .toObservable()
                .blockingFirst();
        return connectionStateList;
    }

    /**
     * The last fallback in the ping chain. Any error is reported as a connection failure, and the
     * response is ignored.
     */
    private void pingDm80v1(String dm80Uuid) {
        PingDm80Action action = new PingDm80Action(dm80Uuid);
        addActionMaybe(action,null,false)
                .doOnError(throwable -> mAlarmConnectionMonitor.connectionFail())
                .subscribe(response -> {}, throwable -> {});
    }

    /**
     * On success, the reported network type may switch WiFi. A 404 falls back to pingDm80v1, and
     * any other error is reported as a connection failure.
     */
    private void pingDm80v2(String dm80Uuid) {
        PingDm80v2Action action = new PingDm80v2Action(dm80Uuid);
        addActionMaybe(action,null,false)
                .doOnSuccess(checkConnectionReceivedData -> handleCheckConnection(checkConnectionReceivedData))
                .doOnError(throwable -> {
                    if (checkIf404OrHandleConnectionFail(throwable)) {
                        pingDm80v1(dm80Uuid);
                    }
                })
                .subscribe(response -> {}, throwable -> {});
    }

    /**
     * Builds one v2 ping per LoggedIn connection and merges them, delaying errors until every ping
     * has finished; several errors arrive together as a CompositeException. The success and error
     * handlers, including the fallback to v1, run only when the returned Flowable is subscribed.
     * With no LoggedIn connection, it completes empty.
     */
    public Flowable pingV2AllDm80s() {
        List<Maybe<CheckConnectionReceivedData>> resultList = new ArrayList<>();
        for (Pair<Connection, Disposable> pair:
                mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                final String dm80Uuid = ((LoggedIn) pair.first.getConnectionState()).getDM80Uuid();
                PingDm80v2Action action = new PingDm80v2Action(dm80Uuid);
                resultList.add(
                        addActionMaybe(action,null,false)
                                .doOnSuccess(checkConnectionReceivedData -> handleCheckConnection(checkConnectionReceivedData))
                                .doOnError(throwable -> {
                                    if (checkIf404OrHandleConnectionFail(throwable)) {
                                        pingDm80v1(dm80Uuid);
                                    }
                                })
                );
            }
        }
        // A raw array is used because Java cannot create an array of a generic type.
        final Maybe[] maybes = resultList.toArray(new Maybe[resultList.size()]);
        return Maybe.mergeArrayDelayError(maybes);
    }

    /**
     * Starts a fallback chain: the pushed ping, then v2 on a 404, then v1 on a second 404. For
     * example, a server answering 404 to both the pushed and v2 pings receives a v1 ping. The
     * fallback pings run without waiting for a result, and the caller sees the original error.
     */
    public Maybe<CheckConnectionReceivedData> pingFromPushDm80(String dm80Uuid) {
        PingPushedAction action = new PingPushedAction(dm80Uuid);
        return addActionMaybe(action,null,false)
                .doOnSuccess(checkConnectionReceivedData -> handleCheckConnection(checkConnectionReceivedData))
                .doOnError(throwable -> {
                    if (checkIf404OrHandleConnectionFail(throwable)) {
                        pingDm80v2(dm80Uuid);
                    }
                });
    }



    /**
     * For each LoggedIn connection, it sends a scheduled ping. A response passes its alarms and
     * the DM80 uuid to the listener, if one is set, and passes its health data to
     * handleCheckConnection. A 404 falls back to v2. As with pingV2AllDm80s, these handlers run
     * only on subscription.
     */
    Flowable pingFromScheduleDm80() {
        List<Maybe<SchedulePingDto>> resultList = new ArrayList<>();
        for (Pair<Connection, Disposable> pair:
                mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                final String dm80Uuid = ((LoggedIn)pair.first.getConnectionState()).getDM80Uuid();
                PingScheduledAction action = new PingScheduledAction(dm80Uuid);
                resultList.add(
                        addActionMaybe(action,null,false)
                                .doOnSuccess(s -> {
                                    if (mSchedulePingListener != null)
                                        mSchedulePingListener.gotResponse(s.getAlarmsList(), dm80Uuid);
                                    handleCheckConnection(s.getHealthyInfo());
                                })
                                .doOnError(throwable -> {
                                    if (checkIf404OrHandleConnectionFail(throwable)) {
                                        pingDm80v2(dm80Uuid);
                                    }
                                })
                );
            }
        }
        final Maybe[] maybes = resultList.toArray(new Maybe[resultList.size()]);
        return Maybe.mergeArrayDelayError(maybes);
    }

    /**
     * A CompositeException is decided by the first distinct HTTP code among its direct causes. For
     * example, codes 404 then 500 give true, while 500 then 404 give false. Non-HTTP errors, or a
     * composite without HTTP causes, give false, and nested composites are not searched.
     */
    private boolean is404(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code() == 404;
        } else if (throwable instanceof CompositeException) {
            List<Integer> integers = Observable.fromIterable(((CompositeException) throwable).getExceptions())
                    .filter(errors -> errors instanceof HttpException)
                    .map(throwable1 -> ((HttpException) throwable1).code())
                    .distinct()
                    .toList()
                    .blockingGet();
            if (integers.size() > 0) {
                return integers.get(0) == 404;
            }
        }
        return false;
    }

    // Returns true on a 404 so the caller can fall back to an older API version;
    // any other error is reported as a connection failure.
    private boolean checkIf404OrHandleConnectionFail(Throwable throwable) {
        // notFound is true for every error that is not a 404, and only those errors are reported
        // to the monitor.
        boolean notFound = !is404(throwable);
        if (notFound) {
            mAlarmConnectionMonitor.connectionFail();
        }
        return !notFound;
    }

    /**
     * A null or empty networkType leaves the network as it is. Any other value is mapped and
     * passed on, and unknown strings become DEFAULT.
     */
    private void handleCheckConnection(CheckConnectionReceivedData checkConnectionReceivedData) {
        if (!TextUtils.isEmpty(checkConnectionReceivedData.networkType)) {
            switchNetwork(getNetworkTransport(checkConnectionReceivedData.networkType));
        }
    }

    /**
     * Switches only to a transport that some current connection is configured for. For example, a
     * MOBILE request while every configuration uses WIFI changes nothing. DEFAULT returns at once,
     * and an empty connection list ends in the caught NoConnectionsException.
     */
    void switchNetwork(Connection.Transport transport) {
        if (transport == Connection.Transport.DEFAULT) return;
        try {
            List<ConnectionConfiguration> configurationList = getConfigurations();
            boolean mobile = transport == Connection.Transport.MOBILE;
            if (mobile && hasMobileTransport(configurationList)) {
                setNetworkStateToMobileOnly(mobile);
            } else if (!mobile && hasWifiTransport(configurationList)) {
                setNetworkStateToMobileOnly(mobile);
            }
        } catch (NoConnectionsException ex) {
            return;
        }
    }

    /**
     * A SessionExpired or any other non-404 error counts as a connection failure; only a 404
     * retries with V1.
     */
    private void handleRegDepartmentError(Throwable throwable, String s) {
        if(is404(throwable)) {
            sendRegDepartmentV1(s);
        } else {
            mAlarmConnectionMonitor.connectionFail();
        }
    }

    /**
     * The V1 action carries no department name, and the guid travels only inside the sent data,
     * since the action's department guid is null.
     */
    private void sendRegDepartmentV1(String s) {
        RegisterDepartmentActionV1 departmentActionV1 = new RegisterDepartmentActionV1();
        RegisterDepartmentSentData data = new RegisterDepartmentSentData(s, new Date());
        departmentActionV1.setRegisterDepartmentSentData(data);

        addActionMaybe(departmentActionV1,null,false)
                .doOnError(throwable -> mAlarmConnectionMonitor.connectionFail())
                .subscribe(response -> {}, throwable -> {});
    }

    /**
     * Validates a base URL by pinging through a temporary connection, which runPingAction cleans
     * up. The result is the raw, untyped ping response.
     */
    public Single checkConnection( String baseUrl, Connection.Transport transport, boolean isClean) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(baseUrl, getUserAgent(), transport, isClean);
            Connection connection = new Connection(configuration, mContext);
            return runPingAction(connection);
        } catch (Connection.BaseUrlInvalidException e) {
            return Single.error(e);
        }
    }

    public Single<ExternalAuthReceivedData> getExternalAuthSetting(String baseUrl, Connection.Transport transport, boolean isClean) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(baseUrl, getUserAgent(), transport, isClean);
            Connection connection = new Connection(configuration, mContext);
            return runGetExternalAuthAction(connection);
        } catch (Connection.BaseUrlInvalidException e) {
            return Single.error(e);
        }
    }

    public Single<RegisterPhoneReceivedData> registerPhone(String baseUrl, Connection.Transport transport, String regId) {
        try {
            // Phone registration always builds its connection with the clean flag set to true.
            ConnectionConfiguration configuration = new ConnectionConfiguration(baseUrl, getUserAgent(), transport, true);
            Connection connection = new Connection(configuration, mContext);
            return runRegisterPhone(connection, new RegisterPhoneSentData(regId));
        } catch (Connection.BaseUrlInvalidException e) {
            Timber.w("Register phone to %s exception.", e);
            return Single.error(e);
        }
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Single runPingAction(Connection connection) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(stateConnectionPair -> stateConnectionPair.first instanceof HasService)
                .firstElement()
                .flatMapObservable(connectionStateConnectionPair ->
                        ((HasService) connectionStateConnectionPair.first).getTesService().ping()
                                .zipWith(Observable.just(connectionStateConnectionPair.second), (o, o2) -> new Pair<>(o, o2))
                )
                .doOnTerminate(connection::cleanup)
                .map(objectConnectionPair -> objectConnectionPair.first)
                .subscribeOn(Schedulers.io())
                .singleOrError();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Single<RegisterPhoneReceivedData> runRegisterPhone(Connection connection, RegisterPhoneSentData data) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(stateConnectionPair -> stateConnectionPair.first instanceof HasService)
                .firstElement()
                .flatMapObservable(connectionStateConnectionPair ->
                        ((HasService) connectionStateConnectionPair.first).getTesService().registerPhone(data)
                                .zipWith(Observable.just(connectionStateConnectionPair.second), (o, o2) -> new Pair<>(o, o2))
                )
                .doOnTerminate(connection::cleanup)
                .map(objectConnectionPair -> objectConnectionPair.first)
                .subscribeOn(Schedulers.io())
                .singleOrError();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Single<ExternalAuthReceivedData> runGetExternalAuthAction(Connection connection) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(stateConnectionPair -> stateConnectionPair.first instanceof HasService)
                .firstElement()
                .flatMapObservable(connectionStateConnectionPair ->
                        ((HasService) connectionStateConnectionPair.first).getTesService().getExternalAuthSetting()
                                .zipWith(Observable.just(connectionStateConnectionPair.second), (o, o2) -> new Pair<>(o, o2))
                )
                .doOnTerminate(connection::cleanup)
                .map(objectConnectionPair -> objectConnectionPair.first)
                .subscribeOn(Schedulers.io())
                .singleOrError();
    }

    public void setFcmToken(String fcmToken) {
        // A null token is ignored. Each non-null token sends the registration again once login
        // data and a department are present.
        if (fcmToken != null) mTokenSubject.onNext(fcmToken);
    }

    private void setLoginReceivedData(LoginReceivedData loginReceivedData) {
        mLoginSubject.onNext(loginReceivedData);
    }

    public Observable<RegisterDepartmentDto> setSelectedDepartment(String departmentGuid, String departmentName) {
        // The response subject is replaced before the department is emitted, because emitting can
        // start sendRegisterDepartment, whose result goes to whichever subject is current when it
        // arrives.
        mDepartmentResponseSubject = BehaviorSubject.create();
        mDepartmentSubject.onNext(new Pair<>(departmentGuid, departmentName));
        return mDepartmentResponseSubject;
    }

    private Observable<Pair<Connection, Disposable>> getConnections() {
        // Throws at once, not as a stream error, so callers such as switchNetwork must catch it
        // around the call.
        if (mConnectionList.isEmpty()) {
            throw new NoConnectionsException();
        }
        return getConnectionsIfTheyExist();
    }

    private Observable<Pair<Connection, Disposable>> getConnectionsIfTheyExist() {
        // Iterates the live list without copying it; observeOn moves downstream work onto an io
        // thread.
        return Observable.fromIterable(mConnectionList).observeOn(Schedulers.io());
    }

    /**
     * Blocks and reads each connection's configuration from its current state. With no
     * connections, it throws NoConnectionsException.
     */
    private List<ConnectionConfiguration> getConfigurations() {
        return getConnections()
                .map(connectionDisposablePair -> connectionDisposablePair.first)
                .map(connection -> connection.getConnectionState().getConfiguration())
                .toList()
                .blockingGet();
    }

    private void setNetworkStateToMobileOnly(boolean mobileOnly) {
        // WiFi is toggled only when its state differs from the request. For example, WiFi on with
        // mobileOnly true disables it, and WiFi off with mobileOnly false enables it.
        boolean wifiEnabled = mWifiManager.isWifiEnabled();
        if (wifiEnabled && mobileOnly) {
            Timber.d("Switching network to MOBILE");
            mWifiManager.setWifiEnabled(false);
        } else if (!wifiEnabled && !mobileOnly) {
            Timber.d("Switching network to WIFI");
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void pushReceived(Connection.Transport transport) {
        Timber.d("Received push with transport: " + transport);
        // Switches the network first, then restarts the push timeout of the network checker, if
        // one exists.
        switchNetwork(transport);
        if (mNetworkChecker != null) mNetworkChecker.restartPushTimeout();
    }

    public static Connection.Transport getNetworkTransport(String networkType) {
        // Matching is exact and case-sensitive, so any other string, such as "wifi", gives
        // DEFAULT. A null argument throws NullPointerException, as any switch on a String does.
        switch (networkType) {
            case "WIFI":
                return Connection.Transport.WIFI;
            case "MOBILE":
                return Connection.Transport.MOBILE;
            case "DEFAULT":
            default:
                return Connection.Transport.DEFAULT;
        }
    }

    @SuppressLint("CheckResult")
    public void resendConnectionState() {
        getConnectionsIfTheyExist()
                .map(connectionDisposablePair -> connectionDisposablePair.first)
                .subscribe(connection -> connection.resendConnectionState(), throwable -> {});
    }

    /**
     * Unlike switchNetwork, this toggles WiFi without checking which transports the connections
     * are configured for.
     */
    public void enableWifi(Connection.Transport transport) {
        if (transport.equals(Connection.Transport.DEFAULT)) return;
        if (transport.equals(Connection.Transport.WIFI)) {
            setNetworkStateToMobileOnly(false);
        } else if (transport.equals(Connection.Transport.MOBILE)) {
            setNetworkStateToMobileOnly(true);
        }
    }

    public void setSchedulePingListener(SchedulePingListener schedulePingListener) {
        mSchedulePingListener = schedulePingListener;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Observable<Integer> getDm80ApiVersion(String baseUrl, Connection.Transport transport , boolean isDm80Only) {
        ConnectionConfiguration configuration = new ConnectionConfiguration(baseUrl, getUserAgent(), transport, isDm80Only);
        Connection connection = new Connection(configuration, mContext);
        return runGetDm80Version(connection)
                .doOnTerminate(connection::cleanup);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<Integer> runGetDm80Version(Connection connection) {
        // Unlike the other run* helpers, there is no firstElement here: every HasService state
        // emitted triggers another API version request, so the stream can emit more than one
        // version.
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(stateConnectionPair -> stateConnectionPair.first instanceof HasService)
                .flatMap(connectionStateConnectionPair -> ((HasService) connectionStateConnectionPair.first).getTesService().getDm80ApiVersion())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The value is stored without any range check.
     */
    public void setKeepAliveInterval(int keepAliveInterval) {
        mKeepAliveInterval = keepAliveInterval;
    }

    public int getKeepAliveInterval() {
        return mKeepAliveInterval;
    }
}
