/*
 * Chooses and starts the first screen after login from the build type, the PNC mode setting and
 * the user's permissions. startMainActivity may first finish the current activity. It then starts
 * the tablet screen, the alarm screen or the class picked by NavigationUtil, and if none of these
 * succeeds it reports a missing-permission error and logs out. Every start goes through one
 * private helper that adds FLAG_ACTIVITY_CLEAR_TOP and moves the intent_restarted extra to the new
 * activity.
 */
package se.dravavia.utforarapp.activities.delegates;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.utforarapp.Config;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.activities.MainTabletActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.utils.NavigationUtil;

import timber.log.Timber;

public class ModuleNavigationDelegate {
    private CheckPermission mPerm;
    private LoginManager mLoginManager;
    private ApplicationSettings mApplicationSettings;

    @Inject
    public ModuleNavigationDelegate(CheckPermission perm, LoginManager loginManager, ApplicationSettings appSettings) {
        mPerm = perm;
        mLoginManager = loginManager;
        mApplicationSettings = appSettings;
    }

    public void startMainActivity(BaseActivity activity) {
        // && binds tighter than ||. The caller is finished when PNC mode has alarm permission,
        // when the permission-based start class is one of the three known screens, or when the
        // caller itself is MainActivity or LssActivity.
        if (mApplicationSettings.isPncMode() && mPerm.checkPermissionAlarm()
                || checkTesAppStart()
                || activity instanceof MainActivity
                || (activity instanceof LssActivity)) {
            activity.finish();
        }

        // In PNC mode with alarm permission the alarm activity starts; otherwise tesAppStart runs,
        // so only one activity is started. A start class outside the three in checkTesAppStart counts as
        // failure even though it was started. The tablet build starts its own screen instead.
        if (Config.IS_TABLET_APP ? tabletAppStart(activity)
                : (mApplicationSettings.isPncMode() && pncModeStart(activity)) || tesAppStart(activity)) {
            //NoOp
        } else {
            // Reached when PNC mode cannot start the alarm screen and tesAppStart fails. Example:
            // PNC mode is off and NavigationUtil returns null, so nothing starts and the user is
            // logged out.
            Timber.w("Seems like we are trying to navigate with no known permissions?");
            activity.error(R.string.login_no_permissions);
            mLoginManager.logout();
        }
    }

    private boolean tabletAppStart(BaseActivity activity) {
        startActivity(activity, MainTabletActivity.class);
        // Always reports success, so on the tablet build the error branch is never taken.
        return true;
    }

    private boolean pncModeStart(BaseActivity activity) {
        if (mPerm.checkPermissionAlarm()) {
            startActivity(activity, AlarmActivity.class);
            return true;
        }

        return false;
    }

    private boolean tesAppStart(BaseActivity activity) {
        // The class is chosen from the permissions alone; null means no screen is started and the
        // method reports failure.
        Class tesAppStartClass = NavigationUtil.getStartActivityClass(mPerm);

        if (tesAppStartClass != null) {
            startActivity(activity, tesAppStartClass);

            return checkTesAppStart();
        }

        return false;
    }

    /**
     * startMainActivity also uses this to decide whether to finish the caller. NavigationUtil is
     * queried again on every call, so the result reflects the permissions at that moment.
     */
    public boolean checkTesAppStart() {
        Class tesAppStartClass = NavigationUtil.getStartActivityClass(mPerm);

        return tesAppStartClass == MainActivity.class
                || tesAppStartClass == LssActivity.class
                || tesAppStartClass == AlarmActivity.class;
    }

    private <T extends BaseActivity> void startActivity(Activity activity, Class<T> goTo) {
        Intent intent = new Intent(activity, goTo);

        // Clear activities above the target if it already exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Save intent restarted flag
        if (activity.getIntent().hasExtra("intent_restarted")) {
            // The flag is moved rather than copied: removing it from the caller's intent stops it
            // from being passed on again if the caller later starts another activity.
            intent.putExtra("intent_restarted", activity.getIntent().getBooleanExtra("intent_restarted", false));
            activity.getIntent().removeExtra("intent_restarted");
        }

        activity.startActivity(intent);
    }
}
