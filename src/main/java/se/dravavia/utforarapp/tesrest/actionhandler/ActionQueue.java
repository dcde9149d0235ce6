package se.dravavia.utforarapp.tesrest.actionhandler;

import android.util.Pair;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.concurrent.TimeUnit;

import se.dravavia.utforarapp.tesrest.Preconditions;
import se.dravavia.utforarapp.tesrest.persistence.ActionPersister;

import timber.log.Timber;

/**
 * Used to store restorable actions, and to return them when requested with {@link #asFlowable()}
 */
public class ActionQueue {
    private final ActionPersister mActionPersister;
    private FlowableEmitter<? super BaseAction> mFlowableEmitter;

    public ActionQueue(ActionPersister actionPersister) {
        Preconditions.notNull(actionPersister, "actionPersister");
        mActionPersister = actionPersister;
    }

    /**
     * Adds an action and persists it if necessary
     *
     * @param action action to add
     */
    public synchronized void add(BaseAction action) {
        Timber.v("Added action: " + action);
        if (action instanceof PersistableAction) {
            Timber.v("Persisting action: " + action);
            // The action is persisted before it is emitted, so it is stored even if execution
            // never completes.
            mActionPersister.addAction((PersistableAction) action);
        }

        // Requires a subscriber from asFlowable(), because the emitter is only set there.
        mFlowableEmitter.onNext(action);
    }

    /**
     * Returns a Flowable that monitors current and future
     * actions in a queue
     */
    public Flowable<BaseAction> asFlowable() {
        return Flowable.create(subscriber -> {
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");
            mFlowableEmitter = subscriber;
            //Load all persisted actions
            Flowable.fromIterable(mActionPersister.getPersistedActions())
                    .doOnNext(mFlowableEmitter::onNext)
                    .subscribe();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Method that is called when an action has finished. Persistable actions are removed
     * from persistence here.
     *
     * @param action the action to mark as finished.
     */
    public synchronized void finished(BaseAction action) {
        if (action instanceof PersistableAction) {
            mActionPersister.removeAction(action.getId());
        }
    }

    /**
     * Marks an action as failed in persistence, so that it can be restored later.
     *
     * @param action the action to mark as failed.
     */
    public synchronized void failed(BaseAction action) {
        if (action instanceof PersistableAction) {
            mActionPersister.failedAction(action.getId());
        }
    }

    /**
     * Restoring failed action that are sent out at intervals
     */
    public synchronized void restoreFailed() {
        // Without a subscriber there is nowhere to emit restored actions.
        if (mFlowableEmitter == null) {
            return;
        }

        // Restored actions are emitted one per second after a 5 second delay. Three actions go out
        // at 5 s, 6 s and 7 s.
        Flowable.fromIterable(mActionPersister.restoreFailedActions())
                .zipWith(Flowable.interval(5, 1, TimeUnit.SECONDS), Pair::new)
                .doOnNext(p -> mFlowableEmitter.onNext(p.first))
                .doOnError(t -> Timber.e("Failed to restore failed actions"))
                .subscribe();
    }
}
