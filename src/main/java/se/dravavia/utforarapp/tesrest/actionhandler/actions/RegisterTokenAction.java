/*
 * Registers a push token by passing the stored RegisterTokenSentData, with the token and the
 * department guid, to TesService.registerToken. isMultiConnectionAction returns true, marking it
 * for the base class's multi-connection handling.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers the push token on every connection, so that each server can reach the phone.
 */
public class RegisterTokenAction extends BaseAction<ResponseBody> {
    /**
     * Null until setRegisterTokenSentData is called, and sent as null if the action runs first.
     */
    private RegisterTokenSentData mRegisterTokenSentData;

    public void setRegisterTokenSentData(RegisterTokenSentData registerTokenSentData) {
        mRegisterTokenSentData = registerTokenSentData;
    }

    /**
     * The token parameter is the session token used for the call, not the push token, which is
     * inside mRegisterTokenSentData.
     */
    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.registerToken(token, getDepartmentGuid(), mRegisterTokenSentData);
    }

    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}
