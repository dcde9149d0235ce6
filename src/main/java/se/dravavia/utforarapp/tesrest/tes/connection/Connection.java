/*
 * Manages one connection to the TES server as a state machine. The current ConnectionState is held
 * under the object lock, replaced through ConnectionStateHandler transitions, and pushed together
 * with this connection to a BehaviorSubject, so subscribers get the latest pair. A constructor
 * sets the starting state and then calls init. init builds a Retrofit that decodes error bodies
 * and starts watching the network, either through a requested Wi-Fi or mobile network that
 * supplies a socket factory, or through a connectivity broadcast receiver. login and logout call
 * TesService and, on success, move the state between logged-out and logged-in variants; cleanup
 * releases the receiver and the network callback.
 */
package se.dravavia.utforarapp.tesrest.tes.connection;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import se.dravavia.utforarapp.tesrest.NetworkReceiver;
import se.dravavia.utforarapp.tesrest.Preconditions;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.error.ErrorResponse;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.FederatedLoginData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler;
import se.dravavia.utforarapp.tesrest.tes.TransportDependentSSLSocketFactory;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.DeadConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWithTransportConnectionState;

import timber.log.Timber;

/**
 * @pre A ConnectionState can be retrieved by using "getConnectionState()", or with "getConnectionStateObservable()" for more asynchronous update based designs.
 *
 * @pre Calls of the type login, among other things may return an IllegalStateException if used in the wrong ConnectionState.
 */

public class Connection {

    /**
     * Seconds to wait before each login retry after a failure that is retried.
     */
    private static final long LOGIN_RETRY_TIME_SECONDS =    5;
    /**
     * Seconds by which each network-availability emission is held back before init acts on it.
     */
    private static final long SOCKET_SETUP_DELAY_IN_SECONDS = 3;
    /**
     * Per-attempt login timeout in seconds; a timeout is not a handled error, so it is retried.
     */
    private static final long MAX_LOGIN_TIME =              10;
    /**
     * Retries allowed after the first attempt, so at most 4 login requests are made; if every
     * attempt times out, that is 4 × 10 s plus 3 × 5 s of waiting, about 55 s.
     */
    private static final int MAX_LOGIN_RETRY_COUNT =        3;

    /**
     * @brief Enum defining the transport type to request a network for:
     * DEFAULT - Treated like WIFI when a network is requested
     * WIFI - A WiFi network is requested
     * MOBILE - A Mobile network is requested
     */
    public enum Transport {
        DEFAULT,
        WIFI,
        MOBILE
    }

    /**
     * @brief Enum defining whether a network to reach the remote host is available
     * UNCONNECTED - No network is available
     * CONNECTED - A network is available
     */
    public enum ConnectionToRemoteState {
        UNCONNECTED,
        CONNECTED
    }

    /**
     * Replays the most recent (state, connection) pair to each new subscriber; emissions come from
     * setConnectionState and from changes to the current state's remote reachability.
     */
    private final BehaviorSubject<Pair<ConnectionState, Connection>> mConnectionStateSubject;

    /**
     * Guarded by this object's lock through the synchronized getter and setter; null only until a
     * constructor's first setConnectionState call.
     */
    private ConnectionState mConnectionState;

    static public class BaseUrlInvalidException extends RuntimeException {}

    /**
     * Built in init from the configured URL and used only to convert error bodies into
     * ErrorResponse.
     */
    private Retrofit mErrorResponseRetrofit;
    private final ConnectivityManager mConnectivityManager;
    /**
     * Set by setupReceiver and released by cleanup; the waiting-for-transport path in init never
     * sets it.
     */
    private NetworkReceiver mNetworkReceiver;
    /**
     * The network callback last registered through getSSLSocketFactory, kept so it can be
     * unregistered before being replaced or on cleanup.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    private final Context mContext;

    /**
     * Taken from the singleton at construction, so Dm80UuidPersister.init must have run before any
     * Connection is created, or this field is null.
     */
    private Dm80UuidPersister mDm80UuidPersister = Dm80UuidPersister.getInstance();

