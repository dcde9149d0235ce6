package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;

/**
 * Reply to the scheduled ping: the current alarms together with the connection health.
 */
public class SchedulePingDto {
    private List<AlarmDto> alarmsList;
    private CheckConnectionReceivedData healthyInfo;

    public List<AlarmDto> getAlarmsList() {
        return alarmsList;
    }

    public CheckConnectionReceivedData getHealthyInfo() {
        return healthyInfo;
    }
}
