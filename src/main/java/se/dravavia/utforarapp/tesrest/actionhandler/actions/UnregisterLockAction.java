/*
 * Unregisters a lock through TesService. setUnregisterLockSentData stores the request as mRequest,
 * and createObservable sends it with the token and getDepartmentGuid().
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UnregisterLockSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Unregisters a lock. The lock's address goes in the call, not in the body.
 */
public class UnregisterLockAction extends PersistableAction<ResponseBody, UnregisterLockSentData> {
    public void setUnregisterLockSentData(UnregisterLockSentData unregisterLockSentData) {
        mRequest = unregisterLockSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // mRequest is dereferenced here for deviceAddress as well as passed as the body, so a null
        // request fails at this line with a NullPointerException before any call is built.
        return tesService.unregisterLock(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }
}
