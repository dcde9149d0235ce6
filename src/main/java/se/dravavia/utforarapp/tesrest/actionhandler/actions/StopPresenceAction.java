/*
 * Stops a presence through TesService. setStopPresenceSentData stores the StopPresenceSentData as
 * mRequest, and createObservable later sends it with the given token and getDepartmentGuid(). The
 * setter has to run first, because createObservable only reads mRequest.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Stops a presence at a person.
 */
public class StopPresenceAction extends PersistableAction<ResponseBody, StopPresenceSentData> {
    public void setStopPresenceSentData(StopPresenceSentData stopPresenceSentData) {
        mRequest = stopPresenceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.stopPresence(token, getDepartmentGuid(), mRequest);
    }
}
