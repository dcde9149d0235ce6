/*
 * Reports a forwarded alarm. It extends Dm80Action rather than PersistableAction, storing the
 * alarm id and the forward data in its own fields and passing them with the token and the
 * department guid to TesService.reportForwardAlarm.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Forwards an alarm to another receiver. It uses the Dm80Action timeouts, like accepting one.
 */
public class ReportForwardAlarmAction extends Dm80Action<ResponseBody> {
    /**
     * Set through setAlarmId, independently of the forward data. Either one left unset is sent as
     * null.
     */
    private String mAlarmId;
    private AlarmForwardDto mForwardData;

    public void setAlarmId(String alarmId) {
        mAlarmId = alarmId;
    }

    public void setForwardData(AlarmForwardDto forwardData) {
        mForwardData = forwardData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.reportForwardAlarm(token, getDepartmentGuid(), mAlarmId, mForwardData);
    }
}
