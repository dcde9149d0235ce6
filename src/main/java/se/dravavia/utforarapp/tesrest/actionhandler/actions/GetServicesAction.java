/*
 * Requests the services list. The token and the department guid from the base class go to
 * TesService.getServices, and its Observable is returned without change.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the services of the current department.
 */
public class GetServicesAction extends BaseAction<ServicesReceivedData> {
    @Override
    public Observable<ServicesReceivedData> createObservable(String token, TesService tesService) {
        return tesService.getServices(token, getDepartmentGuid());
    }
}
