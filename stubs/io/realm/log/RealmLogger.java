// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm.log;

public interface RealmLogger {
    void log(int level, String tag, Throwable throwable, String message);
}
