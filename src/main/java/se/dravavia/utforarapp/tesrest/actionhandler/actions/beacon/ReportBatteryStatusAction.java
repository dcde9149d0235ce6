/*
 * Reports beacon battery levels. setStatus stores the list, and createObservable sends it with the
 * token and getDepartmentGuid() to TesService.reportBatteryStatus.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Reports the battery levels of the beacons found in a scan.
 */
public class ReportBatteryStatusAction extends BaseAction<ResponseBody> {
    /**
     * Stored by reference, not copied; a null or empty list is passed on unchanged.
     */
    private List<BatteryStatusDto> mStatus;

    public void setStatus(List<BatteryStatusDto> status) {
        mStatus = status;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.reportBatteryStatus(token, getDepartmentGuid(), mStatus);
    }
}
