/*
 * Requests the person list. createObservable passes the token and the department guid from the
 * base class to TesService.getPersonInfo and returns its Observable.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the persons of the current department.
 */
public class GetPersonInfoAction extends BaseAction<List<PersonDto>> {
    @Override
    public Observable<List<PersonDto>> createObservable(String token, TesService tesService) {
        // No filtering or mapping is done here, so the list arrives exactly as TesService delivers
        // it.
        return tesService.getPersonInfo(token, getDepartmentGuid());
    }
}
