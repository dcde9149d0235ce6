/*
 * Builds a settings screen keyed by int string ids: check settings are added and later updated by
 * the same id, alongside actions, the version, login fields and alarm sound selection.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.AlarmSound;

public interface UserSettingsView extends View
{
	void addCheckSetting(boolean checked, int stringResId);

	void showVersion(String versionName);

	/**
	 * The argument order is id then checked, the reverse of addCheckSetting.
	 */
	void updateCheckSetting(int stringResId, boolean checked);

	void showPasswordChangeActivity();

	void showLoginSettings(String username, String password, String serverAddress, String domain);

	void addAction(int stringResId);

	void showAlarmSelection(List<AlarmSound> alarmSounds, boolean alarmServiceEnabled);

	void onAlarmSettingsChanged();
}
