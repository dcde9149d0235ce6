/*
 * Sends an acceptance for one alarm to the TES service and sends it only over connections whose
 * uuid matches the stored device uuid. setAcceptAlarmData must be called before getConnections or
 * createObservable, because both read the fields it fills. The timeout is a fixed 20 seconds in
 * PNC mode. Otherwise it falls back to the Dm80Action rule of 3 seconds for one connection or 10
 * for several.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class AcceptAlarmAction extends Dm80Action<AlarmAcceptDto> {
    boolean mIsPncMode;
    AlarmStatusSentData mAlarmStatusSentData;
    String mAlarmId;
    String mDm80uuid;

    public void setAcceptAlarmData(String alarmId, AlarmStatusSentData alarmStatusSentData, String dm80uuid, Boolean isPNCMode) {
        mAlarmStatusSentData = alarmStatusSentData;
        mAlarmId = alarmId;
        mDm80uuid = dm80uuid;
        // isPNCMode is a Boolean unboxed into a primitive field, so passing null throws a
        // NullPointerException here.
        mIsPncMode = isPNCMode;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mDm80uuid);
    }

    @Override
    public Observable<AlarmAcceptDto> createObservable(String token, TesService tesService) {
        return tesService.acceptAlarm(token, getDepartmentGuid(), mAlarmId, mAlarmStatusSentData);
    }

    @Override
    protected long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        // PNC mode wins over the connection count: with several connections this returns 20 rather
        // than 10.
        if (mIsPncMode) {
            return 20;
        }
        return super.getActionTimeoutInSeconds(hasMultipleConnections);
    }
}