    /**
     * @brief Constructor taking a ConnectionConfiguration parameter.
     *
     * @param configuration ConnectionConfiguration defining the baseurl, useragent and transport type
     */
    public Connection(ConnectionConfiguration configuration, Context context) throws BaseUrlInvalidException {
        Preconditions.notNull(configuration, "configuration");
        Preconditions.notNull(context, "context");

        mContext = context;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The seed pair holds a null state because mConnectionState is not set yet; the next line
        // emits the real starting state, so later subscribers see only that.
        mConnectionStateSubject = BehaviorSubject.createDefault(new Pair<>(getConnectionState(), this));
        // ConnectionStateHandler derives the starting state from the configuration; it must be set
        // before init, which reads the state's configuration and type.
        setConnectionState(ConnectionStateHandler.INSTANCE.nextState(configuration));
        init();
    }

    public Connection(ConnectionState state, Context context) throws BaseUrlInvalidException {

        Preconditions.notNull(state, "state");
        Preconditions.notNull(context, "context");

        // Same null-state seed as the other constructor, overwritten at once by the given state.
        mConnectionStateSubject = BehaviorSubject.createDefault(new Pair<>(getConnectionState(), this));
        setConnectionState(state);
        mContext = context;

        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // init runs only after the connectivity manager is assigned, because it either requests a
        // network or reads the active network.
        init();
    }

    /**
     * @brief Get the current ConnectionState.
     */
    public synchronized ConnectionState getConnectionState() {
        return mConnectionState;
    }

    /**
     * @return An observable emitting the latest ConnectionState together with this connection.
     */
    public Observable<Pair<ConnectionState, Connection>> getConnectionStateObservable() {

        return mConnectionStateSubject;

    }

    public synchronized void setConnectionState(ConnectionState connectionState) {
        Preconditions.notNull(connectionState, "connectionState");
        // The old state is logged as "null" on the first call from a constructor.
        Timber.d("Changing connection state (%s) %s -> %s", this, mConnectionState != null ? mConnectionState.getClass().getSimpleName() : "null", connectionState.getClass().getSimpleName());
        mConnectionState = connectionState;
        // Emits even when the new state is the same object, which resendConnectionState relies on.
        mConnectionStateSubject.onNext(new Pair<>(mConnectionState, this));
    }

