package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Undoes the start of a visit. The visit id used in the call comes from the request.
 */
public class UndoAction extends PersistableAction<ResponseBody, StartVisitSentData> {
    public void setVisit(StartVisitSentData startVisitSentData) {
        mRequest = startVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.undo(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}
