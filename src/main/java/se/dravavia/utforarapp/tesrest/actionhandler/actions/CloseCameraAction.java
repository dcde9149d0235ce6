/*
 * Asks the TES service to close a camera stream for the current department and returns the
 * resulting StreamInfo. setData supplies the request body and must be called before
 * createObservable.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CloseCameraSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class CloseCameraAction extends PersistableAction<StreamInfo, CloseCameraSentData> {

    public void setData(CloseCameraSentData closeCameraSentData) {
        mRequest = closeCameraSentData;
    }

    @Override
    public Observable<StreamInfo> createObservable(String token, TesService tesService) {
        return tesService.closeCamera(token, getDepartmentGuid(), mRequest);
    }

    /**
     * A fixed 20 seconds, whether one connection or several are in use.
     */
    @Override
    protected long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        return 20;
    }
}
