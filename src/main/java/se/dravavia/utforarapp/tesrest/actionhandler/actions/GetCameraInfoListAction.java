/*
 * Fetches the camera info list for one person in the current department. setData stores the
 * patient id, and createObservable passes it to the service together with a fixed true flag.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetCameraInfoListAction extends BaseAction<CameraInfoList> {

    String patientId;

    public void setData(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public Observable<CameraInfoList> createObservable(String token, TesService tesService) {
        return tesService.getCameraInfosForPerson(token, getDepartmentGuid(), patientId, true);
    }
}
