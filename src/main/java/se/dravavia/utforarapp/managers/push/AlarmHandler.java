/*
 * Contract for handling a batch of pushed alarm DTOs tagged with a dm80uuid, and for starting an
 * alarm's forward timer.
 */
package se.dravavia.utforarapp.managers.push;

import java.util.List;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;

public interface AlarmHandler {

    void newAlarmsReceived(List<? extends AlarmDto> alarms, String dm80uuid);

    void revokeForwardAlarmTimer(Alarm alarm);
}
