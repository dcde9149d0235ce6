/*
 * Saves a user's alarm signal switch on the server. The two setters fill mUserUuid and
 * mAlarmSignal, then createObservable sends them with the token and getDepartmentGuid().
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.SwitchState;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Stores on the server whether a user's alarm signal is on.
 */
public class SaveAlarmSignalAction extends BaseAction<ResponseBody> {
    private String mUserUuid;
    private boolean mAlarmSignal;

    public void setUserUuid(String userUuid) {
        mUserUuid = userUuid;
    }

    public void setAlarmSignal(boolean alarmSignal) {
        mAlarmSignal = alarmSignal;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // The boolean is turned into a SwitchState: true sends SwitchState.on, and false sends
        // SwitchState.off, which is also what goes out when setAlarmSignal was never called.
        return tesService.saveAlarmSignal(token, getDepartmentGuid(), mUserUuid, mAlarmSignal ? SwitchState.on : SwitchState.off);
    }
}
