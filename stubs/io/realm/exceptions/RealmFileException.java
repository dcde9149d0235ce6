// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm.exceptions;

/** A Realm could not be opened. */
public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
