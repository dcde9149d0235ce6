/*
 * Requests firmware information for a given version string within the current department and
 * returns a FirmwareVersionDto. createObservable reads mFirmwareVersion when called, so
 * setFirmwareVersion must come first; an unset version is sent as null.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetFirmwareAction extends BaseAction<FirmwareVersionDto> {

    private String mFirmwareVersion;

    public void setFirmwareVersion(String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }

    @Override
    public Observable<FirmwareVersionDto> createObservable(String token, TesService tesService) {
        return tesService.getFirmware(token, getDepartmentGuid(), mFirmwareVersion);
    }
}
