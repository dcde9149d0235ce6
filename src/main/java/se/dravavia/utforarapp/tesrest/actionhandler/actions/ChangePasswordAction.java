/*
 * Sends a password change with the stored ChangePasswordSentData. Unlike the department-scoped
 * actions beside it, the call passes only the token and the request, so no department guid is
 * used.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class ChangePasswordAction extends PersistableAction<ResponseBody, ChangePasswordSentData> {

    public void setChangePasswordSentData(ChangePasswordSentData changePasswordSentData) {
        mRequest = changePasswordSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.changePassword(token, mRequest);
    }

}
