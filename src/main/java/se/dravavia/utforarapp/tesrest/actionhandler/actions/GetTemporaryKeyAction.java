/*
 * Requests a temporary key. The caller's TemporaryKeySentData is stored and later handed whole to
 * TesService.getTemporaryKey, together with the token and the department guid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.gettemporarykey.TemporaryKeySentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches a temporary key for one lock at a given lock time.
 */
public class GetTemporaryKeyAction extends BaseAction<TBDNDto> {
    /**
     * Kept by reference, not copied. Any change the caller makes to this object before
     * createObservable runs is what gets sent.
     */
    private TemporaryKeySentData mTemporaryKeySentData;

    public void setTemporaryKeySentData(TemporaryKeySentData temporaryKeySentData) {
        mTemporaryKeySentData = temporaryKeySentData;
    }

    @Override
    public Observable<TBDNDto> createObservable(String token, TesService tesService) {
        return tesService.getTemporaryKey(token, getDepartmentGuid(), mTemporaryKeySentData);
    }
}
