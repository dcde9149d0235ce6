package se.dravavia.utforarapp.tesrest.actionhandler;

import android.util.Pair;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.HttpException;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.rxjavautils.SkipErrorOperatorUtil;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;

import timber.log.Timber;

/**
 * The base class for actions. Actions are used to perform commands on the server and handles retrying on failures.
 */
public abstract class BaseAction<T> {
    /**
     * Seconds per retry number. Retry 1 waits 10 s and retry 2 waits 20 s.
     */
    private static final long RETRY_BACKOFF = 10;
    private Disposable mSubscription;
    /**
     * Each instance gets a new random id. Restored persistable actions replace it through setId.
     */
    String mId = UUID.randomUUID().toString();
    /**
     * Emits only the last value, and only on completion, to current and later subscribers. An
     * error is replayed the same way.
     */
    private AsyncSubject<T> mAsyncSubject = AsyncSubject.create();
    protected String mDepartmentGuid;

    /**
     * Returns the connections that the action should run on.
     * Override this to run on other connections.
     *
     * @param serverHandler the handler to get connections from
     * @return the connection states
     */
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getDataForAllConnections();
    }

    /**
     * Executes the action on its {@link TesService}. Failed executions are retried
     * up to {@link #getMaxRetries()} times.
     *
     * @param serverHandler the handler that the action should perform on
     * @return a maybe of the action's execution
     */
    public Maybe<T> execute(ServerHandler serverHandler) {
        List<ConnectionState> connectionStates = getConnections(serverHandler);

        if (mSubscription != null) {
            mSubscription.dispose();
        }

        Observable<T> connectedSubscription = Observable.fromIterable(connectionStates)
                .concatMapDelayError(c -> {
                    if (!isConnectedAndLoggedIn(c)) {
                        return Observable.error(new NotConnectedOrNotLoggedInException());
                    }
                    return runActionWithRetryOnServer(((LoggedIn) c).getToken(), ((HasService) c).getTesService(), connectionStates.size())
                            .serialize();
                })
                .doOnError(e -> Timber.e("Got error: %s when running: %s", e, this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mSubscription = disposable);

        // In multi-connection mode every connection runs and the subject keeps only the last
        // result. Otherwise the first emitted value ends the run. An error from an earlier
        // connection is then dropped if a later connection succeeds.
        if (isMultiConnectionAction()) {
            connectedSubscription.subscribe(mAsyncSubject);
        } else {
            //Take only first event if not a multi-connection action
            connectedSubscription.firstElement()
                    .toObservable()
                    .subscribe(mAsyncSubject);
        }

        // Empty if no connection produced a value.
        return mAsyncSubject.singleElement();
    }


    private boolean isConnectedAndLoggedIn(ConnectionState c) {
        return c instanceof HasService
                && c instanceof LoggedIn
                && c.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED;
    }

    /**
     * Observable that is returned when an action is executed. It makes sure to timeout/perform retries etc
     *
     * @return the observable that can be subscribed to
     */
    private Observable<T> runActionWithRetryOnServer(String token, TesService tesService, int numberConnections) {
        // The timeout applies to each attempt, because retryWhen resubscribes above it. More than
        // one connection selects split mode.
        return createObservable(token, tesService)
                .timeout(getActionTimeoutInSeconds(numberConnections > 1), TimeUnit.SECONDS)
                .retryWhen(attempts -> attempts.zipWith(Observable.range(1, getMaxRetries() + 1), Pair::new)
                        .flatMap(p -> {
                            if (!isHandledError(p.first) && p.second <= getMaxRetries()) {
                                return Observable.timer(p.second * RETRY_BACKOFF, TimeUnit.SECONDS);
                            } else {
                                return Observable.error(p.first);
                            }
                        }));
    }

    /**
     * Override to change default action timeout in seconds
     *
     * @return the timeout
     */
    protected long getActionTimeoutInSeconds(boolean isSplitMode) {
        return 30;
    }

    public String getDepartmentGuid() {
        return mDepartmentGuid;
    }

    public void setDepartmentGuid(String guid) {
        mDepartmentGuid = guid;
    }

    /**
     * Determines if a exception is a handled one
     *
     * @param throwable the error to check
     * @return true if it is handled
     */
    private boolean isHandledError(Throwable throwable) {
        // Errors with these codes are passed on without retrying.
        if (throwable instanceof HttpException) {
            int errorCode = ((HttpException) throwable).code();
            switch (errorCode) {
                case 400://Invalid data
                case 401://Unauthorized
                case 403://Forbidden
                case 404://Not found
                case 409://Exists
                case 410://Deleted
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Retries the action when it fails for other errors apart from {@link #isHandledError(Throwable)}.
     *
     * @return 0 to disable retries
     */
    protected int getMaxRetries() {
        // Zero means the first error ends the attempt on that connection.
        return 0;
    }

    /**
     * Method that should create the observable that is run on the server
     *
     * @param token       the token
     * @param tesServices the wrapper around the used retrofit api
     * @return the observable that performs the server action
     */
    public abstract Observable<T> createObservable(String token, TesService tesServices);

    public Maybe<T> asSingle(boolean suppressExceptions) {
        return asObservable(suppressExceptions).singleElement();
    }

    public Observable<T> asObservable(boolean suppressExceptions) {
        Observable<T> observable;
        if (suppressExceptions) {
            observable = mAsyncSubject.compose(SkipErrorOperatorUtil.skipError());
        } else {
            observable = mAsyncSubject;
        }

        return observable;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public String getId() {
        return mId;
    }

    public boolean isMultiConnectionAction() {
        return false;
    }

    public static class NotConnectedOrNotLoggedInException extends RuntimeException {
    }
}
