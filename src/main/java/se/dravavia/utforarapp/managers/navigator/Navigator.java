/*
 * Declares the screen changes and dialogs that code can request through one object. NavigatorImpl
 * carries out each one against a single activity by swapping fragments in it, starting another
 * activity or showing a dialog. Results come back through the callbacks and listeners passed in,
 * not through return values. The alarm-reason dialog is the only state exposed here, through a
 * getter and setter pair.
 */
package se.dravavia.utforarapp.managers.navigator;

import android.content.DialogInterface;

import java.util.List;

import se.dravavia.utforarapp.data.models.HealthInformationKeyWord;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.fragments.visit.RelayListener;
import se.dravavia.utforarapp.fragments.visit.VisitNameDialog;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.views.dialogs.AlarmReasonDialog;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.models.ReasonListItem;

public interface Navigator {

    void navigateToLockSettings(String btAddr, String description, String personId);

    /**
     * endActivity reaches the alarm screen either as a fragment argument or as the finish_activity
     * extra when AlarmActivity has to be started.
     */
    void navigateToAlarm(String id, boolean endActivity);

    void navigateToMessages();

    void navigateToPersonInfo(String personId);

    void showAlarmReasonDialog(List<ReasonListItem> parameterList, AlarmReasonDialog.AlarmReasonDialogCallback callback);

    /**
     * Holds the dialog last opened by showAlarmReasonDialog or last stored with the setter. While
     * it is non-null, new show requests are ignored.
     */
    AlarmReasonDialog getAlarmReasonDialog();

    /**
     * Setting null is what lets showAlarmReasonDialog open a new reason dialog again.
     */
    void setAlarmReasonDialog(AlarmReasonDialog alarmReasonDialog);

    void navigateToTagReader();

    void navigateToLockSettingsList(String personId);

    void navigateToChatList(String personId);

    /**
     * Unlike the other show methods, this one returns the dialog that DialogHelper built, so the
     * caller keeps a handle on it.
     */
    TESDialog showYesNoDialog(int title, int content, boolean showCancel, DialogHelper.YesNoDialogCallback callback);

    void showCallInfo(List<String> numbers, String humanReadableName);

    void showMessageDialog(String messageId);

    void showAlert(int title, String body, int noBody);

    void showHealthInformationDialog(List<HealthInformationKeyWord> healthInformationKeyWords);

    void showParameterDialog(int visit_names, List<Parameter> visitNames,
                             DialogHelper.ParameterDialogClickListener parameterDialogClickListener);

    void showKeychainDialog(String serviceId);

    void showSelectLockDialog(String serviceId, KeychainDialog.LockActionCallback callback, KeychainDialog.DialogType type);

    void showVisitNameDialog(String currentVisitName, List<Parameter> visitNames, VisitNameDialog.VisitNameDialogCallback callback);

    void navigateToServiceSelection(String patientId);

    void goBack();

    void navigateToPersonSelection(String visitID);

    void showRelayPlaybackDialog(String personId);

    /**
     * Only streetName is required; when it is empty, a no-address message is shown instead of a
     * map.
     */
    void showMap(String streetName, String zip, String village);

    void showRelayRecordDialog(String personId, RelayListener relayListener);

    void showRFIDDialog(String personId);

    void showLockUpgradeDialog(LockInfo lock);

    void showAlertDialog(int text, int title, DialogInterface.OnDismissListener dismissListener);

    void startLockActivityForPerson(String personId);

    void navigateToActivity(String activityId);

    void navigateToOngoingLss(String lssWorkShiftId, boolean navigateToStartLss);

    void navigateToLssActivity();

    void showDownloadDialog(String uri, String version);

    void navigateToMainActivity();

    /**
     * A positive daysLeftToWarn goes into the expiry text, and zero or less picks the
     * expires-today text. isFederatedAuth removes the change-password button.
     */
    void showChangePasswordDialog(int daysLeftToWarn, boolean isFederatedAuth);

    void navigateToLoginSettings();

    void navigateToLogin();

    void navigateToEditVisit(String id);

    void navigateToApproveVisits();

    void navigateToCompleteVisits();

    void navigateToColleagueSchedule(String colleagueId);

    void showPatientSchedule(String id);

    void showOngoingActionsList(boolean includePresence);

    void startCallActivity(String number);
}
