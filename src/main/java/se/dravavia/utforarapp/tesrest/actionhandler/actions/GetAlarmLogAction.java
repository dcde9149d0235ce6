/*
 * Fetches the alarm log entries for the current department. It uses the Dm80Action timeout of 3
 * seconds on one connection or 10 on several.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetAlarmLogAction extends Dm80Action<List<AlarmLogDto>> {

    @Override
    public Observable<List<AlarmLogDto>> createObservable(String token, TesService tesService) {
        return tesService.getAlarmLog(token, getDepartmentGuid());
    }
}
