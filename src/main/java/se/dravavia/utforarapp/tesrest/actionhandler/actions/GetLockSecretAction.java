/*
 * Asks TesService for one lock's secret. The stored device address is passed with the token and
 * the department guid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockSecretDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the secret of one lock, by its Bluetooth address.
 */
public class GetLockSecretAction extends BaseAction<LockSecretDto> {
    /**
     * Set through setDeviceAddress before createObservable runs. If it was never set, null is
     * passed as the address.
     */
    private String mDeviceAddress;

    public void setDeviceAddress(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    @Override
    public Observable<LockSecretDto> createObservable(String token, TesService tesService) {
        return tesService.getLockSecret(token, getDepartmentGuid(), mDeviceAddress);
    }
}
