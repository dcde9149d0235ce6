// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The loggers that get the messages at or above the level set (levels as android.util.Log priorities). */
public final class RealmLog {
    private static final String TAG = "REALM_JAVA";
    private static final List<RealmLogger> LOGGERS = new CopyOnWriteArrayList<>();
    private static volatile int sLevel = 4;

    private RealmLog() {
    }

    public static void add(RealmLogger logger) {
        LOGGERS.add(logger);
    }

    public static void clear() {
        LOGGERS.clear();
    }

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void info(String message) {
        if (sLevel <= 4) {
            for (RealmLogger logger : LOGGERS) {
                logger.log(4, TAG, null, message);
            }
        }
    }
}
