/*
 * Sends a lock-info request. createObservable passes the caller's token and the inherited
 * department guid to TesService.getLockInfo and returns its Observable unchanged.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the locks of the current department.
 */
public class GetLockInfoAction extends BaseAction<LockInfoReceivedData> {
    /**
     * The department guid is read at call time, so it is whatever the base class holds at that
     * moment.
     */
    @Override
    public Observable<LockInfoReceivedData> createObservable(String token, TesService tesService) {
        return tesService.getLockInfo(token, getDepartmentGuid());
    }
}
