package se.dravavia.utforarapp.tesrest.tes;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;

/**
 * Gets the alarms a scheduled ping of a DM80 answered with.
 */
public interface SchedulePingListener {
    void gotResponse(List<? extends AlarmDto> alarms, String dm80Uuid);
}
