// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

/** Marks a model class whose objects a Realm can store. */
public interface RealmModel {
}
