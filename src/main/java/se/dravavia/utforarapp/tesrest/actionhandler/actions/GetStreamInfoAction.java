/*
 * Requests stream information for one camera. The patient id and MAC address saved by setData are
 * passed with the token and the department guid to TesService.getStreamInfo.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Opens the stream of one camera of a person and returns its StreamInfo.
 */
public class GetStreamInfoAction extends BaseAction<StreamInfo> {
    private String mPatientId;
    private String mMac;

    /**
     * Both values are replaced together. Calling setData again fully overrides the earlier pair,
     * and until the first call both are sent as null.
     */
    public void setData(String patientId, String mac) {
        mPatientId = patientId;
        mMac = mac;
    }

    @Override
    public Observable<StreamInfo> createObservable(String token, TesService tesService) {
        return tesService.getStreamInfo(token, getDepartmentGuid(), mPatientId, mMac);
    }
}
