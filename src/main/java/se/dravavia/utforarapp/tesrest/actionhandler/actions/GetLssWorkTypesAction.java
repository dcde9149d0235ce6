/*
 * Requests the LSS work type list. createObservable forwards the token and the inherited
 * department guid to TesService.getLssWorkTypes and returns that Observable as is.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypesListDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the LSS work type list for the current department.
 */
public class GetLssWorkTypesAction extends BaseAction<LssWorkTypesListDto> {
    @Override
    public Observable<LssWorkTypesListDto> createObservable(String token, TesService tesService) {
        return tesService.getLssWorkTypes(token, getDepartmentGuid());
    }
}
