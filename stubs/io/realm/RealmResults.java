// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The live, read-only result of a query: it is evaluated again when its store has changed since, as this thread
 * sees it. An iterator walks the objects as they were when it was made, so deleting while iterating is safe.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore mStore;
    private final Supplier<List<E>> mQuery;
    private List<E> mData;
    private long mVersion;

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        mStore = store;
        mQuery = query;
    }

    private List<E> data() {
        long version = mStore == null ? 0 : mStore.visibleVersion();
        if (mData == null || version != mVersion) {
            mData = mQuery.get();
            mVersion = version;
        }
        return mData;
    }

    @Override
    public E get(int location) {
        return data().get(location);
    }

    @Override
    public int size() {
        return data().size();
    }

    @Override
    public Iterator<E> iterator() {
        return data().iterator();
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(mStore, () -> new ArrayList<>(data()));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().findAllSorted(fieldName);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().findAllSorted(fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        if (mStore == null || isEmpty()) {
            return false;
        }
        mStore.delete(new ArrayList<>(data()));
        return true;
    }

    /** Queries here run at once, so results are always loaded. */
    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    /** Calls the listener after each commit that changed these results or the fields of their objects. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (mStore != null) {
            mStore.watch(this, listener, this::state, () -> listener.onChange(this));
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (mStore != null) {
            mStore.unwatch(this, listener);
        }
    }

    private Object state() {
        List<Object> state = new ArrayList<>();
        for (E object : data()) {
            state.add(RealmStore.state(object));
        }
        return state;
    }

    /** Emits these results now and again after each commit that changed them. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = emitter::onNext;
            emitter.onNext(this);
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
        }, BackpressureStrategy.LATEST);
    }
}
