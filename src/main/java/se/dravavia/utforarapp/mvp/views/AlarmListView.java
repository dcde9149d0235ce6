/*
 * Declares void callbacks for an alarm list screen: incoming and ongoing alarms, presence start
 * and finish notices keyed by username, assignment and tag errors, dialogs and list refresh.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.Alarm;

public interface AlarmListView extends View
{
	void showMissingServerConnectionDialog();
	void showIncomingAlarms(List<Alarm> alarms);
	void hideOngoingAlarms();
	void showAssignedToSomeoneElse(String username);
	void showAlarmErrorDialog();
	void dismissProgressDialog();
	void showPresenceStarted(String username);
	void showPresenceFinished(String username);
	/**
	 * Unlike the other presence notices, this one also takes a time, passed as a ready-made
	 * String.
	 */
	void showPresenceAlreadyStarted(String username,String time);
	void showNoExtraPresenceCanStart();
	void showStartAlarmPresenceInfo();
	void showEndPresenceInAlarm();
	void showNoAlarmCodeAssociatedWithThisUser();
	void showNotMatchingTagError();
	void showRequestedAlarmAssigned();
	void showRequestingAlarm();
	void refreshList();
	/**
	 * Receives two separate counts, one for alarms and one for presences.
	 */
	void showOngoingAlarmsAndPresences(int numberAlarms, int numberPresences);
}
