/*
 * Requests the visit name list. createObservable forwards the token and the inherited department
 * guid to TesService.getVisitNames unchanged.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the visit name list for the current department.
 */
public class GetVisitNamesAction extends BaseAction<ListItemsDto> {
    @Override
    public Observable<ListItemsDto> createObservable(String token, TesService tesService) {
        return tesService.getVisitNames(token, getDepartmentGuid());
    }
}
