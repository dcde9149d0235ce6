/*
 * Ends an alarm by sending AlarmSentData, and sends it only over connections whose uuid matches
 * the device uuid. setAlarmSentData writes the alarm id and uuid into the object it is given, and
 * that object becomes the request. Both getConnections and createObservable read these values back
 * from it, so the setter must be called first.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class EndAlarmAction extends PersistableAction<ResponseBody, AlarmSentData> {

    /**
     * alarmSentData must be non-null. The caller's instance is changed in place rather than
     * copied.
     */
    public void setAlarmSentData(AlarmSentData alarmSentData, String alarmId, String dm80uuid) {
        mRequest = alarmSentData;
        mRequest.mAlarmId = alarmId;
        mRequest.dm80uuid = dm80uuid;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mRequest.dm80uuid);
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.endAlarm(token, getDepartmentGuid(), mRequest.mAlarmId, mRequest);
    }
}
