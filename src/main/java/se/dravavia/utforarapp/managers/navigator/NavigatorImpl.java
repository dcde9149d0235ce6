/*
 * Carries out every Navigator request against the one BaseActivity it was built with. Most methods
 * log the step with Timber and then do one of four things: pass a new fragment to showFragment,
 * hand a dialog fragment to showDialog, build a TESDialog directly, or start another activity with
 * an Intent. The ModuleNavigationDelegate is used only to reach the main activity. The one piece
 * of stored state is the alarm-reason dialog, which blocks a second one from opening until it is
 * reset. Outcomes reach callers through the callbacks they pass in.
 */
package se.dravavia.utforarapp.managers.navigator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.ChangePasswordActivity;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.data.models.HealthInformationKeyWord;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.di.activity.ActivityScope;
import se.dravavia.utforarapp.fragments.activity.ActivityFragment;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.chat.ChatListFragment;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerFragment;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsFragment;
import se.dravavia.utforarapp.fragments.login.DownloadAppDialog;
import se.dravavia.utforarapp.fragments.login.LoginFragment;
import se.dravavia.utforarapp.fragments.login.LoginSettingsFragment;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftFragment;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.PatientTimeLineFragment;
import se.dravavia.utforarapp.fragments.message.MessageDialog;
import se.dravavia.utforarapp.fragments.message.MessageListFragment;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionListFragment;
import se.dravavia.utforarapp.fragments.person.HealthInformationListAdapter;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;
import se.dravavia.utforarapp.fragments.person.RFIDRegistrationDialog;
import se.dravavia.utforarapp.fragments.servicelist.ServiceListFragment;
import se.dravavia.utforarapp.fragments.settings.TagReaderDialog;
import se.dravavia.utforarapp.fragments.visit.EditVisitFragment;
import se.dravavia.utforarapp.fragments.visit.RelayListener;
import se.dravavia.utforarapp.fragments.visit.RelayPlaybackDialog;
import se.dravavia.utforarapp.fragments.visit.RelayRecordDialog;
import se.dravavia.utforarapp.fragments.visit.VisitNameDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.PersonSelectionFragment;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.dialogs.AlarmReasonDialog;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.models.HealthInformationListItem;
import se.dravavia.utforarapp.views.models.ReasonListItem;

import timber.log.Timber;

@ActivityScope
public class NavigatorImpl implements Navigator {

    /**
     * The activity every navigation acts on. It hosts the fragments, shows the dialogs, and is the
     * Context for intents and adapters.
     */
    private BaseActivity mActivity;
    private ModuleNavigationDelegate mModuleNavigationDelegate;

    /**
     * Set when showAlarmReasonDialog opens a dialog, and changed only through
     * setAlarmReasonDialog. While it is non-null, no second reason dialog opens.
     */
    private AlarmReasonDialog mAlarmReasonDialog;

    @Inject
    public NavigatorImpl(BaseActivity activity,
                         ModuleNavigationDelegate moduleNavigationDelegate) {
        mActivity = activity;
        mModuleNavigationDelegate = moduleNavigationDelegate;
    }

    @Override
    public void navigateToMessages() {
        Timber.i("Navigating to Messages");
        mActivity.showFragment(new MessageListFragment());
    }

    @Override
    public void showMessageDialog(String messageId) {
        Timber.i("Navigating to Message with ID %s", messageId);
        mActivity.showDialog(MessageDialog.newInstance(messageId));
    }

    @Override
    public void showCallInfo(List<String> numbers, String title) {
        Timber.i("Navigating to CallInfo title=%s numbers=%s", title, numbers);

        // With no numbers there is nothing to pick, so a missing-number message is shown instead
        // of an empty list dialog.
        if (numbers.size() > 0) {
            // Each number fills the number text view of a list_item_number row. A tap uses the row
            // position to dial the same list entry; for example, tapping position 1 of [A, B]
            // calls B. The dialog then closes.
            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(mActivity, R.layout.list_item_number, R.id.number, numbers);
            TESDialog dialog = new TESDialog(mActivity);
            dialog.setTitle(title)
                    .setList(itemsAdapter, (parent, view, position, id) -> {
                        startCallActivity(numbers.get(position));
                        dialog.dismiss();
                    })
                    .showCancelButton()
                    .setCancelButton(R.string.close)
                    .show();
        } else {
            mActivity.info(R.string.missing_phone_number);
        }
    }

    @Override
    public void showAlert(int title, String body, int noBody) {
        Timber.i("Navigate to Alert");
        mActivity.showAlert(title, body, noBody);
    }

