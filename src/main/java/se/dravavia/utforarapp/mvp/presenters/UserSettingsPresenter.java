/*
 * Declares the presenter calls for a UserSettingsView: setting and action clicks that pass an int
 * item, plus an alarm-enabled toggle.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.UserSettingsView;

public interface UserSettingsPresenter extends Presenter<UserSettingsView> {
    void onCheckSettingClicked(int item);

    void onActionClicked(int item);

    void setAlarmEnabled(boolean enabled);
}
