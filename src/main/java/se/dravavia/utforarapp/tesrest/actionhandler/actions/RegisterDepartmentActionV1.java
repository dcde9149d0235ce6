/*
 * Registers a department through TesService.registerDepartmentV1, sending the stored
 * RegisterDepartmentSentData with the token and the department guid. isMultiConnectionAction
 * reports true, so the base class treats this action as a multi-connection one.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers the selected department on every connection, for servers without the V2 call.
 */
public class RegisterDepartmentActionV1 extends BaseAction<ResponseBody> {
    private RegisterDepartmentSentData mRegisterDepartmentSentData;

    public void setRegisterDepartmentSentData(RegisterDepartmentSentData registerDepartmentSentData) {
        mRegisterDepartmentSentData = registerDepartmentSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.registerDepartmentV1(token, getDepartmentGuid(), mRegisterDepartmentSentData);
    }

    /**
     * This action always returns true, as do RegisterDepartmentActionV2,
     * RegisterSelectedAlarmDepartmentAction and RegisterTokenAction in this package.
     */
    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}
