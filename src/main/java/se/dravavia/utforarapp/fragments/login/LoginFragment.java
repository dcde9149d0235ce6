/*
 * Shows the login screen in one of two layouts, chosen by the application's federated-auth
 * setting: a credential form (username suggestions, password, reset button, logo that hides while
 * the keyboard is up) or a WebView driven by FederatedLoginUtil. Taps, keyboard actions and
 * NFC/Yubico scans go to the injected presenter, which calls back into the view methods here to
 * show dialogs, errors, progress and two-factor hints. The setting is queried on every
 * isFederalAuth call rather than cached, so layout choice, binding and the dialogs each consult
 * it. The NFC listener is registered on the host contract in onResume and removed in
 * onDestroyView.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import se.dravavia.utforarapp.BuildConfig;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.ChangePasswordActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.federatedlogin.FederatedLoginUtil;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.layouts.KeyboardLayout;

public class LoginFragment extends PresenterFragment<LoginContract.Presenter, LoginContract.View> implements LoginContract.View, NFCListener {

    private ArrayAdapter<String> mUserNameAdapter;
    /**
     * The form widgets below are assigned only in the form branch of bindView, so under the
     * federated layout they stay null and only the WebView members are set.
     */
    private View mCompanyName;
    private TextView mVersion, mTwoFacDesc;
    private ImageView mLogo, mResetButton;
    private AutoCompleteTextView mUsername;
    private EditText mPassword;
    /**
     * Holds the upgrade dialog currently on screen so hideAppUpgrade can dismiss it; null when
     * none is showing.
     */
    private TESDialog mAppUpgradeDialog;
    private View mSmallLogo;
    private View mWebViewProgressBar;
    /**
     * Root view kept so later callbacks (department cancel, reload) can look up the WebView again.
     */
    private View mView;
    /**
     * May be null; showActionBar checks for that before use.
     */
    private ActionBar mSupportActionBar;

    private boolean isFederalAuth() {
        ApplicationSettings mAppSettings = TESApp.staticComponent().applicationSettings();
        return mAppSettings.isFederatedAuth();
    }

    @Override
    public String viewName() {
        return "Login";
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(LoginFragment.this);
    }

    @Override
    protected int layoutToInflate() {
        // Read before bindView, so the layout and the branch taken in bindView come from the same
        // setting.
        if(isFederalAuth()) {
            return R.layout.fragment_federated_login;
        } else {
            return R.layout.fragment_login;
        }
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mView = view;
        mSupportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();

        // The form layout hides the action bar; the federated branch shows it, which makes the
        // settings menu item handled in onOptionsItemSelected reachable.
        if(!isFederalAuth()) {
            showActionBar(false);

            // The root of fragment_login must be a KeyboardLayout, or this cast throws
            // ClassCastException.
            KeyboardLayout loginLayout = (KeyboardLayout) view;
            // While the keyboard is up, the company name, version and large logo are hidden and
            // the small logo shown instead; the callbacks read mSmallLogo when they run, after it
            // is assigned below.
            loginLayout.setKeyboardToggleListener(new KeyboardLayout.KeyboardToggleListener() {
                @Override
                public void onKeyboardShow() {
                    toggleKeyboardVisibility(View.GONE);
                    mSmallLogo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onKeyboardHide() {
                    toggleKeyboardVisibility(View.VISIBLE);
                    mSmallLogo.setVisibility(View.GONE);
                }
            });

            mSmallLogo = view.findViewById(R.id.small_logo);

            mTwoFacDesc = (TextView) view.findViewById(R.id.twofac_label);

            mUsername = (AutoCompleteTextView) view.findViewById(R.id.username);
            mPassword = (EditText) view.findViewById(R.id.password);
            mLogo = (ImageView) view.findViewById(R.id.logo);
            ImageView settings = (ImageView) view.findViewById(R.id.settings);
            settings.setOnClickListener(v -> mPresenter.onSettingsClick());
            Button login = (Button) view.findViewById(R.id.login);
            // Username is trimmed but the password is sent exactly as typed, so spaces around a
            // password still count.
            login.setOnClickListener(v -> mPresenter.onLoginClick(mUsername.getText().toString().trim(), mPassword.getText().toString()));

            mResetButton = (ImageView) view.findViewById(R.id.reset_login);

            mResetButton.setOnClickListener(v -> resetLogin());

            mCompanyName = view.findViewById(R.id.company_name);
            mVersion = (TextView) view.findViewById(R.id.version);
            mVersion.setText(String.format("v. %s", Utility.getApplicationVersion()));
            if (BuildConfig.DEBUG) {
                // Debug builds only: picking a suggested username also copies it into the password
                // field.
                mUsername.setOnItemClickListener((parent, view1, position, id) -> mPassword.setText(mUsername.getText().toString()));
            }

            // Hardware Enter or the IME Done action runs the same path as tapping the login
            // button; returning false leaves the event unconsumed so default handling still runs.
            mPassword.setOnEditorActionListener((v, actionId, event) -> {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    login.performClick();
                }
                return false;
            });

            // One watcher serves both fields, so it checks both on every change: username "a" with
            // an empty password shows the reset button, and clearing both hides it.
            TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mUsername.getText().length() > 0 || mPassword.getText().length() > 0) {
                        mResetButton.setVisibility(View.VISIBLE);
                    } else {
                        mResetButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            mUsername.addTextChangedListener(tw);
            mPassword.addTextChangedListener(tw);
        } else {
            mWebViewProgressBar = view.findViewById(R.id.webViewProgressBar);
            showActionBar(true);
            // The federated branch never finds the form widgets, so form-only methods must not run
            // in this mode.
            setupWebView((WebView) view.findViewById(R.id.webView));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.settings) {
            mPresenter.onSettingsClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showActionBar(boolean show) {
        if(mSupportActionBar != null) {
            if(show) {
                mSupportActionBar.show();
            } else {
                mSupportActionBar.hide();
            }
        }
    }

    @Override
    public void setUserNames(List<String> userNames) {
        // A new adapter replaces any earlier list on each call; threshold 1 makes suggestions
        // appear after the first typed character.
        mUserNameAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, userNames);
        mUsername.setAdapter(mUserNameAdapter);
        mUsername.setThreshold(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void hideAppUpgrade() {
        if (mAppUpgradeDialog != null) {
            mAppUpgradeDialog.dismiss();
            // Nulling the reference makes a second call do nothing.
            mAppUpgradeDialog = null;
        }
    }

    @Override
    public void showNoAppUpgradeUrlAvailable() {
        error(R.string.app_download_not_found);
    }

    @Override
    public void showAppTooNew() {
        DialogHelper.showAlertDialog(getActivity(), R.string.warning, R.string.app_to_new);
    }

    @Override
    public void showSmsLogin() {
        TESDialog dialog = new TESDialog(getActivity())
                .setTitle(R.string.login_twofac_sms)
                .showEditTextWithHint(R.string.login_sms_code)
                .showCancelButton();

        // This sends the current field values with the code, the username trimmed as the login
        // button sends it.
        dialog.setPrimaryButton(R.string.login, v -> mPresenter.onSmsCodeProvided(mUsername.getText().toString().trim(), mPassword.getText().toString(),
                dialog.getTextValue()))
                .show();
    }

    @Override
    public void showChangePassword() {
        TESDialog dialog = new TESDialog(getActivity())
                .setTitle(R.string.password_expire_title)
                .setContent(R.string.change_password_contain)
                .showCancelButton();

        // The typed password is cleared after launching the change-password screen, so the next
        // attempt must use the new one.
        dialog.setPrimaryButton(R.string.change_password, v -> {
            ChangePasswordActivity.starter(getActivity());
            // Clearing the field also fires the shared text watcher, which updates the reset
            // button.
            mPassword.setText("");
        }).show();
    }

    @Override
    public void showRfidScanned() {
        loggingInWith(R.string.login_rfid);
    }

    @Override
    public void showYubicoScanned() {
        loggingInWith(R.string.login_yubico);
    }

    @Override
    public void showNoDepartments() {
        DialogHelper.showAlertDialog(getActivity(), R.string.warning, R.string.no_departments);
    }

    //0 == visible and 8 == gone
    private void toggleKeyboardVisibility(int visible) {
        mCompanyName.setVisibility(visible);
        mVersion.setVisibility(visible);
        mLogo.setVisibility(visible);
    }

    /**
     * Builds the two-factor prompt by inserting the named method into two_factor_required, and
     * shows the reset button so the user can back out of that mode.
     */
    private void loginWith(int res) {
        mTwoFacDesc.setText(getString(R.string.two_factor_required, getString(res)));
        mTwoFacDesc.setVisibility(View.VISIBLE);
        mResetButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike loginWith, shows the given string as-is as a status line after a scan.
     */
    private void loggingInWith(int res) {
        mTwoFacDesc.setText(res);
        mTwoFacDesc.setVisibility(View.VISIBLE);
        mResetButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the hint and reset button and empties both fields before the presenter resets its
     * login type, so the screen matches a fresh form.
     */
    private void resetLogin() {
        mTwoFacDesc.setVisibility(View.GONE);
        mResetButton.setVisibility(View.GONE);
        mUsername.setText("");
        mPassword.setText("");
        mPresenter.onResetLoginType();
    }

    @Override
    public void showNoUsername() {
        error(R.string.no_username);
    }

    @Override
    public void showNoPassword() {
        error(R.string.no_password);
    }

    @Override
    public void showLoggingIn() {
        // Progress is shown through the host contract, so every error path that follows must
        // dismiss it there.
        mContract.progressDialog(R.string.login_logging_in);
    }

    @Override
    public void hideProgress() {
        mContract.dismissProgress();
    }

    @Override
    public void showUpgradeDialog() {
        // Cancel and the mandatory variant's cancel go to different presenter callbacks; OK in
        // both starts the download.
        mAppUpgradeDialog = new TESDialog(getActivity())
                .setContent(R.string.new_application)
                .setCancelButton(R.string.cancel, () -> mPresenter.onUpgradeCanceled())
                .setPrimaryButton(R.string.ok, (v -> mPresenter.onDownloadClicked()));
        mAppUpgradeDialog.show();
    }

    @Override
    public void showUpgradeMandatoryDialog() {
        mAppUpgradeDialog = new TESDialog(getActivity())
                .setContent(R.string.application_update_mandatory)
                .setCancelButton(R.string.cancel, () -> mPresenter.onMandatoryUpgradeCanceled())
                .setPrimaryButton(R.string.ok, (v -> mPresenter.onDownloadClicked()));
        mAppUpgradeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume but removed only when the view is destroyed.
        mContract.setNFCListener(LoginFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContract.removeNFCListener(LoginFragment.this);
    }

    @Override
    public void showDepartmentSelection(List<Department> departments) {
        DepartmentSelectionDialog selectionDialog = new DepartmentSelectionDialog(getActivity(), departments,
                new DepartmentSelectionDialog.DepartmentSelectionListener() {
                    @Override
                    public void onDepartmentSelected(Department dept) {
                        mPresenter.onDepartmentSelected(dept);
                    }

                    @Override
                    public void onDepartmentSelectionCanceled() {
                        mPresenter.onDepartmentSelectionCanceled();
                        // In federated mode cancelling rebuilds the WebView login so the user can
                        // start the flow again.
                        if(isFederalAuth()) {
                            setupWebView((WebView) mView.findViewById(R.id.webView));
                        }
                    }
                });
        selectionDialog.show();
    }

    @Override
    public void showAlarmDepartment(Department selectedDepartment, List<Department> depts, Navigator navigator, Session session) {
        // The callback forwards only the remaining departments to the presenter; the chosen one is
        // not passed on.
        AlarmDepartmentSelectionDialog selectionDialog = new AlarmDepartmentSelectionDialog(getActivity(), selectedDepartment, depts, navigator, session,
                true, (department, remainingDepts) -> mPresenter.onAlarmDepartmentSelected(remainingDepts), isFederalAuth());
        selectionDialog.show();
    }

    @Override
    public void showRfidLogin() {
        loginWith(R.string.rfid_tag);
    }

    @Override
    public void showYubicoLogin() {
        loginWith(R.string.yubico);
    }

    @Override
    public void loginFailed(String reason) {
        // The reason string is first mapped to an index, then the index to a message; an unlisted
        // reason such as "Expired" becomes -1 and shows login_unknown_error. A null reason throws
        // NullPointerException at the String switch.
        int code;
        switch (reason) {
            case "BadCredentials": code = 0; break;
            case "PhoneBlocked": code = 1; break;
            case "NoPermissions": code = 2; break;
            case "AccountDisabled": code = 3; break;
            default: code = -1; break;
        }

        switch (code) {
            case 0: error(R.string.login_bad_credentials); break;
            case 1: error(R.string.login_bad_phone_number); break;
            case 2: error(R.string.login_no_permissions); break;
            case 3: error(R.string.login_account_disabled); break;
            default: error(R.string.login_unknown_error); break;
        }
    }

    @Override
    public void loginTimeout() {
        // Progress is dismissed before the error so the message is not left behind a progress
        // dialog; the handlers below follow the same order.
        mContract.dismissProgress();
        error(R.string.login_login_timeout);
    }

    @Override
    public void showConnectionFailed() {
        mContract.dismissProgress();
        error(R.string.login_connection_failed);
    }

    @Override
    public void showHostUnknown() {
        // Waits one second, emitted on RxJava's default computation scheduler for delay, then
        // posts back to the view's UI thread to dismiss progress and show the error; errors from
        // the stream are ignored.
        Observable.just(0).delay(1, TimeUnit.SECONDS).subscribe(
                data -> mView.post(() -> {
                    mContract.dismissProgress();
                    error(R.string.login_unknown_host);
                }),
                throwable -> {
                });
    }

    @Override
    public void showMobileInAlarm() {
        mContract.dismissProgress();
        error(R.string.login_mobile_in_alarm);
    }

    @Override
    public void showClientNotConfigured() {
        mContract.dismissProgress();
        error(R.string.login_client_no_config);
    }

    @Override
    public void showNoConnection() {
        mContract.dismissProgress();
        error(R.string.login_no_connection);
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        mPresenter.onTagScanned(tagId);
    }

    @Override
    public void onYubicoTagScanned(String yubico) {
        mPresenter.onYubicoScanned(yubico);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    /**
     * Creates a new FederatedLoginUtil bound to the given WebView on each call and wires its
     * callbacks before setupWebView starts loading, so no event arrives without a target.
     */
    private void setupWebView(WebView webView) {
        FederatedLoginUtil federatedLoginUtil = new FederatedLoginUtil(getActivity(), webView);
        federatedLoginUtil.setFederatedLoginCallback(new FederatedLoginUtil.FederatedLoginCallback() {
            @Override
            public void onDisplayProgressbar(boolean display) {
                // Uses mWebViewProgressBar, which is found only in the federated branch of
                // bindView.
                mWebViewProgressBar.setVisibility(display ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowActionbar() {
                mSupportActionBar.show();
            }

            @Override
            public void onLaunchExternalApp(Uri uri) {
                launchExternalApp(uri);
            }

            // Leaving the web view needs no action here.
            @Override
            public void onLeaveView() {
            }

            @Override
            public void onFinishWithSuccessResult(LoginReceivedData loginData) {
                // Success hands the received login data to the presenter; version-outdated errors
                // also go to the presenter, while other failures are shown directly as an error
                // message.
                mPresenter.onFederatedLogin(loginData);
            }

            @Override
            public void onFinishWithFailureResult(int message) {
                displayError(message);
            }

            @Override
            public void onFinishWithVersionOutdated(ApiError apiError) {
                mPresenter.onFederatedLoginVersionOutdated(apiError);
            }

        });
        federatedLoginUtil.setupWebView();
    }

    private void displayError(int message) {
        error(message);
    }

    /**
     * Opens the URI only if some activity resolves the VIEW intent under MATCH_DEFAULT_ONLY;
     * otherwise a dialog explains the missing authenticator app and its OK button finishes the
     * host activity, ending the login.
     */
    private void launchExternalApp(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        final PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentReceiverAvailable = (list.size() > 0);

        if (isIntentReceiverAvailable) {
            // NEW_TASK with SINGLE_TOP starts the external app in its own task and avoids stacking
            // a second copy when it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            new TESDialog(getActivity())
                    .setTitle(R.string.external_login)
                    .setContent(R.string.auth_app_is_missing)
                    .setPrimaryButton(R.string.ok, v -> getActivity().finish())
                    .show();
        }
    }

    @Override
    public void onReloadWebView() {
        // May be called off the main thread, so the WebView is rebuilt on the UI thread.
        getActivity().runOnUiThread(() -> {
            setupWebView((WebView) mView.findViewById(R.id.webView));
        });
    }
}
