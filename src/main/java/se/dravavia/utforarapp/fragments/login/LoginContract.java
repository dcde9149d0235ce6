/*
 * Pairs the login screen's view and presenter interfaces. The presenter receives user actions such
 * as credentials, scanned tags, codes and department picks. The view shows the resulting states,
 * errors and dialogs. Presenter is typed on this View, so an implementation can only be attached
 * to a login view.
 */
package se.dravavia.utforarapp.fragments.login;

import java.util.List;

import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;

public interface LoginContract{

    interface View extends se.dravavia.utforarapp.mvp.views.View  {
        void hideKeyboard();

        void showLoggingIn();

        void showYubicoLogin();

        void showYubicoScanned();

        void showRfidLogin();

        void showRfidScanned();

        void showSmsLogin();

        void showNoConnection();

        void showHostUnknown();

        void showClientNotConfigured();

        void showConnectionFailed();

        void showMobileInAlarm();

        void setUserNames(List<String> users);

        void showNoUsername();

        void showNoPassword();

        void showDepartmentSelection(List<Department> departments);

        void showNoDepartments();

        void loginFailed(String message);

        void loginTimeout();

        void showChangePassword();

        void showAppTooNew();

        void showUpgradeDialog();

        void showUpgradeMandatoryDialog();

        void showNoAppUpgradeUrlAvailable();

        void hideAppUpgrade();

        void hideProgress();

        /**
         * Carries the same selected department, department list, Navigator and Session that the
         * AlarmDepartmentSelectionDialog constructor takes.
         */
        void showAlarmDepartment(Department selectedDepartment, List<Department> departments, Navigator navigator, Session session);

        void onReloadWebView();
    }

    interface Presenter extends se.dravavia.utforarapp.mvp.presenters.Presenter<View> {
        void onLoginClick(String username, String password);

        void onTagScanned(String tag);

        void onYubicoScanned(String yptotp);

        void onSmsCodeProvided(String username, String password, String code);

        void onDepartmentSelected(Department department);

        void onDepartmentSelectionCanceled();

        /**
         * Takes only the checked list, unlike AlarmDepartmentSelectionListener, which also passes
         * the selected department.
         */
        void onAlarmDepartmentSelected(List<Department> selectedOtherDepartment);

        void onSettingsClick();

        void onUpgradeCanceled();

        void onMandatoryUpgradeCanceled();

        void onResetLoginType();

        /**
         * Federated login hands over login data that has already been received, instead of a
         * username and password.
         */
        void onFederatedLogin(LoginReceivedData responseData);

        void onFederatedLoginVersionOutdated(ApiError error);

        void onDownloadClicked();
    }
}
