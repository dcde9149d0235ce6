/*
 * Declares the display contract for an alarm screen. It builds on PersonWithCameraView, so it also
 * carries the person-name, keychain and camera-stream callbacks. Its own methods cover alarm type
 * and state, indoor and outdoor position, presence, forwarding to colleagues, action and reason
 * selection, external app launch buttons and schedules. Every method returns void except
 * getWaitingForCallDialog, which hands an Android ProgressDialog back to the caller so it can be
 * shown or dismissed from outside the view.
 */
package se.dravavia.utforarapp.mvp.views;

import android.app.ProgressDialog;

import java.util.List;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.views.models.ServiceList;

public interface AlarmView extends PersonWithCameraView
{
	void showAlarmType(String type);
	void revokeFromAlarmManager(String alarmId);
	void showDefaultAlarmType();
	void showErrorOnScanRFID();
	void showForwardButton(boolean show);
	void showForwardDialog(List<ColleagueInfo> colleagues);
	void showForwarding(boolean show);
	void indicatePresenceStart();
	void indicatePresenceStop();
	void showNotMatchingTagError();
	void showRequestedAlarmAssigned();
	void leaveView();
	void showPersonInfo(String personName, String pnr);
	void showAlarmErrorDialog();
	void showPresenceStarted(String username);
	void showNoExtraPresenceCanStart();
	void showAssignedToSomeoneElse(String username);
	/**
	 * Takes an AlarmState value, whereas showAcceptState, showPresenceState, showActionState and
	 * showReasonState each switch to one fixed state with no argument.
	 */
	void showAlarmState(AlarmState alarmState);
	void showOutdoorPosition(String position);
	/**
	 * Indoor position takes the whole Alarm, while outdoor position takes only a String.
	 */
	void showIndoorPosition(Alarm alarm);
	void updateOutdoorPosition(Alarm alarm);
	void updateIndoorPosition(Alarm alarm);
	void showAcceptState();
	void showPresenceState();
	void showWaitingForAlarmAccept();
	void showActionState();
	void applyHeaderColor(String colorString);
	void showActionSelection(List<ServiceList> services);
	void showSuccessToast(int resId);
	void showMustSelectAlarmReason();
	void showAdditionalInformationButton(boolean show);
	void showSendBackButton(boolean show);
	void addLaunchAppButtonItems(List<ExternalAppConfiguration> launchApps);
	void showHasSchedule(List<PatientScheduleDto> schedule);
	void showReasonState();
	void showScanRFID();
	void displayExternalAppError();
	void disablePersonInfoClick();
	void enablePersonInfoClick();
	void enableVideoCameraView();
	void displayHomeAddress(String address);
	void showAssistanceButton(boolean show);
	void showAssistanceFailedToast();
	void showAlarmActionButtons(boolean show);
	void showColleagueDownloadFail();
	ProgressDialog getWaitingForCallDialog();
	void showDoCallbackDialog();
	void showCamera();
	/**
	 * Re-declares showKeychain, which is already inherited through PersonView, with the same
	 * signature.
	 */
	@Override
	void showKeychain();
}
