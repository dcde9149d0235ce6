/*
 * Cancels a visit by sending NonFinishedVisitSentData, taking the visit id for the call from the
 * request's own visitID field. The data must be set before createObservable runs, because reading
 * visitID from a null request throws a NullPointerException.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class CancelVisitAction extends PersistableAction<ResponseBody, NonFinishedVisitSentData> {

    public CancelVisitAction() {
    }

    public void setNonFinishedVisitSentData(NonFinishedVisitSentData nonFinishedVisitSentData) {
        mRequest = nonFinishedVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.cancelVisit(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}
