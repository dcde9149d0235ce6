/*
 * Sends an alarm acknowledgement built on the caller's AlarmStatusSentData, which also carries the
 * alarm id and device uuid. The setter writes into the object it is given, so the caller's
 * instance is changed and becomes this action's request. Retries are set to zero, and the timeout
 * is a flat 3 seconds whatever the connection count.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class AlarmAckAction extends PersistableAction<ResponseBody, AlarmStatusSentData> {

    /**
     * alarmStatusSentData must be non-null, since its fields are written straight away.
     */
    public void setAlarmAckData(String alarmId, AlarmStatusSentData alarmStatusSentData, String dm80uuid) {
        mRequest = alarmStatusSentData;
        mRequest.alarmId = alarmId;
        mRequest.dm80uuid = dm80uuid;
    }

    @Override
    protected int getMaxRetries() {
        return 0;
    }

    @Override
    protected long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        return 3;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        // Routing reads the uuid back from the request, so it matches what setAlarmAckData stored.
        return serverHandler.getConnectionsWithUuid(mRequest.dm80uuid);
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.alarmAck(token, getDepartmentGuid(), mRequest.alarmId, mRequest);
    }
}
