/*
 * Rejects a visit by passing the stored NonFinishedVisitSentData to TesService.rejectVisit. The
 * visit id argument is read from that same object.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Rejects a visit. The visit id used in the call comes from the request.
 */
public class RejectVisitAction extends PersistableAction<ResponseBody, NonFinishedVisitSentData> {
    /**
     * Must be non-null before createObservable, which reads mRequest.visitID. The object is held
     * by reference.
     */
    public void setNonFinishedVisitSentData(NonFinishedVisitSentData nonFinishedVisitSentData) {
        mRequest = nonFinishedVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // The visit id is sent both as a separate argument and as part of the object passed whole.
        return tesService.rejectVisit(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}
