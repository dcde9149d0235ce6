package se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the alarm signal and alarm sound settings stored on the server for a user.
 */
public class LoadRemoteAlarmSoundSettings extends BaseAction<AlarmSoundSettingsDto> {
    private String mUserUuid;

    public void setUserUuid(String userUuid) {
        mUserUuid = userUuid;
    }

    @Override
    public Observable<AlarmSoundSettingsDto> createObservable(String token, TesService tesService) {
        return tesService.loadAlarmSoundSettings(token, getDepartmentGuid(), mUserUuid);
    }
}
