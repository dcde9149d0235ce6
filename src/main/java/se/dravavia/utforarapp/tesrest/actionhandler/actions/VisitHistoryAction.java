/*
 * Fetches the visit history list from TesService. It holds no request of its own, so
 * createObservable needs only the token and getDepartmentGuid(), and the action's result type is
 * the list itself.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the user's visit history in the current department.
 */
public class VisitHistoryAction extends BaseAction<List<VisitReceivedData>> {
    @Override
    public Observable<List<VisitReceivedData>> createObservable(String token, TesService tesService) {
        return tesService.visitHistory(token, getDepartmentGuid());
    }
}
