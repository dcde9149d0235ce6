package se.dravavia.android.acelock.types;

/**
 * Mode a lock advertises.
 */
public enum AceState {
    UNKNOWN, NORMAL, ADMIN, UPGRADE
}
