/*
 * Requests relay data for a person. The stored person id is sent along with the token and the
 * department guid to TesService.getRelay.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the relay left for the performers of one person.
 */
public class GetRelayAction extends BaseAction<PerformerRelayDto> {
    /**
     * Filled by setPersonId. It stays null, and is sent as null, if createObservable runs before
     * the setter.
     */
    private String mPersonId;

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    @Override
    public Observable<PerformerRelayDto> createObservable(String token, TesService tesService) {
        return tesService.getRelay(token, getDepartmentGuid(), mPersonId);
    }
}