    /**
     * @brief Initiation:
     *
     * Init the Retrofit used to return error responses.
     * When waiting for a transport, request a network, apply a 3 seconds delay and then update the ConnectionState.
     * Otherwise, set the connection state from the active network and set up a BroadcastReceiver on connectivity changes.
     * @throws BaseUrlInvalidException
     */
    private void init() throws BaseUrlInvalidException {

        ConnectionConfiguration configuration = mConnectionState.getConfiguration();

        try {
            // An IllegalArgumentException while building the Retrofit is treated as a bad base URL
            // and rethrown as BaseUrlInvalidException to the constructor's caller.
            mErrorResponseRetrofit = TesServiceHandler.getRetrofit(configuration.getUrl(), mConnectionState.isDm80Only(), configuration
                    .getUserAgent(), null, configuration.isForceDm80Only());
        } catch (IllegalArgumentException e) {
            throw new BaseUrlInvalidException();
        }

        // Waiting-for-transport states need a dedicated network of the configured transport; every
        // other state follows whatever network is active.
        if (getConnectionState() instanceof LoggedOutWaitingForTransportConnectionState ||
                getConnectionState() instanceof LoggedInWaitingForTransportConnectionState) {

            // Each CONNECTED or UNCONNECTED emission arrives 3 seconds late on an RxJava scheduler
            // thread and is applied to the state current at that moment, not the state from when
            // init ran.
            getSSLSocketFactory(configuration.getTransport()).delay(SOCKET_SETUP_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                    .subscribe(connectionAndFactory -> {

                        ConnectionState oldState =  getConnectionState();
                        // A dead state is advanced first, and the reachability carried by that
                        // emission is then not applied.
                        if (oldState instanceof DeadConnectionState) {
                            ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((DeadConnectionState) oldState);
                            setConnectionState(newState);
                        } else if (connectionAndFactory.first == ConnectionToRemoteState.CONNECTED) {

                            // On CONNECTED, a waiting state moves to its with-transport variant
                            // carrying the new network's socket factory; any other state ignores
                            // it.
                            if (oldState instanceof LoggedOutWaitingForTransportConnectionState) {
                                ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((LoggedOutWaitingForTransportConnectionState) oldState, connectionAndFactory.second, ConnectionToRemoteState.CONNECTED);
                                setConnectionState(newState);
                            } else if (oldState instanceof LoggedInWaitingForTransportConnectionState) {
                                ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((LoggedInWaitingForTransportConnectionState) oldState, connectionAndFactory.second, ConnectionToRemoteState.CONNECTED);
                                setConnectionState(newState);
                            }

                        } else if (connectionAndFactory.first == ConnectionToRemoteState.UNCONNECTED) {

                            // On UNCONNECTED, only a with-transport state is moved by the handler;
                            // waiting states stay as they are.
                            if (oldState instanceof LoggedOutWithTransportConnectionState) {
                                ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((LoggedOutWithTransportConnectionState) oldState, ConnectionToRemoteState.UNCONNECTED);
                                setConnectionState(newState);
                            } else if (oldState instanceof LoggedInWithTransportConnectionState) {
                                ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((LoggedInWithTransportConnectionState) oldState, ConnectionToRemoteState.UNCONNECTED);
                                setConnectionState(newState);
                            }

                        }

                    });

        } else {

            // Take the connection state from the active network
            ConnectionToRemoteState newConnectionToRemoteState = getConnectionToRemoteStateOnActiveNetwork();
            // Updates the current state in place and emits only if the reachability differs from
            // what it held.
            setConnectionToRemoteState(newConnectionToRemoteState);

            // From here on, connectivity broadcasts keep the reachability up to date.
            setupReceiver();

        }

    }

    /**
     * Mutates the current state object rather than replacing it and emits only on a real change,
     * so repeated broadcasts with the same reachability emit nothing; it bypasses
     * setConnectionState, so nothing is logged.
     */
    private void setConnectionToRemoteState(ConnectionToRemoteState connectionToRemoteState) {

        ConnectionToRemoteState oldConnectionToRemoteState = getConnectionState().getConnectionToRemoteState();

        if (connectionToRemoteState != oldConnectionToRemoteState) {
            getConnectionState().setConnectionToRemoteState(connectionToRemoteState);
            mConnectionStateSubject.onNext(new Pair<>(getConnectionState(), this));
        }

    }

    /**
     * A network that is still connecting already counts as CONNECTED; no active network gives
     * UNCONNECTED.
     */
    private ConnectionToRemoteState getConnectionToRemoteStateOnActiveNetwork() {

        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return ConnectionToRemoteState.CONNECTED;
        }
        return ConnectionToRemoteState.UNCONNECTED;

    }

    /**
     * @brief Login with a LoginSentData, as admin, federated or standard login.
     *
     * @param loginData The login data to send
     * @param isAdmin Whether to use the admin login
     * @param loginExternallyData The data retrieved when logging in externally, if any; triggers a federated login.
     *
     * @return An Observable emitting the received login data
     */
    public Observable<LoginReceivedData> login(LoginSentData loginData, boolean isAdmin, LoginReceivedData loginExternallyData) {
        // defer calls doLogin at each subscription, so the state check and service lookup use the
        // state at subscribe time rather than at the call to login.
        return Observable.defer(() -> doLogin(loginData, isAdmin, loginExternallyData));
    }

