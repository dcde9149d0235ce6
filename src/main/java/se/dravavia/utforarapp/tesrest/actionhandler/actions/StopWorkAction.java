/*
 * Stops a work shift through TesService. setStopWorkSentData stores the request as mRequest, and
 * createObservable later sends it with the given token and getDepartmentGuid(). The setter has to
 * be called before createObservable, which only reads mRequest.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Stops a work shift.
 */
public class StopWorkAction extends PersistableAction<ResponseBody, StopWorkSentData> {
    public void setStopWorkSentData(StopWorkSentData stopWorkSentData) {
        mRequest = stopWorkSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.stopWork(token, getDepartmentGuid(), mRequest);
    }
}
