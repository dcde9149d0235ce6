package se.dravavia.utforarapp.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.delegates.LogoutAssistant;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.fragments.shared.LockScreenFragment;

import timber.log.Timber;

/**
 * Activities which inherit from this class will update the user inactivity when the activities
 * onPause get called, and check in onResume whether there is a session ("hasSession") and
 * whether the lock screen should be shown.
 * <p>
 * You can make a subclass override onPauseIfOnResumeWithSessionWasExecuted() to run code in onPause
 * only if hasSession was true in the most recent onResume.
 * If you wish to execute a method in the onResume only if has session, use onResumeWithSession()
 */
public abstract class LockScreenActivity extends BaseActivity implements LockScreenFragment.OnInactivityLoginClickListener {
  /**
   * Set on every onResume. onPause reads it so the session hook never runs after a resume that
   * forced logout.
   */
  private boolean mHasSessionInOnResume;
  private LockScreenFragment mLockScreenFragment;
  /**
   * While true, inactivity is not updated, no second lock screen is shown, and new intents are
   * refused.
   */
  private boolean mIsLocked = false;
  private FinishActivityReceiver mFinishActivityReceiver = new FinishActivityReceiver();

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister call in onDestroy. A FINISH_ACTIVITY broadcast finishes every
    // subclass instance registered at that moment.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(mFinishActivityReceiver, new IntentFilter(FinishActivityReceiver.FINISH_ACTIVITY),
          Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(mFinishActivityReceiver, new IntentFilter(FinishActivityReceiver.FINISH_ACTIVITY));
    }
  }

  /**
   * Updates the inactivity unless locked, and calls onPauseIfOnResumeWithSessionWasExecuted()
   * if mHasSessionInOnResume is true
   */
  @CallSuper
  @Override
  public final void onPause() {
    super.onPause();
    if (!mIsLocked) {
      // Skipped while locked, so pausing with the lock screen up does not count as user activity.
      mSession.updateInactivity();
    }
    if (mHasSessionInOnResume) {
      onPauseIfOnResumeWithSessionWasExecuted();
    }
  }

  /**
   * This method is the same as onPause("hasSession") and will only execute if mHasSessionInOnResume is true
   */
  protected void onPauseIfOnResumeWithSessionWasExecuted() {
  }

  /**
   * Here we store the mHasSessionInOnResume, this is to avoid calling the same session-manager method
   * multiple times
   */
  @CallSuper
  @Override
  public final void onResume() {
    super.onResume();

    // Both a session and usable data are required. If either is missing, logout is forced with
    // session_issue and onResumeWithSession is skipped.
    boolean hasSession = mSession.hasSession() && mDataManager.isUsable();
    mHasSessionInOnResume = hasSession;

    if (hasSession) {
      if (lockScreenEnabled() && mSession.shouldLock() && !mIsLocked) {
        showLockScreen();
      }
      onResumeWithSession();
    } else {
      Timber.e(new InvalidSessionException(), "Somethings wrong, forcing logout. Session: %b DataManager: %b ",
          mSession.hasSession(), mDataManager.isUsable());
      LogoutAssistant.logout(this, R.string.session_issue);
    }
  }

  /**
   * This method is the same as onResume("hasSession") and will only execute if mHasSessionInOnResume is true
   */
  protected void onResumeWithSession() {
  }

  @Override
  public void onInactivityLoginClick(String pwd) {
    if (mComponent.loginManager().silentLogin(pwd)) {
      hideLockScreen();
      // The screen unlocks only on a successful silent login. Otherwise it stays locked, and the
      // error text depends on federated auth.
      mIsLocked = false;
    } else {
      ApplicationSettings mAppSettings = TESApp.staticComponent().applicationSettings();
      // password or user name is invalid
      error(mAppSettings.isFederatedAuth() ? R.string.inactivity_invalid_username : R.string.inactivity_invalid_password);
    }
    hideKeyboard();
  }

  @Override
  public void onInactivitySwitchUserClick() {
    LogoutAssistant.logout(this);
  }

  protected boolean lockScreenEnabled() {
    return true;
  }

  private void showLockScreen() {
    mIsLocked = true;
    mLockScreenFragment = LockScreenFragment.newInstance(mSession.getName());
    showDialog(mLockScreenFragment);
  }

  private void hideLockScreen() {
    mLockScreenFragment.dismiss();
  }

  @CallSuper
  @Override
  public final void onNewIntent(Intent intent) {
    // Without a session the intent is dropped with no message. While locked it is refused with
    // rfid_not_now.
    if (mSession.hasSession() && mDataManager.isUsable()) {
      if (!mIsLocked) {
        super.onNewIntent(intent);
      } else {
        info(R.string.rfid_not_now);
      }
    }
  }

  /**
   * Returns the mHasSessionInOnResume
   *
   * @return mHasSessionInOnResume which is true if a session was found in the most recent onResume.
   */
  public boolean hasSessionInOnResume() {
    return mHasSessionInOnResume;
  }

  @CallSuper
  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mFinishActivityReceiver);
  }

  public class FinishActivityReceiver extends BroadcastReceiver {
    public static final String FINISH_ACTIVITY = "finish_activity";

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals(FINISH_ACTIVITY)) {
        finish();
      }
    }
  }
}
