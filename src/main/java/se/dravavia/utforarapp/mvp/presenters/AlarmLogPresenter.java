/*
 * Adds one alarm-log update call, with a flag saying whether the user started it.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.AlarmLogView;

public interface AlarmLogPresenter extends Presenter<AlarmLogView> {
    void onUpdateAlarmLog(boolean userInitiated);
}
