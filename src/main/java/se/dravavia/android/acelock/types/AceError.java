package se.dravavia.android.acelock.types;

/**
 * Why a connection to a lock failed before it was ready for commands.
 */
public enum AceError {
    SERVICE_NOT_FOUND, AUTH_INVALID_KEY, AUTH_EXPIRED_KEY, AUTH_FAILED
}
