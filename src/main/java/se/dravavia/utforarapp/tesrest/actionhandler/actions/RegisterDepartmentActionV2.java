/*
 * Registers a department through TesService.registerDepartmentV2, which returns a
 * RegisterDepartmentDto. It needs two independently set values, the request data and a department
 * name, and it flags itself as a multi-connection action.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers the selected department, with its name, on every connection. The server answers with
 * the department's settings.
 */
public class RegisterDepartmentActionV2 extends BaseAction<RegisterDepartmentDto> {
    private RegisterDepartmentSentData mRegisterDepartmentSentData;
    /**
     * Passed as its own argument next to the request data. Either value left unset is sent as
     * null.
     */
    private String mRegisterDepartmentName;

    /**
     * Independent of setRegisterDepartmentName; call both before the action runs, in either order.
     */
    public void setRegisterDepartmentSentData(RegisterDepartmentSentData registerDepartmentSentData) {
        mRegisterDepartmentSentData = registerDepartmentSentData;
    }

    public void setRegisterDepartmentName(String registerDepartmentName) {
        mRegisterDepartmentName = registerDepartmentName;
    }

    @Override
    public Observable<RegisterDepartmentDto> createObservable(String token, TesService tesService) {
        // The name comes before the request object in the argument list, and the department guid
        // is still taken from the base class.
        return tesService.registerDepartmentV2(token, getDepartmentGuid(), mRegisterDepartmentName, mRegisterDepartmentSentData);
    }

    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}