    /**
     * The lock is held only while the request Observable is assembled; the request itself runs
     * later on the io scheduler.
     */
    private synchronized Observable<LoginReceivedData> doLogin(LoginSentData loginData, boolean isAdmin, LoginReceivedData federatedLoginReceivedData) throws Exception {
        Preconditions.checkNotNull(loginData, "loginData");

        // A state without a TesService fails through the returned Observable instead of throwing.
        if (!(getConnectionState() instanceof HasService)) {
            return Observable.error(new IllegalStateException("Cannot login when not in a state ready for login"));
        }
        TesService tesService = ((HasService) getConnectionState()).getTesService();

        Observable<Response<LoginReceivedData>> login;

        // Admin login takes precedence even when federated data is supplied, though the fallback
        // below still uses that data.
        if (isAdmin) {
            login = tesService.adminLogin(loginData);

        } else if (federatedLoginReceivedData != null) {
            FederatedLoginData federatedLoginData = new FederatedLoginData();
            federatedLoginData.sentData = loginData;
            federatedLoginData.setReceivedData(federatedLoginReceivedData);
            login = tesService.federatedLogin(federatedLoginData);
        } else {
            login = tesService.login(loginData);
        }

        return login
                .subscribeOn(Schedulers.io())
                .timeout(MAX_LOGIN_TIME, TimeUnit.SECONDS)
                .flatMap(response -> {
                    if (federatedLoginReceivedData != null) { // Fall back to the federated login data if the request fails.
                        if (response.isSuccessful()) {
                            return Observable.just(response.body());
                        } else {
                            return Observable.just(federatedLoginReceivedData);
                        }
                    }

                    // Without federated data, a failed response becomes an ApiError whose details
                    // are parsed as LoginError, so isHandledError can read its status code.
                    if (response.isSuccessful()) {
                        return Observable.just(response.body());
                    } else {
                        try {
                            ApiError apiError = getApiError(response, LoginError.class);
                            return Observable.error(apiError);
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .retryWhen(attempts -> attempts.zipWith(Observable.range(1, MAX_LOGIN_RETRY_COUNT + 1), (o1, o2) -> new Pair<>(o1, o2))
                        .flatMap(pair -> {
                            // Each failure is zipped with a counter from 1 to 4: failures 1 to 3
                            // wait 5 s and resubscribe, the 4th is passed on, and a handled error
                            // is passed on at any count. Example: three 500 responses and then a
                            // 401 end with the 401 after 3 retries.
                            if (isHandledError(pair.first) || pair.second > MAX_LOGIN_RETRY_COUNT) {
                                return Observable.error(pair.first);
                            }
                            return Observable.timer(LOGIN_RETRY_TIME_SECONDS, TimeUnit.SECONDS);
                        })
                )

                .doOnNext(data -> {

                    // Runs for every emitted result, including the federated fallback, after
                    // retries are done.
                    handleLoginReceivedData(data);

                });

    }

    private void handleLoginReceivedData(LoginReceivedData loginReceivedData) {
        synchronized (this) {
            // Only status "OK" changes the state; any other status reaches the subscriber with the
            // state unchanged.
            if ("OK".equals(loginReceivedData.status)) {
                Timber.v("Login success");
                // The stored token gets a prefix, so "abc" becomes "Bearer abc".
                String token = createTokenWithPrefix(loginReceivedData.authorization);
                String personnelID = loginReceivedData.personnelID;
                boolean dm80Only = loginReceivedData.dm80Only;
                // The UUID is persisted under the configured URL before the state changes.
                setDm80Uuid(loginReceivedData.dm80uuid);

                if (getConnectionState() instanceof LoggedOutConnectionState) {
                    ConnectionState connectionState = ConnectionStateHandler.INSTANCE.nextState((LoggedOutConnectionState) getConnectionState(), token, personnelID, dm80Only, loginReceivedData.dm80uuid);
                    setConnectionState(connectionState);
                } else {
                    // Any state that is not a LoggedOutConnectionState must be a
                    // LoggedOutWithTransportConnectionState here for this cast to succeed.
                    ConnectionState connectionState = ConnectionStateHandler.INSTANCE.nextState((LoggedOutWithTransportConnectionState) getConnectionState(), token, personnelID, dm80Only, loginReceivedData.dm80uuid);
                    setConnectionState(connectionState);

                }
            }
        }
    }

    /**
     * A null UUID is skipped, and a failed save is only logged, so the login still completes.
     */
    private void setDm80Uuid(String dm80uuid) {
        if (dm80uuid != null) {
            try {
                mDm80UuidPersister.add(dm80uuid, mConnectionState.getConfiguration().getUrl());
            } catch (IOException e) {
                Timber.e("Could not save dm80 uuid!");
            }
        }
    }

    /**
     * @brief Log out!
     *
     * Creates new ConnectionState depending on the current
     * one.
     *
     * @return An Observable containing the response body of the logout request.
     */
    public Observable<ResponseBody> logout() {

        // The state is read once, so the checks and the transition after the response all use this
        // snapshot.
        ConnectionState connectionState = getConnectionState();

        // A logged-out state throws here synchronously instead of returning an error Observable.
        if (connectionState instanceof LoggedIn) {

            try {
                // The persisted UUID is removed before the logout request is sent, so it is gone
                // even if that request fails or the state has no service.
                mDm80UuidPersister.remove(mConnectionState.getConfiguration().getUrl());
            } catch (IOException e) {
                Timber.e("Could not remove DM80 Uuid " + ((LoggedIn) mConnectionState).getDM80Uuid());
            }

        } else {

            throw new IllegalStateException("Already logged out");

        }

        if (connectionState instanceof HasService) {

            String token = ((LoggedIn) connectionState).getToken();
            // The state changes only when the logout response is emitted; if the request errors,
            // the connection stays logged in.
            return ((HasService) connectionState).getTesService().logout(token).doOnNext(data -> {
                if (connectionState instanceof LoggedInConnectionState) {

                    ConnectionState newConnectionState = ConnectionStateHandler.INSTANCE.nextState((LoggedInConnectionState) connectionState);
                    setConnectionState(newConnectionState);

                } else {

                    // Every LoggedIn state with a service that is not a LoggedInConnectionState is
                    // cast here to LoggedInWithTransportConnectionState.
                    ConnectionState newConnectionState = ConnectionStateHandler.INSTANCE.nextState((LoggedInWithTransportConnectionState) connectionState);
                    setConnectionState(newConnectionState);

                }
            });

        } else {

            throw new IllegalStateException("Not in a state ready to logout");

        }

    }

    /**
     * @brief Cleans up the connection.
     * @post Can be called multiple times, discards the receiver set up, and callbacks related to network connectivity.
     */
    public synchronized void cleanup() {

        // An IllegalArgumentException from unregistering is swallowed, which lets cleanup run
        // repeatedly.
        try {
            mContext.unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            // Was already unregistered
        }
        mNetworkReceiver = null;
        // Unregisters any network callback registered by getSSLSocketFactory.
        setNetworkCallback(null);
    }

    private void setNetworkCallback(ConnectivityManager.NetworkCallback callback) {

        // Unregistering the old callback first keeps at most one callback stored here; passing
        // null only releases the current one.
        if (mNetworkCallback != null) {

            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);

        }
        mNetworkCallback = callback;

    }

    /**
     * @brief Registers a BroadcastReceiver on connectivity changes that updates the connection state to the remote.
     */
    public synchronized void setupReceiver() {

        // On each connectivity broadcast, a dead state is first advanced by the handler, and the
        // reachability is then set on whichever state is current after that.
        mNetworkReceiver = new NetworkReceiver((connected) -> {

            ConnectionState currentState = getConnectionState();

            if (currentState instanceof DeadConnectionState) {

                ConnectionState newState = ConnectionStateHandler.INSTANCE.nextState((DeadConnectionState) currentState);
                setConnectionState(newState);

            }

            if (connected) {

                setConnectionToRemoteState(ConnectionToRemoteState.CONNECTED);

            } else {

                setConnectionToRemoteState(ConnectionToRemoteState.UNCONNECTED);

            }

        });
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until cleanup.
        mContext.registerReceiver(mNetworkReceiver, filter);

    }

    /**
     * Converts the error body into ErrorResponse with the error Retrofit, wraps it in ApiError,
     * and parses its details JSON into the given type, e.g. LoginError for a failed login.
     */
    public ApiError getApiError(Response<?> response, Type type) throws IOException {
        ErrorResponse errorResponse = getErrorResponse(response);
        ApiError apiError = new ApiError(errorResponse);
        apiError.details = TesServiceHandler.getGson().fromJson(errorResponse.details, type);
        return apiError;
    }

    private String createTokenWithPrefix(String token) {
        return "Bearer " + token;
    }

    /**
     * Returns null when there is no response or no error body.
     */
    private ErrorResponse getErrorResponse(Response<?> response) throws IOException {
        if (response != null && response.errorBody() != null) {
            Converter<ResponseBody, ErrorResponse> converter = mErrorResponseRetrofit.responseBodyConverter(ErrorResponse.class,
                    new Annotation[0]);
            return converter.convert(response.errorBody());
        }
        return null;
    }

    /**
     * @brief Requests a network of the given transport and emits a socket factory bound to it.
     * @param transport
     * @return An observable emitting CONNECTED with a socket factory when the network is available, and UNCONNECTED when it is lost
     */
    @TargetApi(21)
    private Observable<Pair<ConnectionToRemoteState, SSLSocketFactory>> getSSLSocketFactory(Transport transport) {
        // DEFAULT falls through to Wi-Fi, as the enum's documentation describes.
        int transportType;
        switch (transport) {
            case WIFI:
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
                break;
            case MOBILE:
                transportType = NetworkCapabilities.TRANSPORT_CELLULAR;
                break;
            default:
                transportType = NetworkCapabilities.TRANSPORT_WIFI;
                break;
        }

        // The requested network must offer internet access as well as the chosen transport.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(transportType)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        // Each subscription registers its own callback, replacing an earlier one through
        // setNetworkCallback; the Observable never completes and emits on every availability
        // change.
        return Observable.create(subscriber -> {
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    Timber.d("Got %s network: %s", transport, network);
                    // The factory is built from the network that just became available and is
                    // passed with CONNECTED to the state handler in init.
                    subscriber.onNext(new Pair<>(ConnectionToRemoteState.CONNECTED, new TransportDependentSSLSocketFactory
                            (network)));
                }

                @Override
                public void onLost(Network network) {
                    Timber.d("Lost %s network: %s", transport, network);
                    // A lost network carries no factory, so the second element is null.
                    subscriber.onNext(new Pair<>(ConnectionToRemoteState.UNCONNECTED, null));
                }
            };

            setNetworkCallback(callback);
            mConnectivityManager.requestNetwork(request, callback);
            
        });

    }

    /**
     * Returning true stops login retries: an unknown host, or an API error with status 400, 401,
     * 403, 404, 409 or 410; a 500 or a timeout returns false and is retried.
     */
    private boolean isHandledError(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return true;
        } else if (throwable instanceof ApiError) {
            int statusCode = ((ApiError) throwable).statusCode;
            if (statusCode == 400 ||
                    statusCode == 401 ||
                    statusCode == 403 ||
                    statusCode == 404 ||
                    statusCode == 409 ||
                    statusCode == 410) {
                return true;
            }
        }
        return false;
    }

    public void resendConnectionState() {

        // Re-emits the current state unchanged to subscribers, since setConnectionState emits on
        // every call.
        setConnectionState(getConnectionState());

    }
    
}
