/*
 * Requests the schedule. createObservable passes the token and the inherited department guid to
 * TesService.getSchedule and returns its Observable as is.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the user's schedule in the current department.
 */
public class GetScheduleAction extends BaseAction<PersonnelSchedule> {
    @Override
    public Observable<PersonnelSchedule> createObservable(String token, TesService tesService) {
        // The guid comes from the base class at call time, so it is the department current when
        // the action runs.
        return tesService.getSchedule(token, getDepartmentGuid());
    }
}
