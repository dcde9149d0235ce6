/*
 * Starts work. The StartWorkSentData set here becomes the inherited mRequest, which
 * createObservable passes with the token and the department guid to TesService.startWork.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Starts a work shift.
 */
public class StartWorkAction extends PersistableAction<ResponseBody, StartWorkSentData> {
    /**
     * Each call replaces the earlier request, and the object is kept by reference until the call
     * runs.
     */
    public void setStartWorkSentData(StartWorkSentData startWorkSentData) {
        mRequest = startWorkSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.startWork(token, getDepartmentGuid(), mRequest);
    }
}
