package se.dravavia.utforarapp.managers.lock.configuration;

import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;

/**
 * Should be implemented by objects that require knowledge about the BT login result.
 */
public interface BtLoginCommandCallback {
    /**
     * Only onTBDNReceived and onFail carry a value; onSuccess and onIgnoreResult take no
     * arguments.
     */
    void onTBDNReceived(TBDN tbdn);
    void onSuccess();
    void onIgnoreResult();
    /**
     * Called on failed login. The given code will give an indication of the cause.
     * @param failCode The code indicating the cause of the failure.
     */
    void onFail(LockActionFailCode failCode);
}
