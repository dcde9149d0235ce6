/*
 * Reports a lock event through TesService.lockEvent. The request object is stored in the inherited
 * mRequest and read again when the call is built.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Reports a lock event. The lock's address goes in the call, not in the body.
 */
public class LockEventAction extends PersistableAction<ResponseBody, LockEventSentData> {
    /**
     * Must be called with a non-null object before createObservable, which dereferences mRequest
     * to read deviceAddress.
     */
    public void setLockEventSentData(LockEventSentData lockEventSentData) {
        mRequest = lockEventSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // deviceAddress is sent as its own argument, and the same object is also passed whole.
        return tesService.lockEvent(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }
}
