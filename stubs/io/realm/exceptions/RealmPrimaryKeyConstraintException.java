// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm.exceptions;

/** An object with the same primary key is already stored. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
