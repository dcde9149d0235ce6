/*
 * Reports to the TES service that the call for an alarm has ended. setCallEndedData stamps the
 * alarm id onto the given request, and createObservable reads it back from there for the path, so
 * the id and the body always agree.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class CallEndedAction extends PersistableAction<ResponseBody, AlarmStatusSentData> {

    public void setCallEndedData(String alarmId, AlarmStatusSentData alarmStatusSentData) {
        mRequest = alarmStatusSentData;
        mRequest.alarmId = alarmId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.callEnded(token, getDepartmentGuid(), mRequest.alarmId, mRequest);
    }
}
