/*
 * Drives the login screen by checking typed credentials or taking a federated login result, then
 * passing them to LoginManager along with any scanned second factor and handling the callback.
 * After a successful login it checks the server's DM80 version and requires at least one
 * department. It then offers an optional app upgrade and continues to department and
 * alarm-department selection, ending at the main screen or a change-password dialog. Server error
 * names become view prompts for password change, Yubico, RFID or SMS login, or a mandatory
 * upgrade. The two-factor fields carry state from one attempt to the next, and mView must be
 * attached by takeView before handlers that use it run.
 */
package se.dravavia.utforarapp.fragments.login;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.managers.upgrade.VersionLoader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.utils.MainThread;
import se.dravavia.utforarapp.utils.Utility;

import timber.log.Timber;

public class LoginPresenterImpl implements LoginContract.Presenter {

    /**
     * Set by takeView and cleared by detachView; most handlers and callbacks below dereference it
     * without a null check, so calling them after detachView throws NullPointerException.
     */
    private LoginContract.View mView;
    private LoginManager mLoginManager;
    private Session mSession;
    private Navigator mNavigator;
    private DataManager mDataManager;
    private final MainThread mMainThread;
    private final RestDataPoster mRestDataPoster;
    private BeaconManager mBeaconManager;
    private CheckFeature mCheckFeature;
    private final CheckPermission mPerm;
    private final VisitReminder mVisitReminder;
    private final ApplicationSettings mApplicationSettings;

    /**
     * Kept from the last upgrade check so that onDownloadClicked can pass them to the download
     * dialog; null until showAppUpgrade or showAppUpgradeMandatory runs.
     */
    private String mRequiredAppUrl;
    private String mRequiredAppVersion;

    /**
     * Second-factor type and token sent with each password or federated login; they start as
     * "None" and null, are set by onTagScanned or onYubicoScanned, and return to that start in
     * onResetLoginType, while SMS login passes its own type and code instead.
     */
    private String mTwoFactorType = "None";
    private String mScannedTwoFactor;

    @Inject
    public LoginPresenterImpl(LoginManager loginManager, Session session, Navigator navigator,
                              DataManager dataManager, MainThread mainThread, RestDataPoster restDataPoster,
                              BeaconManager beaconManager, CheckFeature checkFeature, CheckPermission perm, VisitReminder visitReminder, ApplicationSettings applicationSettings) {
        mLoginManager = loginManager;
        mSession = session;
        mNavigator = navigator;
        mDataManager = dataManager;
        mMainThread = mainThread;
        mRestDataPoster = restDataPoster;
        mBeaconManager = beaconManager;
        mCheckFeature = checkFeature;
        mPerm = perm;
        mVisitReminder = visitReminder;
        mApplicationSettings = applicationSettings;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mLoginManager.disposeBackgroundProcess();
    }

