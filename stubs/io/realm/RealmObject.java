// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Collections;

/** Base of the model classes. A stored object is managed; once deleted (or its Realm deleted) it is no longer valid. */
public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public final void deleteFromRealm() {
        RealmStore store = RealmStore.of(this);
        if (store == null) {
            throw new IllegalStateException("Object is not stored in a Realm, or was deleted");
        }
        store.delete(Collections.singletonList(this));
    }

    public final boolean isManaged() {
        return realmStore != null;
    }

    public final boolean isValid() {
        return realmStore == null || !realmDeleted;
    }

    /** Calls the listener after each commit that changed this object's fields or deleted it. */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (realmStore != null) {
            realmStore.watch(this, listener, () -> RealmStore.state(this), () -> listener.onChange((E) this));
        }
    }

    public final void removeAllChangeListeners() {
        if (realmStore != null) {
            realmStore.unwatch(this, null);
        }
    }

    /** Emits this object now and again after each commit that changed it. */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<E> listener = emitter::onNext;
            emitter.onNext((E) this);
            addChangeListener(listener);
            emitter.setCancellable(() -> {
                if (realmStore != null) {
                    realmStore.unwatch(this, listener);
                }
            });
        }, BackpressureStrategy.LATEST);
    }
}
