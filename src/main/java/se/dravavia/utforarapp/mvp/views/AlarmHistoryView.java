/*
 * Receives two alarm lists in one call: a main history and a related history.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.Alarm;

public interface AlarmHistoryView extends View
{
	void showHistory(List<Alarm> alarmHistory, List<Alarm> relatedAlarmHistory);
}
