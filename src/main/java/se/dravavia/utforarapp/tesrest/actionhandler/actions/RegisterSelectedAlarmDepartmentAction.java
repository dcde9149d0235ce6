/*
 * Registers a list of department ids for a personnel id through
 * TesService.registerSelectedAlarmDepartment. Both values come from one setter, and the action
 * reports itself as multi-connection.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Registers the departments whose alarms the user receives, on every connection.
 */
public class RegisterSelectedAlarmDepartmentAction extends BaseAction<ResponseBody> {
    /**
     * Kept as the caller's own list, not a copy, so changes to it before createObservable runs are
     * what the server receives.
     */
    private List<String> mDepartmentIds;
    private String mPersonnelId;

    public void setRegisterAlarmDepartmentSentDataAndPersonnelId(List<String> departmentIds, String personnelId) {
        mDepartmentIds = departmentIds;
        mPersonnelId = personnelId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // The personnel id comes before the department ids here, the reverse of the setter's
        // order.
        return tesService.registerSelectedAlarmDepartment(token, getDepartmentGuid(), mPersonnelId, mDepartmentIds);
    }

    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}
