// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

/**
 * A list field of a model. The list of a stored object is managed: an unmanaged object added to it is stored first
 * (updating the stored one with the same primary key).
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    transient RealmStore store;

    public RealmList() {
    }

    @SuppressWarnings("unchecked")
    private E managed(E element) {
        return store == null ? element : (E) store.copyIn(element, true, new IdentityHashMap<>());
    }

    @Override
    public boolean add(E element) {
        return super.add(managed(element));
    }

    @Override
    public void add(int index, E element) {
        super.add(index, managed(element));
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, managed(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return !elements.isEmpty();
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> new ArrayList<>(this));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().findAllSorted(fieldName);
    }

    /** Deletes the elements from the Realm, which also empties this list. */
    public boolean deleteAllFromRealm() {
        if (store != null) {
            store.delete(new ArrayList<>(this));
        }
        clear();
        return true;
    }
}
