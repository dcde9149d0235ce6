/*
 * Entry screen for signing in, also used to log out and to sign out users removed from their
 * session. It first handles a logout or throw-out request from the intent, then shows any error
 * message in a dialog. It then routes to the main screen if authorized with a department, to the
 * login form if configured, or to login settings otherwise. Destroying it while authorized but
 * without a department logs the user out again.
 */
package se.dravavia.utforarapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.fragments.login.LoginFragment;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class LoginActivity extends BaseActivity {

    public static final String LOG_OUT = "logout";
    public static final String ERROR_MESSAGE = "session_error_message";
    public static final String THROW_OUT = "throw_out";
    public static final String LOCAL_LOGOUT = "local_logout";

    private LoginManager mLoginManager;
    private ApplicationSettings mAppSettings;
    private AlarmSoundManager mAlarmSoundManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoginManager = mComponent.loginManager();
        mAppSettings = mComponent.applicationSettings();
        mAlarmSoundManager = mComponent.soundManager();

        boolean alarmVolumeMuted = false;
        boolean hasAlarmModel = false;
        // LOG_OUT is checked first, so an intent with both flags gets a plain logout with no
        // alert.
        if (getIntent().getBooleanExtra(LOG_OUT, false)) {
            mLoginManager.logout();
        } else if (getIntent().getBooleanExtra(THROW_OUT, false)) {
            // The mute preference is read before logging out, so that the logged-out alert
            // respects it; an empty personnel id skips the lookup and the alert plays unmuted.
            String personId = mSession.getPersonnelId();
            if (!personId.isEmpty()) {
                SessionUser sessionUser = mDataManager.getSessionUser(personId);
                if (sessionUser != null) {
                    alarmVolumeMuted = sessionUser.isAlarmVolumeMuted();
                }
            }
            boolean localLogout = getIntent().getBooleanExtra(LOCAL_LOGOUT, false);
            mLoginManager.logout(localLogout);
            hasAlarmModel = mPerm.checkPermissionAny(Module.Alarm);
            // The logged-out alert plays only for users who have the alarm module.
            if (hasAlarmModel)
                mAlarmSoundManager.playLoggedOutAlert(alarmVolumeMuted);
        }

        String errorMsg = getIntent().getStringExtra(ERROR_MESSAGE);
        if (errorMsg != null) {
            TESDialog dialog = new TESDialog(this)
                    .setContent(errorMsg)
                    .setPrimaryButton(R.string.ok, null);
            // Copies the flag into an effectively final local so the dismiss lambda can capture
            // it.
            boolean finalHasAlarmModel = hasAlarmModel;
            dialog.setDismissListener(d -> {
                // Alarms are stopped on dismiss only when the logged-out alert was started above.
                if (finalHasAlarmModel) {
                    mAlarmSoundManager.stopPlayingAllAlarms();
                }
            });

            dialog.show();
        }

        getSupportActionBar().hide();

        if (mAppSettings.isConfigured()) {
            // Both authorization and a non-empty department guid are needed to skip the login
            // form.
            if (mLoginManager.isAuthorized() && !TextUtils.isEmpty(mSession.getDepartmentGuid())) {
                mComponent.moduleNavigation().startMainActivity(this);
            } else {
                setDefaultFragment(new LoginFragment());
            }
        } else {
            mNavigator.navigateToLoginSettings();
        }
    }

    @Override
    public void onDestroy() {
        // An authorized session without a department is not left behind when this screen goes
        // away.
        if (mLoginManager.isAuthorized() && TextUtils.isEmpty(mSession.getDepartmentGuid())) {
            mLoginManager.logout();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A true result from the base class means it already handled the item, so nothing else
        // runs.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.licenses) {
            showLicenseDialog();
        } else if (item.getItemId() == R.id.settings) {
            mNavigator.navigateToLoginSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showLicenseDialog() {
        WebView web = new WebView(this);
        // The licence text is a bundled HTML asset shown inside the dialog's web view.
        web.loadUrl("file:///android_asset/open_source_licenses.html");
        new TESDialog(this)
                .setTitle(R.string.licenses)
                .setContent(web)
                .setPrimaryButton(R.string.ok, null)
                .show();
    }

    @Override
    public String toString() {
        return "Login Activity";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
