/*
 * Shows a list of alarm log entries and the outcome of a refresh: hidden, succeeded or failed.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.AlarmLogEntry;

public interface AlarmLogView extends View
{
	void showAlarmLog(List<AlarmLogEntry> log);
	void hideRefresh();
	void showRefreshSuccess();
	void showRefreshFailed();
}
