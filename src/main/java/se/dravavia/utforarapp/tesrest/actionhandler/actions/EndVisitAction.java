/*
 * Ends a visit by sending EndVisitSentData, with the visit id for the path taken from the
 * request's visitID field. The setter must be called before createObservable, which reads the
 * stored request.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class EndVisitAction extends PersistableAction<ResponseBody, EndVisitSentData> {
    public void setEndVisitSentData(EndVisitSentData endVisitSentData) {
        mRequest = endVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.endVisit(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}