    @Override
    public void showHealthInformationDialog(List<HealthInformationKeyWord> healthInformationKeyWords) {
        Timber.i("Showing Health informations");

        // An empty keyword list shows a no-more-information message instead of an empty dialog.
        if (healthInformationKeyWords.size() > 0) {
            List<HealthInformationListItem> listItems = mapToHealthInformationListItems(healthInformationKeyWords);
            HealthInformationListAdapter itemsAdapter = new HealthInformationListAdapter(mActivity, listItems);
            // Sorts rows by each keyword's position, ascending, so positions 3, 1, 2 display as 1,
            // 2, 3. Boxing to Integer only supplies compareTo.
            itemsAdapter.sort((h1, h2) -> Integer.valueOf(h1.getPosition()).compareTo(h2.getPosition()));

            new TESDialog(mActivity)
                    .setTitle(R.string.more_info)
                    .setList(itemsAdapter)
                    .setPrimaryButton(R.string.ok, v -> {})
                    .show();
        } else {
            mActivity.info(R.string.no_more_information);
        }
    }

    /**
     * Copies the position, name and value of each keyword into a display item in list order;
     * sorting happens afterwards, on the adapter.
     */
    private List<HealthInformationListItem> mapToHealthInformationListItems(List<HealthInformationKeyWord> healthInformationKeyWords) {
        return healthInformationKeyWords.stream()
                .map(h -> new HealthInformationListItem(h.getPosition(), h.getName(), h.getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public void showParameterDialog(int title, List<Parameter> parameters, DialogHelper.ParameterDialogClickListener callback) {
        DialogHelper.showParameterDialog(mActivity, title, parameters, callback);
    }

    @Override
    public void navigateToLockSettings(String btAddr, String description, String personId) {
        Timber.i("Navigate to LockSettings for personid %s", personId);
        mActivity.showFragment(LockSettingsFragment.newInstance(btAddr, description, personId));
    }

    @Override
    public void navigateToAlarm(String id, boolean endActivity) {
        Timber.i("Navigate to Alarm %s", id);
        // Inside AlarmActivity, the alarm is shown in place as a fragment. From any other
        // activity, AlarmActivity is started with the id wrapped in a one-element alarm_ids array,
        // the drawer disabled, and endActivity passed as finish_activity.
        if (mActivity instanceof AlarmActivity) {
            mActivity.showFragment(AlarmFragment.newInstance(id, endActivity));
        } else {
            Intent intent = new Intent(mActivity, AlarmActivity.class);
            intent.putExtra("disable_drawer", true);
            intent.putExtra("alarm_ids", new String[]{id});
            intent.putExtra("finish_activity", endActivity);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void navigateToPersonInfo(String personId) {
        Timber.i("Navigate to Person %s", personId);
        mActivity.showFragment(PersonInfoFragment.newInstance(personId));
    }

    @Override
    public void showAlarmReasonDialog(List<ReasonListItem> parameterList, AlarmReasonDialog.AlarmReasonDialogCallback callback) {
        Timber.i("Navigate to Alarm Reason");
        // Only one reason dialog at a time. If one is stored, this call is ignored, including its
        // list and callback, until setAlarmReasonDialog(null) clears it.
        if (getAlarmReasonDialog() == null) {
            mAlarmReasonDialog = new AlarmReasonDialog(mActivity, parameterList, callback);
            mAlarmReasonDialog.show();
        }
    }

    @Override
    public AlarmReasonDialog getAlarmReasonDialog() {
        return mAlarmReasonDialog;
    }

    @Override
    public void setAlarmReasonDialog(AlarmReasonDialog alarmReasonDialog) {
        this.mAlarmReasonDialog = alarmReasonDialog;
    }

    @Override
    public void navigateToTagReader() {
        Timber.i("Navigate to Tag Reader");
        mActivity.showDialog(new TagReaderDialog());
    }

    @Override
    public void navigateToLockSettingsList(String personId) {
        // When already in LockActivity, the installer fragment is shown there. Otherwise
        // LockActivity is launched for the person, the same way startLockActivityForPerson does
        // it.
        if (mActivity instanceof LockActivity) {
            Timber.i("Navigate to Lock Settings by Fragment %s", personId);
            mActivity.showFragment(LockInstallerFragment.newInstance(personId));
        } else {
            Timber.i("Navigate to Lock Settings by Activity %s", personId);
            BaseActivity.launchForPerson(mActivity, LockActivity.class, personId);
        }
    }

    @Override
    public void navigateToChatList(String personId) {
        Timber.i("Navigate to Chat List for %s", personId);
        mActivity.showFragment(ChatListFragment.newInstance(personId));
    }

    @Override
    public TESDialog showYesNoDialog(int title, int content, boolean showCancel, DialogHelper.YesNoDialogCallback callback) {
        return DialogHelper.showYesNoDialog(mActivity, title, content, showCancel, callback);
    }

    @Override
    public void showKeychainDialog(String serviceId) {
        Timber.i("Navigate to KeyChain Dialog %s", serviceId);
        mActivity.showDialog(KeychainDialog.newInstance(serviceId));
    }

    @Override
    public void showSelectLockDialog(String serviceId, KeychainDialog.LockActionCallback callback,
                                     KeychainDialog.DialogType type) {
        Timber.i("Navigate to KeyChain Dialog %s", serviceId);
        mActivity.showDialog(KeychainDialog.newInstance(serviceId, callback, type));
    }

    @Override
    public void showVisitNameDialog(String currentVisitName, List<Parameter> visitNames, VisitNameDialog.VisitNameDialogCallback callback) {
        Timber.i("Navigate to visit name dialog");
        VisitNameDialog dialog = new VisitNameDialog(mActivity, visitNames, currentVisitName, callback);
        dialog.show();
    }

    @Override
    public void navigateToServiceSelection(String patientId) {
        Timber.i("Navigate to service selection %s", patientId);
        mActivity.showFragment(ServiceListFragment.newInstance(patientId));
    }

    @Override
    public void goBack() {
        Timber.i("Navigate up, goBack()");
        mActivity.onBackPressed();
    }

    @Override
    public void navigateToPersonSelection(String visitID) {
        Timber.i("Navigate to Person Selection %s", visitID);
        mActivity.showFragment(PersonSelectionFragment.newInstance(visitID));
    }

    @Override
    public void showRelayPlaybackDialog(String id) {
        Timber.i("Navigate to Relay playback %s", id);
        mActivity.showDialog(RelayPlaybackDialog.newInstance(id));
    }

    @Override
    public void showMap(String streetName, String zip, String village) {
        Timber.i("Navigate to show map in google maps");
        // TextUtils.isEmpty treats null and empty alike, so either one gives the no-address
        // message and returns. zip and village are not checked.
        if (TextUtils.isEmpty(streetName)) {
            mActivity.info(R.string.no_address);
            return;
        }

        // Builds a geo URI with a 0,0 centre, the address as the search query and zoom level 17.
        // For example, parts A, B and C give geo:0,0?q=A, B C&z=17.
        String mapAddr = String.format("%s, %s %s", streetName, zip, village);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + mapAddr + "&z=17"));
        // Checks for a handler first, because startActivity on an intent that no app can resolve
        // throws ActivityNotFoundException. When no handler exists, an error message is shown
        // instead.
        if (isAvailable(intent)) {
            mActivity.startActivity(intent);
        } else {
            Timber.e("No activity to handle map intent");
            mActivity.error(R.string.no_app_for_maps);
        }
    }

    @Override
    public void showRelayRecordDialog(String id, RelayListener relayListener) {
        Timber.i("Navigate to Relay record %s", id);
        mActivity.showDialog(RelayRecordDialog.newInstance(id, relayListener));
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, the filter that
     * covers activities able to receive implicit intents.
     */
    private boolean isAvailable(Intent intent) {
        List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    public void showRFIDDialog(String personId) {
        Timber.i("Navigate to Register RFID dialog %s", personId);
        mActivity.showDialog(RFIDRegistrationDialog.newInstance(personId));
    }

    @Override
    public void showLockUpgradeDialog(LockInfo lock) {
        Timber.i("Navigate to Lock Upgrade %s", lock.getSerialNumber());
        // The lock supplies the address to upgrade. A null address means no upgrade dialog, and
        // nothing else is shown.
        String deviceAddr = lock.upgradeLockAddress();
        if (deviceAddr != null) {
            mActivity.showLockUpgradeDialog(deviceAddr);
        }
    }

    @Override
    public void showAlertDialog(int text, int title, DialogInterface.OnDismissListener dismissListener) {
        Timber.i("Navigate to Alert Dialog");

        // Skips the dialog for a finishing or destroyed activity, because a dialog cannot be
        // attached to such an activity's window.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            DialogHelper.showAlertDialog(mActivity, text, title, dismissListener);
        }
    }

    @Override
    public void startLockActivityForPerson(String personId) {
        Timber.i("Navigate to Lock Activity %s", personId);
        BaseActivity.launchForPerson(mActivity, LockActivity.class, personId);
    }

    @Override
    public void navigateToActivity(String activityId) {
        Timber.i("Navigate to Personnel Activity %s", activityId);
        mActivity.showFragment(ActivityFragment.newInstance(activityId));
    }

    @Override
    public void navigateToOngoingLss(String lssWorkShiftId, boolean navigateToStartLss) {
        Timber.i("Navigate to ongoing lss %s", lssWorkShiftId);
        // The only fragment here shown under an explicit tag, LssWorkShiftFragment.
        mActivity.showFragment(LssWorkShiftFragment.newInstance(lssWorkShiftId, navigateToStartLss), "LssWorkShiftFragment");
    }

    @Override
    public void navigateToLssActivity() {
        Timber.i("Navigate to lss activity");
        Intent intent = new Intent(mActivity, LssActivity.class);
        // Uses the same disable_drawer extra as the AlarmActivity path.
        intent.putExtra("disable_drawer", true);
        mActivity.startActivity(intent);
    }

    @Override
    public void showDownloadDialog(String uri, String version) {
        Timber.i("Navigate to download dialog %s", version);
        mActivity.showDialog(DownloadAppDialog.newInstance(uri, version));
    }

    @Override
    public void navigateToMainActivity() {
        Timber.i("Navigate to Main Activity");
        mModuleNavigationDelegate.startMainActivity(mActivity);
    }

    @Override
    public void showChangePasswordDialog(int daysLeftToWarn, boolean isFederatedAuth) {
        TESDialog dialog = new TESDialog(mActivity)
                .setTitle(R.string.password_will_expire_title);
        // A positive count is passed into the expire-soon text; for example, 3 fills that message
        // with 3. Zero or a negative count shows the expires-today text.
        if (daysLeftToWarn > 0) {
            dialog.setContent(R.string.will_expire_soon_contain, daysLeftToWarn);

        } else {
            dialog.setContent(R.string.password_expires_during_day);
        }
        // Cancel continues to the main activity.
        dialog.showCancelButton(() -> navigateToMainActivity());
        // Federated accounts get no change-password button, only Cancel.
        if (!isFederatedAuth) {
            dialog.setPrimaryButton(R.string.change_password, v -> ChangePasswordActivity.starter(mActivity));
        }
        dialog.show();
    }

    @Override
    public void navigateToLoginSettings() {
        Timber.i("Navigate to Login Settings");
        mActivity.showFragment(new LoginSettingsFragment());
        // The settings screen shows the action bar, which navigateToLogin hides again.
        mActivity.getSupportActionBar().show();
    }

    @Override
    public void navigateToLogin() {
        Timber.i("Navigate to Login");
        // Pops the top back-stack entry and hides the action bar before LoginFragment becomes the
        // default screen, undoing what navigateToLoginSettings set up.
        mActivity.getFragmentManager().popBackStack();
        mActivity.getSupportActionBar().hide();
        mActivity.setDefaultFragment(new LoginFragment());
    }

    @Override
    public void navigateToEditVisit(String id) {
        // Unlike the other screens, this fragment gets its visit id through a Bundle built here,
        // under the key visit_id.
        EditVisitFragment editVisitFragment = new EditVisitFragment();
        Bundle args = new Bundle();
        args.putString("visit_id", id);
        editVisitFragment.setArguments(args);
        mActivity.showFragment(editVisitFragment);
    }

    @Override
    public void navigateToApproveVisits() {
        mActivity.showFragment(GeneralTimeLineFragment.newInstance(true));
    }

    @Override
    public void navigateToCompleteVisits() {
        mActivity.showFragment(CompletedVisitTimeLineFragment.newInstance(true));
    }

    @Override
    public void navigateToColleagueSchedule(String colleagueId) {
        // Companion.newInstance is how Java calls a factory declared in a Kotlin companion object.
        mActivity.showFragment(ColleagueTimeLineFragment.Companion.newInstance(colleagueId));
    }

    @Override
    public void showPatientSchedule(String id) {
        mActivity.showFragment(PatientTimeLineFragment.Companion.newInstance(id));
    }

    @Override
    public void showOngoingActionsList(boolean includePresence) {
        mActivity.showFragment(OngoingActionListFragment.newInstance(includePresence));
    }

    @Override
    public void startCallActivity(String number) {
        Timber.i("Navigate to call activity %s", number);
        // Dialing is left to Utility. A tap in the showCallInfo list also ends up here.
        Utility.startCallActivity(mActivity, number);
    }
}
