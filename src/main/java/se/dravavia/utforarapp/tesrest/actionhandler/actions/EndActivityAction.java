/*
 * Ends an activity instance by posting EndActivitySentData, taking the path id from the request's
 * own instanceId field. setEndActivitySentData must run first, because createObservable reads the
 * stored request directly.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class EndActivityAction extends PersistableAction<ResponseBody, EndActivitySentData> {
    public void setEndActivitySentData(EndActivitySentData endActivitySentData) {
        mRequest = endActivitySentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.endActivity(token, getDepartmentGuid(), mRequest.instanceId, mRequest);
    }
}
