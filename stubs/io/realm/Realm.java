// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import android.content.Context;

import io.realm.log.RealmLog;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open Realm: a handle on the in-memory store of its configuration's name, which every Realm opened on that name
 * in this process shares. Objects are kept only in memory. A write transaction holds the store's write lock, so
 * writers on other threads wait; cancelTransaction ends it without undoing changes already made.
 */
public class Realm implements Closeable {
    private final RealmStore mStore;
    private boolean mClosed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        mStore = store;
    }

    /** There is no native library or file to set up. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.named(configuration.getRealmFileName()));
    }

    /** Empties the store; objects taken from it are no longer valid. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore.named(configuration.getRealmFileName()).clear();
        RealmLog.info("Deleted realm " + configuration.getRealmFileName());
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> modelClass) {
        return new RealmQuery<>(mStore, () -> mStore.table(modelClass));
    }

    public void beginTransaction() {
        mStore.writeLock.lock();
    }

    /** Ends the transaction; then the listeners whose objects or results changed are called. */
    public void commitTransaction() {
        mStore.commit();
    }

    public void cancelTransaction() {
        mStore.cancel();
    }

    public boolean isInTransaction() {
        return mStore.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E object, boolean update) {
        return (E) mStore.copyIn(object, update, new IdentityHashMap<>());
    }

    /** Stores a copy of the object and of the objects it links to; a taken primary key fails. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyIn(object, false));
        }
        return stored;
    }

    /** As copyToRealm, but an object whose primary key is taken updates the stored one, which is returned. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyIn(object, true));
        }
        return stored;
    }

    /** A detached deep copy, which later changes to the stored object do not reach. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        return (E) RealmStore.detach(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) RealmStore.detach(object, done));
        }
        return copies;
    }

    public <E extends RealmModel> E createObject(Class<E> modelClass) {
        return mStore.create(modelClass, null);
    }

    public <E extends RealmModel> E createObject(Class<E> modelClass, Object primaryKeyValue) {
        return mStore.create(modelClass, primaryKeyValue);
    }

    public void delete(Class<? extends RealmModel> modelClass) {
        mStore.delete(mStore.table(modelClass));
    }

    /** This stand-in keeps no listeners on the Realm itself; those on results and objects stay. */
    public void removeAllChangeListeners() {
    }

    @Override
    public void close() {
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }
}
