package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Sends the edited data of a visit. The visit id used in the call comes from the request.
 */
public class UpdateVisitAction extends PersistableAction<ResponseBody, UpdateVisitSentData> {
    public void setUpdateVisitData(UpdateVisitSentData updateVisitSentData) {
        mRequest = updateVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.updateVisit(token, getDepartmentGuid(), mRequest.id, mRequest);
    }
}
