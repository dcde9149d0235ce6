/*
 * Reports a personal emergency alarm. setEmergency stores the PersonalAlarmWithBeaconDto as
 * mRequest, and createObservable sends it with the token and getDepartmentGuid(). It extends
 * PersistableAction, whereas ReportAssistanceAlarmAction in the same package extends Dm80Action.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Reports a personal emergency alarm with the beacons seen nearby. It is kept until sent.
 */
public class ReportEmergencyAlarmAction extends PersistableAction<ResponseBody, PersonalAlarmWithBeaconDto> {
    public void setEmergency(PersonalAlarmWithBeaconDto personalAlarmWithBeaconDto) {
        mRequest = personalAlarmWithBeaconDto;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.reportEmergencyAlarm(token, getDepartmentGuid(), mRequest);
    }
}
