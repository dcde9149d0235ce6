package se.dravavia.android.acelock.types;

/**
 * Battery state reported by the lock; the ordinal is the code on the wire.
 */
public enum AceBatteryState {
    GOOD, LOW, WARN, BAD
}
