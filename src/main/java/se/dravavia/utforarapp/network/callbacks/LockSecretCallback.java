/*
 * Receives a lock secret, with a flag telling whether it is new, or a failure.
 */
package se.dravavia.utforarapp.network.callbacks;

public interface LockSecretCallback {
    void onSecretReceived(boolean isNewSecret, String secret);

    void onFail();
}
