// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import java.util.List;

/** A list of model objects that can be queried further. */
public interface OrderedRealmCollection<E> extends List<E> {
    RealmQuery<E> where();
}
