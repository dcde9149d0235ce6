/*
 * Declares what the ongoing-actions presenter can ask its view to do: show the list with external
 * app configurations, report presence start, finish and refusal outcomes with alarm codes, and
 * refresh the list.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import java.util.List;

import se.dravavia.utforarapp.mvp.views.View;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;

public interface OngoingActionListView extends View {

    void showItems(List<Object> ongoingList, List<ExternalAppConfiguration> externalAppConfigurations);

    void showPresenceFinished(String alarmCode);

    void showStartAlarmPresenceInfo();

    void showEndPresenceInAlarm();

    void showNoAlarmCodeAssociatedWithThisUser();

    void showPresenceAlreadyStarted(String alarmCode, String date);

    void showPresenceStarted(String alarmCode);

    void refreshActionList();

    void showNoExtraPresenceCanStart();
}
