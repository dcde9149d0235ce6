/*
 * Receives the outcomes of lock and settings operations routed through LockManager: connection
 * state, success with a short result code, a LockActionFailCode on failure, and configuration and
 * lock-info results.
 */
package se.dravavia.utforarapp.managers.lock;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

public interface LockActionCallback {

    void onSuccess(short resultCode);

    void onConnected();

    void onFail(LockActionFailCode failCode);

    void onDisconnected();

    void onConfigReceived(LockConfiguration lockConfig);

    void onConfigSet(boolean success);

    void onLockInfoReceived(LockInfo lockInfo);

    void onLockOpen();

    void onLockOpenSwUpdate();
}
