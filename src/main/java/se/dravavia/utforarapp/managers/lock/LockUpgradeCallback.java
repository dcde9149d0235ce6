/*
 * Reports lock upgrade events: connection, transfer progress, success and failure.
 */
package se.dravavia.utforarapp.managers.lock;

public interface LockUpgradeCallback {

    void onConnected();

    void onTransferProgress(int progress);

    void onSuccess();

    void onFail();
}
