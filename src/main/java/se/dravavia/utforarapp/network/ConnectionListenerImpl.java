/*
 * Turns connection reports from AlarmConnectionMonitor into toolbar states and alert sounds. Each
 * status change or timeout updates mConnected, then updateUI posts one of three toolbar renderers
 * through mMainThread. It picks the disconnected state first, then the missing-token state, then
 * the connected state. delayDialog arms a delayed token check that can set the missing-token flag
 * and open a reinstall dialog. The renderers and the dialog work on the activity given to
 * setActivity, so it must be set before anything can be shown.
 */
package se.dravavia.utforarapp.network;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.login.LoginContract;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.tesrest.AlarmConnectionMonitor;
import se.dravavia.utforarapp.utils.MainThread;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * Handle the onConnectedStatusChanged from AlarmConnectionMonitor
 */

public class ConnectionListenerImpl implements AlarmConnectionMonitor.ConnectionListener {

    private final MainThread mMainThread;
    private final AlarmSoundManager mAlarmSoundManager;
    private final CheckPermission mCheckPermission;
    private ToolbarActivity mToolbarActivity;
    /**
     * Starts true, so an updateUI call before any status report renders the connected state, or
     * the missing-token state if that flag is set.
     */
    private boolean mConnected = true;
    // True if we don't have a valid token
    private boolean mNeedsValidToken = false;
    private Runnable mCheckTokenRunnable;
    private TESDialog mAppReinstallDialog;
    private LoginContract.Presenter mPresenter;
    /**
     * Counts disconnected reports in a row while alarm permission is held; any other report resets
     * it.
     */
    private int mConnectFailedCount = 0;

    public ConnectionListenerImpl(CheckPermission checkPermission,
                                  AlarmSoundManager alarmSoundManager,
                                  MainThread mainThread) {
        mCheckPermission = checkPermission;
        mAlarmSoundManager = alarmSoundManager;
        mMainThread = mainThread;
    }

    /**
     * Only sets the flag; the toolbar changes at the next updateUI call.
     */
    public void setNeedsValidToken(boolean needsValidToken) {
        mNeedsValidToken = needsValidToken;
    }

    @Override
    public void onConnectedStatusChanged(final boolean connected) {
        mConnected = connected;
        if (!connected && mCheckPermission.checkPermissionAlarm()) {
            mConnectFailedCount++;
            // The alert plays on every third failure. Reports false, false, false raise the count
            // to 3, play the alert once and reset the count to 0, so a fourth failure starts again
            // at 1. A true report, or a report without alarm permission, resets the count instead.
            if(mConnectFailedCount == 3) {
                mConnectFailedCount = 0;
                mMainThread.post(mAlarmSoundManager::playNoConnectionAlert);
            }
        } else {
            mConnectFailedCount = 0;
        }
        updateUI();
    }

    /**
     * Unlike a status report, a timed-out check plays the no-connection alert at once, without the
     * three-failure count or the permission check.
     */
    public void onServerConnectionCheckTimedOut() {
        mConnected = false;
        mMainThread.post(mAlarmSoundManager::playNoConnectionAlert);
        updateUI();
    }

    /**
     * The branch order sets priority: a lost connection hides the missing-token warning, which in
     * turn hides the connected look.
     */
    public void updateUI() {
        if (!mConnected) {
            mMainThread.post(this::connectionLost);
        } else if (mNeedsValidToken) {
            mMainThread.post(this::showNoTokenWarning);
        } else {
            mMainThread.post(this::connectionEstablished);
        }
    }

    private void connectionLost() {
        // The red toolbar is shown only when alarm permission is held; without it a lost
        // connection leaves the toolbar unchanged.
        if (mCheckPermission.checkPermissionAlarm() && (mToolbarActivity != null)) {
            ActionBar actionBar = mToolbarActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(
                        ContextCompat.getColor(mToolbarActivity, R.color.button_red_color_active)));
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(R.string.toolbar_title_disconnected);
            }
        }
    }

    private void connectionEstablished() {
        if (mToolbarActivity != null) {
            ActionBar actionBar = mToolbarActivity.getSupportActionBar();
            if (actionBar != null) {
                // Restores the normal colour and hides the title that the red states turn on.
                mToolbarActivity.resetActionBarColor();
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ConnectionListenerImpl setActivity(ToolbarActivity activity) {
        mToolbarActivity = activity;
        return this;
    }

    public void delayDialog() {
        // Cancels any pending check first, so calls made within 5000 ms of each other leave a
        // single check, which runs 5000 ms after the last call.
        mMainThread.removeCallbacks(mCheckTokenRunnable);
        initializeCheckTokenRunnable();
        mMainThread.postDelayed(mCheckTokenRunnable, 5000);
    }

    public void initializeCheckTokenRunnable() {
        mCheckTokenRunnable = () -> {
            // When no valid token is needed, the runnable leaves mNeedsValidToken and the UI
            // untouched.
            if (mCheckPermission.needsValidToken()) {
                mNeedsValidToken = true;
                showReinstallAppDialog();
                updateUI();
            }
        };
    }

    private void showReinstallAppDialog() {
        // Builds an intent for this app's details page in the system settings, which the OK button
        // launches.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // mToolbarActivity is dereferenced here, so setActivity must be called before the delayed
        // check runs.
        intent.setData(Uri.parse("package:" + mToolbarActivity.getPackageName()));
        mAppReinstallDialog = new TESDialog(mToolbarActivity)
                .setTitle(R.string.app_reinstall_title)
                .setContent(R.string.app_reinstall_dialog)
                .setCancelButton(R.string.cancel)
                .setPrimaryButton(R.string.ok, v -> mToolbarActivity.startActivity(intent));
        mAppReinstallDialog.show();
    }

    /**
     * Same red toolbar as connectionLost, but with a no-alarms title and without the alarm
     * permission check.
     */
    private void showNoTokenWarning() {
        if (mToolbarActivity == null) {
            return;
        }
        ActionBar actionBar = mToolbarActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    ContextCompat.getColor(mToolbarActivity, R.color.button_red_color_active)));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.toolbar_no_alarms);
        }
    }
}
