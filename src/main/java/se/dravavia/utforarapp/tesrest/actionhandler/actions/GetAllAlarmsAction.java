/*
 * Fetches the current department's alarms as AdminAlarmDto entries. Unlike GetAlarmsAction, it
 * does not override getConnections, so no uuid filter is added here.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetAllAlarmsAction extends Dm80Action<List<AdminAlarmDto>> {


    @Override
    public Observable<List<AdminAlarmDto>> createObservable(String token, TesService tesService) {
        return tesService.getAllAlarms(token, getDepartmentGuid());
    }
}
