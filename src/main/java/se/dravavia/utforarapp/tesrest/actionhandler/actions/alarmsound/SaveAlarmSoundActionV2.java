/*
 * Saves one alarm sound setting for a user and one alarm priority, using the AlarmSoundDtoV2 body.
 * The three setters fill the fields, and createObservable passes them to
 * TesService.saveAlarmSoundV2 with the token and getDepartmentGuid().
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Stores on the server a user's alarm sound for one alarm priority, with the volume in percent.
 */
public class SaveAlarmSoundActionV2 extends BaseAction<ResponseBody> {
    private AlarmSoundDtoV2 mAlarmSound;
    private String mUserUuid;
    private PriorityType mPriorityType;

    public void setAlarmSound(AlarmSoundDtoV2 alarmSound) {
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
        // Differs from SaveAlarmSoundAction only in the body type and the TesService method. Any
        // field whose setter was not called is passed on as null.
        return tesService.saveAlarmSoundV2(token, getDepartmentGuid(), mUserUuid, mPriorityType, mAlarmSound);
    }
}
