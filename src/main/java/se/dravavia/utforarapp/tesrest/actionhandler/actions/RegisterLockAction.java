/*
 * Registers a lock. The RegisterLockSentData stored in the inherited mRequest supplies both the
 * device address argument and the body object passed to TesService.registerLock.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers a lock. The lock's address goes in the call, not in the body.
 */
public class RegisterLockAction extends PersistableAction<ResponseBody, RegisterLockSentData> {
    /**
     * Needs a non-null object before createObservable, because that method reads
     * mRequest.deviceAddress directly.
     */
    public void setRegisterLockSentData(RegisterLockSentData registerLockSentData) {
        mRequest = registerLockSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.registerLock(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }
}