    @Override
    public void takeView(LoginContract.View view) {
        mView = view;

        // Stored session usernames are only pushed to the view for non-federated login; with
        // federated auth the list is left unset.
        if (!mApplicationSettings.isFederatedAuth()) {
            mView.setUserNames(getUsernames());
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void onSettingsClick() {
        mView.hideKeyboard();
        mNavigator.navigateToLoginSettings();
    }

    @Override
    public void onLoginClick(String username, String password) {
        mLoginManager.getDm80ApiVersion();

        // An empty username is checked before the password, so with both empty only showNoUsername
        // appears; TextUtils.isEmpty also counts null as empty.
        if (TextUtils.isEmpty(username)) {
            mView.showNoUsername();
        } else if (TextUtils.isEmpty(password)) {
            mView.showNoPassword();
        } else {
            mView.showLoggingIn();
            Timber.d("View is going for null %s", this);
            // A fresh callback per attempt routes the result back to this presenter, together with
            // the current two-factor type and token.
            mLoginManager.login(username, password, mTwoFactorType, mScannedTwoFactor, new MyLoginManagerCallback());

        }
    }

    @Override
    public void onFederatedLogin(LoginReceivedData loginData) {
        mView.showLoggingIn();
        mLoginManager.loginFederated(mTwoFactorType, mScannedTwoFactor, loginData, new MyLoginManagerCallback());
    }

    @Override
    public void onFederatedLoginVersionOutdated(ApiError error) {
        handleOutdatedVersion(error);
    }

    /**
     * Maps the server error name to a prompt in two steps, name to code and then code to dialog;
     * for example "TwoFactor_Sms" gives 3 and shows the SMS login, while any unlisted name falls
     * to -1 and is passed raw to loginFailed.
     */
    private void handleLoginError(ApiError loginError) {
        mView.hideProgress();

        int errorCode;

        String name = loginError.name;

        switch (name) {
            case "TwoFactor_Rfid":
                errorCode = 2;
                break;
            case "TwoFactor_Yubico":
                errorCode = 1;
                break;
            case "PasswordExpired":
                errorCode = 0;
                break;
            case "TwoFactor_Sms":
                errorCode = 3;
                break;
            default:
                errorCode = -1;
        }

        switch (errorCode) {
            case 0:
                mView.showChangePassword();
                break;
            case 1:
                mView.showYubicoLogin();
                break;
            case 2:
                mView.showRfidLogin();
                break;
            case 3:
                mView.showSmsLogin();
                break;
            default:
                mView.loginFailed(loginError.name);
        }
    }

    /**
     * Runs after a successful login: when no upgrade is offered it goes straight to department
     * selection and starts the beacon battery alarm with the session's scan interval; when the
     * dialog is shown, the flow resumes from onUpgradeCanceled.
     */
    private void showAppUpgrade() {
        boolean upgradeNeeded = showAppUpgrade(mSession.getRequiredAppVersion(), mSession.getRequiredAppUrl());

        if (!upgradeNeeded) {
            showDepartmentSelection();

            mBeaconManager.startBatteryStatusAlarm(mSession.getBeaconBatteryScanInterval());
        }
    }




    /**
     * Stores the required URL and version for onDownloadClicked, then shows the optional upgrade
     * dialog only when compareVersions(installed, required) returns 1; any other result returns
     * false and lets login continue.
     */
    private boolean showAppUpgrade(String requiredAppVersion, String requiredAppUrlAndroid) {

        mRequiredAppUrl = requiredAppUrlAndroid;
        mRequiredAppVersion = requiredAppVersion;

        VersionLoader versionLoader = new VersionLoader();
        Timber.d("Current Appversion = %s", Utility.getApplicationVersion());
        mView.hideProgress();

        // The comparison uses the installed version from Utility.getApplicationVersion().
        if (versionLoader.compareVersions(Utility.getApplicationVersion(), requiredAppVersion) == 1) {
            mView.showUpgradeDialog();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used for the OutdatedVersion error: it compares nothing and always shows the mandatory
     * dialog, after storing the URL and version for a later download click.
     */
    private void showAppUpgradeMandatory(String requiredAppVersion, String requiredAppUrlAndroid) {

        mRequiredAppUrl = requiredAppUrlAndroid;
        mRequiredAppVersion = requiredAppVersion;

        Timber.d("Current Appversion = %s", Utility.getApplicationVersion());
        mView.hideProgress();
        mView.showUpgradeMandatoryDialog();
    }

    /**
     * Needs a non-empty list, because the single-department path reads departments.get(0) and an
     * empty list would throw IndexOutOfBoundsException; onLoggedIn rejects empty lists before this
     * is reached from the login path.
     */
    private void showDepartmentSelection() {
        List<Department> departments = mLoginManager.getAvailableDepartments();

        // Let the user choose when more than one department is available
        if (departments.size() > 1) {
            mView.showDepartmentSelection(departments);
        } else {
            // With a single department, register it as alarm department when the feature is enabled
            if (mCheckFeature.hasFeature(Dm80Feature.AlarmDepartmentsSelection) && !mSession.isDm80Only()) {
                // Both branches end in the same selection; this one first registers the single
                // department as the alarm department.
                mLoginManager.selectAlarmDepartment(departments);

                onDepartmentSelected(departments.get(0));
            } else {
                onDepartmentSelected(departments.get(0));
            }
        }
    }

    private void showAlarmDepartmentSelection(Department selectedDepartment, Navigator navigator, Session session) {

        // The alarm choice is offered from the full available department list, handed to the view
        // with the navigator and session.
        List<Department> alarmDepartments = mLoginManager.getAvailableDepartments();
       mView.showAlarmDepartment(selectedDepartment, alarmDepartments, navigator, session);
    }

    @Override
    public void onResetLoginType() {
        mTwoFactorType = "None";
        mScannedTwoFactor = null;
    }

    @Override
    public void onDownloadClicked() {
        // Without a stored URL the upgrade prompt is closed and the view reports that no download
        // is available, instead of opening the download dialog.
        if (!TextUtils.isEmpty(mRequiredAppUrl)) {
            mNavigator.showDownloadDialog(mRequiredAppUrl, mRequiredAppVersion);
        } else {
            mView.hideAppUpgrade();
            mView.showNoAppUpgradeUrlAvailable();
        }
    }

    @Override
    public void onTagScanned(String tagId) {
        // Only records the RFID tag as the second factor; no login is sent until onLoginClick or
        // onFederatedLogin runs again.
        mScannedTwoFactor = tagId;
        mTwoFactorType = "Rfid";
        mView.showRfidScanned();
    }

    @Override
    public void onYubicoScanned(String yubico) {
        mScannedTwoFactor = yubico;
        mTwoFactorType = "Yubico";
        mView.showYubicoScanned();
    }

    /**
     * Selects the department, loads chat messages, then picks one of three ends: the alarm
     * chooser, the change-password dialog when remainingPasswordDays is 0 or more, or the main
     * screen. Example: one stored department with the Alarm module, the feature on, -1 remaining
     * days and isDm80Only false registers it as the alarm department and opens the main activity.
     */
    @Override
    public void onDepartmentSelected(Department dept) {

        List<Department> selectedDepartment = new ArrayList<>();
        selectedDepartment.add(dept);

        // A copy of the stored departments, separate from LoginManager's available list, decides
        // whether an alarm choice is worth offering.
        List<Department> availableDepartments = new ArrayList<>(mDataManager.getDepartments());

        mLoginManager.selectDepartment(dept);
        mLoginManager.loadChatMessage();

        int remainingPasswordDays = mSession.getRemainingPasswordDays();

        /*
            We don't need to ask which alarm department to use if none of the departments has an alarm module available.
         */
        if (shouldRegisterAsAlarmDepartment(dept) && availableDepartments.size() > 1 && mLoginManager.hasDepartmentsWithAlarmModule(availableDepartments)) {
            showAlarmDepartmentSelection(dept, mNavigator, mSession);
        } else if (remainingPasswordDays >= 0) {
            if (shouldRegisterAsAlarmDepartment(dept) && !mSession.isDm80Only()) {
                mLoginManager.selectAlarmDepartment(selectedDepartment);
            }

            mNavigator.showChangePasswordDialog(remainingPasswordDays, mApplicationSettings.isFederatedAuth());
        } else {
            if (shouldRegisterAsAlarmDepartment(dept) && !mSession.isDm80Only()) {
                mLoginManager.selectAlarmDepartment(selectedDepartment);
            }

            mNavigator.navigateToMainActivity();
        }
    }

    private boolean shouldRegisterAsAlarmDepartment(final Department department) {
        // True only when the alarm-department feature is on and the department has the Alarm
        // module.
        return mCheckFeature.hasFeature(Dm80Feature.AlarmDepartmentsSelection) && department.hasModule(Module.Alarm);
    }

    @Override
    public void onDepartmentSelectionCanceled() {
        // Cancelling the department choice logs out the session opened by the successful login.
        mLoginManager.logout();
    }

    @Override
    public void onAlarmDepartmentSelected(List<Department> depts) {
        mLoginManager.selectAlarmDepartment(depts);
    }

    @Override
    public void onUpgradeCanceled() {
        // Declining the optional upgrade continues the post-login flow, but only while a session
        // exists; otherwise nothing happens.
        if (mSession.hasSession()) {
            showDepartmentSelection();

            mBeaconManager.startBatteryStatusAlarm(mSession.getBeaconBatteryScanInterval());
        }
    }

    @Override
    public void onMandatoryUpgradeCanceled() {
        // For federated login the web view is reloaded; otherwise cancelling does nothing.
        if (mApplicationSettings.isFederatedAuth()) {
            mView.onReloadWebView();
        }
    }

    @Override
    public void onSmsCodeProvided(String username, String password, String smsCode) {
        mView.showLoggingIn();
        // SMS login ignores the stored two-factor fields and sends type "Sms" with the entered
        // code.
        mLoginManager.login(username, password, "Sms", smsCode, new MyLoginManagerCallback());
    }

    private ArrayList<String> getUsernames() {
        ArrayList<String> userNames = new ArrayList<>();

        for (SessionUser user : mDataManager.getSessionUsers()) {
            userNames.add(user.getIdentifier());
        }
        return userNames;
    }

    /**
     * Receives LoginManager results for each login attempt and uses the outer presenter's fields
     * directly; onLoggedIn posts its failure handling through mMainThread, while the other methods
     * call the view directly.
     */
    private class MyLoginManagerCallback implements LoginManager.LoginManagerCallback {

        @Override
        public void onLoggedIn() {
            if (!TextUtils.isEmpty(mSession.getDm80Version())) {
                VersionLoader versionLoader = new VersionLoader();
                // Compares the fixed string "15.4" with the server's DM80 version; a result of -1
                // makes the app report itself too new and log out, with all view work posted to
                // the main thread.
                int result = versionLoader.compareVersions("15.4", mSession.getDm80Version());

                if (result == -1) {
                    mMainThread.post(() -> {
                        mView.hideProgress();
                        mView.showAppTooNew();
                        mLoginManager.logout();
                    });
                    return;
                }
            }

            List<Department> departments = mLoginManager.getAvailableDepartments();
            // A login with no departments is undone, since the department flow reads the first
            // entry.
            if (departments == null || departments.isEmpty()) {
                mMainThread.post(() -> {
                    Timber.e("Cannot login user without departments");
                    mView.hideProgress();
                    mView.showNoDepartments();
                    mLoginManager.logout();
                });
                return;
            }

            // Reached only when the version check passed and at least one department exists.
            showAppUpgrade();
        }

        @Override
        public void onLoginFailed(ApiError loginError) {

            int errorCode;

            // Two-step mapping as in handleLoginError: "OutdatedVersion" leads to the mandatory
            // upgrade, "Unknown" to a connection failure, and every other name to
            // handleLoginError.
            String errorString = loginError.name;

            switch (errorString) {
                case "OutdatedVersion":
                    errorCode = 1;
                    break;
                case "Unknown":
                    errorCode = 0;
                    break;
                default:
                    errorCode = -1;
            }

            switch (errorCode) {
                case 1:
                    handleOutdatedVersion(loginError);
                    break;
                case 0:
                    mView.showConnectionFailed();
                    break;
                default:
                    handleLoginError(loginError);
            }
        }

        @Override
        public void onLoginTimeout() {
            mView.loginTimeout();
        }

        @Override
        public void onConnectionFailed() {
            mView.showConnectionFailed();
        }

        @Override
        public void onClientNotConfigured() {
            mView.showClientNotConfigured();
        }

        @Override
        public void onHostUnknown() {
            mView.showHostUnknown();
        }

        @Override
        public void onNoConnection() {
            mView.showNoConnection();
        }
    }

    private void handleOutdatedVersion(ApiError apiError) {

        // The cast assumes the details are a LoginError; without details the login fails with a
        // generic message instead of an upgrade dialog.
        LoginError details = (LoginError) apiError.getDetails();

        if (details != null) {
            showAppUpgradeMandatory(details.requiredAppVersionAndroid, details.requiredAppUrlAndroid);
        } else {
            mView.hideProgress();
            mView.loginFailed("Unknown Error");
        }

    }
}
