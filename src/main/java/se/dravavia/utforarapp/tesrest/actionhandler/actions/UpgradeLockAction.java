package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UpgradeLockSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Reports the result of a lock firmware upgrade. The lock's address goes in the call, not in the body.
 */
public class UpgradeLockAction extends PersistableAction<ResponseBody, UpgradeLockSentData> {
    public void setUpgradeLockSentData(UpgradeLockSentData upgradeLockSentData) {
        mRequest = upgradeLockSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.upgradeLock(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }
}
