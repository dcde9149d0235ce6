/*
 * Registers an RFID tag. The RegisterRfidSentData set here becomes the inherited mRequest, which
 * is passed with the token and the department guid to TesService.registerRfid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers an RFID tag for a person.
 */
public class RegisterRfidAction extends PersistableAction<ResponseBody, RegisterRfidSentData> {
    /**
     * Each call replaces the previous request. The object is kept by reference, so it is sent as
     * it stands when the call runs.
     */
    public void setRegisterRfidSentData(RegisterRfidSentData registerRfidSentData) {
        mRequest = registerRfidSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.registerRfid(token, getDepartmentGuid(), mRequest);
    }
}
