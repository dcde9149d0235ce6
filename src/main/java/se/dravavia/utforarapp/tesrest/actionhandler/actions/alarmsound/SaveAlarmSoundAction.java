/*
 * Saves one alarm sound setting for a user and one alarm priority. setAlarmSound, setUserUuid and
 * setPriorityType fill the three fields, and createObservable passes them to
 * TesService.saveAlarmSound together with the token and getDepartmentGuid().
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Stores on the server a user's alarm sound for one alarm priority, for servers before DM80 API version 1.
 */
public class SaveAlarmSoundAction extends BaseAction<ResponseBody> {
    private AlarmSoundDto mAlarmSound;
    private String mUserUuid;
    private PriorityType mPriorityType;

    public void setAlarmSound(AlarmSoundDto alarmSound) {
        mAlarmSound = alarmSound;
    }

    public void setUserUuid(String userUuid) {
        mUserUuid = userUuid;
    }

    public void setPriorityType(PriorityType priorityType) {
        mPriorityType = priorityType;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // Any setter left uncalled leaves its field null, and that null is passed on as is. The
        // user and the priority travel as separate arguments, beside the AlarmSoundDto body.
        return tesService.saveAlarmSound(token, getDepartmentGuid(), mUserUuid, mPriorityType, mAlarmSound);
    }
}
