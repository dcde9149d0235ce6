// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): keeps in memory what it is given.
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    // Like Crashlytics, only the newest 64 kB of log lines are kept.
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> mKeys = new LinkedHashMap<>();
    private final Deque<String> mLogs = new ArrayDeque<>();
    private int mLogChars;
    private final List<Throwable> mExceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        mKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public synchronized void log(String message) {
        mLogs.addLast(message);
        mLogChars += message.length();
        while (mLogChars > MAX_LOG_CHARS && mLogs.size() > 1) {
            mLogChars -= mLogs.removeFirst().length();
        }
    }

    public synchronized void recordException(Throwable throwable) {
        mExceptions.add(throwable);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(mKeys);
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(mLogs);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(mExceptions);
    }
}
