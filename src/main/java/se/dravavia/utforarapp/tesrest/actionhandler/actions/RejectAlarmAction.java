package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

/**
 * Rejects an alarm on the connections chosen by the dm80uuid stored in the request. The alarm id
 * and target uuid travel inside the request object, as for the acknowledgement.
 */
public class RejectAlarmAction extends PersistableAction<ResponseBody, AlarmStatusSentData> {

    /**
     * This writes alarmId and dm80uuid into the caller's object, which must not be null.
     */
    public void setRejectAlarmData(String alarmId, AlarmStatusSentData alarmStatusSentData, String dm80uuid) {
        mRequest = alarmStatusSentData;
        mRequest.alarmId = alarmId;
        mRequest.dm80uuid = dm80uuid;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mRequest.dm80uuid);
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.rejectAlarm(token, getDepartmentGuid(), mRequest.alarmId, mRequest);
    }
}
