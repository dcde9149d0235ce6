package se.dravavia.utforarapp.tesrest.actionhandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava2.HttpException;

import se.dravavia.utforarapp.tesrest.AlarmConnectionMonitor;
import se.dravavia.utforarapp.tesrest.NoConnectionsException;
import se.dravavia.utforarapp.tesrest.Preconditions;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.persistence.ActionPersister;

import timber.log.Timber;

/**
 * Class that executes {@link BaseAction}s on the {@link ServerHandler}.
 */
public class ActionExecutor {
    private final ActionQueue mActionQueue;
    private final ServerHandler mServerHandler;
    private final AlarmConnectionMonitor mAlarmConnectionMonitor;
    private FlowableEmitter<Object> mFlowableEmitter;
    private Disposable mExecutorSubscription;

    public ActionExecutor(ServerHandler serverHandler, ActionPersister actionPersister, AlarmConnectionMonitor alarmConnectionMonitor) {
        Preconditions.notNull(serverHandler, "serverHandler");
        Preconditions.notNull(actionPersister, "actionPersister");
        Preconditions.notNull(alarmConnectionMonitor, "alarmConnectionMonitor");
        mActionQueue = new ActionQueue(actionPersister);
        mServerHandler = serverHandler;
        mAlarmConnectionMonitor = alarmConnectionMonitor;
    }

    /**
     * Returns a flowable that starts executing queued actions when subscribed
     */
    public Flowable asFlowable() {
        return Flowable.create(subscriber -> {
            // Only one subscriber at a time. Subscribing again before stop() fails this
            // precondition.
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");
            mFlowableEmitter = subscriber;

            // Queued actions are executed one at a time on io threads. Each execution's result
            // arrives later, through ExecutionSubscriber.
            mExecutorSubscription = mActionQueue.asFlowable()
                    .onBackpressureBuffer()
                    .observeOn(Schedulers.io())
                    .subscribe(this::executeAction);
            subscriber.setCancellable(mExecutorSubscription::dispose);
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Add an action to the queue
     *
     * @param action action to add
     */
    public void add(BaseAction action) {
        mActionQueue.add(action);
    }

    /**
     * Execute the given action on the {@link ServerHandler}
     *
     * @param nextAction the action to execute
     * @param <T>        the {@link T} the action handles
     */
    private <T> void executeAction(BaseAction<T> nextAction) {
        // Exceptions thrown synchronously by execute() take the same path as asynchronous
        // failures.
        try {
            nextAction.execute(mServerHandler)
                    .subscribe(new ExecutionSubscriber(nextAction));
            Timber.v("Started execution of action: " + nextAction);
        } catch (Exception ex) {
            actionExecutionError(nextAction, ex);
        }
    }

    /**
     * Function that is called when execution of an action fails.
     *
     * @param action    the action that failed
     * @param throwable the cause of the failure
     */
    private synchronized void actionExecutionError(BaseAction action, Throwable throwable) {
        Timber.e("Failed executing action: %s, Reason: %s", action, throwable);

        // Errors that arrive after stop() or cancellation are only logged. The action is neither
        // finished nor marked failed.
        if (mFlowableEmitter == null) {
            return;
        }

        if (mFlowableEmitter.isCancelled()) {
            return;
        }


        // Going offline ends the whole executor stream. The action keeps its persisted state and
        // is not marked failed.
        if (throwable instanceof NoConnectionsException) {
            //If no connections are available (i.e offline mode) rethrow the error
            mFlowableEmitter.onError(throwable);
            return;
        }

        if (throwable instanceof HttpException) {
            //If exception is a HTTP exception handle it
            int errorCode = ((HttpException) throwable).code();
            Timber.e("Got HttpException with code: %s", errorCode);
            if (handleHttpException(action, errorCode)) {
                return;
            }
        } else if (throwable instanceof CompositeException) {
            //If exception is a collection of exceptions and all of them are the same HTTP exception handle it
            List<Integer> errors = Observable.fromIterable(((CompositeException) throwable).getExceptions())
                    .map(e -> e instanceof HttpException ? ((HttpException) e).code() : -1)
                    .distinct()
                    .toList()
                    .blockingGet();

            if (errors.size() == 1) {
                Timber.e("All HttpExceptions have code: %s when executing: %s", errors.get(0), action);
                if (handleHttpException(action, errors.get(0))) {
                    return;
                }
            }
        }

        //Default action is to mark the action as failed, and let it be restored at a later stage
        mActionQueue.failed(action);
    }

    /**
     * Perform specific actions for specific http error codes
     *
     * @param action    the action that got the exception
     * @param errorCode the http error code
     * @return true if handled
     */
    private boolean handleHttpException(BaseAction action, int errorCode) {
        // These codes remove the action from persistence, so it is never restored. The server
        // answered, so the connection counts as working.
        switch (errorCode) {
            case 409://Created / Exists
            case 410://Deleted
                //Consider as handled
                mActionQueue.finished(action);
                mAlarmConnectionMonitor.connectionSuccess();
                return true;
            case 400://Invalid data
            case 501://Invalid data for enum
                //treat like a handled action
                mActionQueue.finished(action);
                mAlarmConnectionMonitor.connectionSuccess();
                return true;
            // Returns false, so the action is also marked failed and can be restored later.
            case 401://Unauthorized
                if (mFlowableEmitter != null) {
                    mFlowableEmitter.onError(new SessionExpired());
                }
                return false;
            default:
                break;
        }

        return false;
    }

    /**
     * Stops the executor
     */
    public synchronized void stop() {
        // Calling stop() twice fails this precondition. The queue subscription is disposed before
        // completing, so no further actions start.
        Preconditions.notNull(mFlowableEmitter, "Already stopped; Subscriber");
        Timber.d("Stopping ActionExecutor!");

        mExecutorSubscription.dispose();
        mExecutorSubscription = null;
        mFlowableEmitter.onComplete();
        mFlowableEmitter = null;
    }

    /**
     * Restores all failed actions, not a blocking method.
     */
    public void restoreFailed() {
        mActionQueue.restoreFailed();
    }

    /**
     * On success the action is removed from the queue. On error it goes through
     * actionExecutionError. An empty result calls neither, so the action's persisted state is left
     * unchanged.
     */
    private class ExecutionSubscriber<T> implements MaybeObserver<T> {
        private BaseAction<T> mAction;

        private ExecutionSubscriber(BaseAction<T> action) {
            mAction = action;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onSuccess(T t) {
            Timber.v("Success executing action: " + mAction);
            mActionQueue.finished(mAction);
            mAlarmConnectionMonitor.connectionSuccess();
        }

        @Override
        public void onError(Throwable throwable) {
            actionExecutionError(mAction, throwable);
        }

        @Override
        public void onComplete() {
        }
    }
}
