/*
 * Submits visit approvals for the current department and returns the server's
 * ApproveVisitReceivedData. The stored request is passed unchanged as the call body.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class ApproveVisitsAction extends PersistableAction<ApproveVisitReceivedData, ApproveVisitSentData> {

    @Override
    public Observable<ApproveVisitReceivedData> createObservable(String token, TesService tesService) {
        return tesService.approveVisits(token, getDepartmentGuid(), mRequest);
    }

    /**
     * Must run before createObservable; until then mRequest holds nothing from this class.
     */
    public void setApproveVisitSentData(ApproveVisitSentData approveVisitSentData) {
        mRequest = approveVisitSentData;
    }
}
