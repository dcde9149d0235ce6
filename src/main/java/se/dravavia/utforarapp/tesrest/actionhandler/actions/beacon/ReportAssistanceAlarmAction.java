package se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.utforarapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Calls for assistance. A failure goes back to the caller, which tells the user, so it uses the
 * short Dm80Action timeouts and is not kept.
 */
public class ReportAssistanceAlarmAction extends Dm80Action<ResponseBody> {
    private AssistanceAlarmWithBeaconDto mAssistance;

    public void setAssistance(AssistanceAlarmWithBeaconDto assistance) {
        mAssistance = assistance;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.reportAssistanceAlarm(token, getDepartmentGuid(), mAssistance);
    }
}
