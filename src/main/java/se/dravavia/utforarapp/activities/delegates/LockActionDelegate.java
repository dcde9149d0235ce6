/*
 * Runs a lock or unlock request against a lock device while a progress dialog keeps the user
 * informed, and reports the outcome through the activity. lock and unlock both reset shared state,
 * create a LockUnlockDialog with a DialogListener, and hand LockManager a callback subclass that
 * supplies the lock- or unlock-specific strings and vibration. The callback updates the dialog on
 * the UI thread as events arrive, shows an error or alert on failure, and on success shows any
 * battery warning before running the caller's Runnable. Two static flags link the dialog's dismiss
 * button to the callback's behaviour.
 */
package se.dravavia.utforarapp.activities.delegates;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.activity.ActivityScope;
import se.dravavia.utforarapp.fragments.lock.LockUnlockDialog;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.views.helpers.TESDialog;

@ActivityScope
public class LockActionDelegate {
    private BaseActivity mActivity;
    private LockDevice mLockDevice;
    private LockUnlockDialog mDialog;
    private LockManager mLockManager;
    private LockInfo mLockInfo;
    /**
     * Static so that the static nested callback classes can read and set it. As a result it is
     * shared by every LockActionDelegate instance, and each new lock or unlock call resets it to
     * false.
     */
    private static boolean mIgnoreCallbacks;
    /**
     * Set by onLockOpenSwUpdate and consumed by the dismiss handler, which then closes the
     * connection through closeConnectionAndReturnResult instead of the plain close.
     */
    private static boolean mLockNeedsUpdate;

    @Inject
    public LockActionDelegate(BaseActivity activity,
                              LockManager lockManager) {
        mActivity = activity;
        mLockManager = lockManager;
    }

    /**
     * Unlocks a lock with the provided {@code person} and informs user while unlocking with a
     * {@link LockUnlockDialog}.
     *
     * @param person      the {@link Person} to get call information from.
     * @param lockDevice  which lock to make request to.
     * @param lockInfo    lock info to update, if going for a full update.
     * @param callback    runnable that will be ran when lock unlocked.
     */
    public void unlock(Person person, LockDevice lockDevice, LockInfo lockInfo, Runnable callback) {
        // DialogListener reads these fields later, so they are set before LockManager is called.
        // Both static flags are cleared so that state left by an earlier request does not change
        // how this one is dismissed or reported.
        mLockDevice = lockDevice;
        mIgnoreCallbacks = false;
        mLockNeedsUpdate = false;
        mLockInfo = lockInfo;
        mDialog = new LockUnlockDialog(mActivity, R.string.connecting_lock, new DialogListener());
        // The same dialog instance goes to the callback, so messages, button changes and dismissal
        // from lock events act on the dialog the user sees.
        mLockManager.unlock(person, lockDevice, new UnlockActionCallback(mActivity, callback, mDialog), lockInfo);
    }

    /**
     * Locks a lock with the provided {@code person} and informs user while locking with a
     * {@link LockUnlockDialog}.
     *
     * @param person      the {@link Person} to get call information from.
     * @param lockDevice  which lock to make request to.
     * @param lockInfo    lock info to update, if going for a full update.
     * @param callback    runnable that will be ran when lock locked.
     */
    public void lock(Person person, LockDevice lockDevice, LockInfo lockInfo, Runnable callback) {
        mLockDevice = lockDevice;
        mIgnoreCallbacks = false;
        mLockNeedsUpdate = false;
        mLockInfo = lockInfo;
        mDialog = new LockUnlockDialog(mActivity, R.string.connecting_lock, new DialogListener());
        // Same sequence as unlock. The only difference is the callback subclass, which picks
        // lock-specific strings and a different vibration pattern.
        mLockManager.lock(person, lockDevice, new LockLockActionCallback(mActivity, callback, mDialog), lockInfo);
    }

    private class DialogListener implements LockUnlockDialog.LockUnlockListener {
        @Override
        public void onDismissClicked() {
            // If no request has been started on this delegate yet, dismissing does nothing.
            if (mLockDevice != null) {
                // After a software-update notice, dismissing clears the flag. LockManager is asked
                // to close and return its result only when lock info was supplied; with null lock
                // info nothing more happens.
                if (mLockNeedsUpdate) {
                    mLockNeedsUpdate = false;
                    if (mLockInfo != null) {
                        mLockManager.closeConnectionAndReturnResult(mLockDevice);
                    }
                } else {
                    // Otherwise the user is cancelling a request in progress. Any failure that
                    // arrives after this point is suppressed by onFail, and the connection is
                    // closed.
                    mIgnoreCallbacks = true;
                    mLockManager.closeConnection(mLockDevice, false);
                }
            }
        }
    }

    /**
     * Handles LockManager events for both lock and unlock; subclasses supply only the vibration
     * and the string resource ids. Dialog and activity changes are posted with runOnUiThread, so
     * they run on the UI thread whichever thread delivers the event.
     */
    private abstract static class LockActionCallbackImpl implements LockActionCallback {
        protected final BaseActivity mActivity;
        private final Runnable mCallback;
        private final LockUnlockDialog mDialog;
        /**
         * Records that onLockOpen has already vibrated, so onSuccess does not vibrate a second
         * time for the same request.
         */
        private boolean mVibrated;

        public LockActionCallbackImpl(BaseActivity activity, Runnable callback, LockUnlockDialog dialog) {
            mActivity = activity;
            mCallback = callback;
            mDialog = dialog;
        }

        @Override
        public void onLockOpen() {
            successVibration();
            mVibrated = true;
            mActivity.runOnUiThread(
                    () -> mDialog.setMessage(mActivity.getString(R.string.door_open))
            );
        }

        protected abstract void successVibration();

        @Override
        public void onLockOpenSwUpdate() {
            // Writes the outer class's static flag and enables the cancel button. The user can
            // then dismiss the dialog, which takes the close-and-return path in DialogListener.
            mLockNeedsUpdate = true;
            mActivity.runOnUiThread(
                () -> {
                    mDialog.enableCancelButton();
                    mDialog.setMessage(mActivity.getString(R.string.door_open_sw_upgrade_needed));
                }
            );
        }

        @Override
        public void onConnected() {
            mActivity.runOnUiThread(
                    () -> {
                        // Once connected, the cancel button is removed. The user cannot dismiss
                        // until onLockOpenSwUpdate enables it again.
                        mDialog.removeCancelButton();
                        mDialog.setMessage(mActivity.getString(connectedString()));
                    });
        }

        protected abstract int connectedString();

        @Override
        public void onFail(LockActionFailCode failCode) {
            // Skipped after the user cancels through the dialog, so a failure caused by closing
            // the connection is not shown as an error.
            if (!mIgnoreCallbacks) {

                mActivity.runOnUiThread(() -> {
                    try {
                        mDialog.dismissProgress();
                        // Key and timeout failures use the lock- or unlock-specific message from
                        // the subclass. Battery, security, door and hardware conditions show an
                        // alert with fixed text. Any code not listed falls to the subclass's
                        // unknown-error message.
                        switch (failCode) {
                            case EXPIRED_KEYS:
                                mActivity.error(expiredKeys());
                                break;
                            case INVALID_KEYS:
                                mActivity.error(invalidKeys());
                                break;
                            case TIMED_OUT:
                                mActivity.error(timedOut());
                                break;
                            case BATTERY_DEAD:
                                mActivity.showAlertDialog(R.string.item_battery_warning, R.string.battery_dead_failed);
                                break;
                            case SECURE_LOCK_FAILED:
                                mActivity.showAlertDialog(R.string.warning, R.string.security_door_notification);
                                break;
                            case DOOR_OPEN_ERROR:
                                mActivity.showAlertDialog(R.string.warning, R.string.door_open_notification);
                                break;
                            case HARDWARE_ERROR:
                                mActivity.showAlertDialog(R.string.warning, R.string.hardware_error);
                                break;
                            case TBDN_MISSING:
                                mActivity.error(R.string.tbdn_missing);
                                break;
                            default:
                                mActivity.error(unknownError());
                                break;
                        }
                    } catch (IllegalArgumentException e){
                        //no-op
                    }
                });
            }
        }

        protected abstract int unknownError();

        protected abstract int timedOut();

        protected abstract int invalidKeys();

        protected abstract int expiredKeys();

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConfigSet(boolean success) {

        }

        @Override
        public void onSuccess(final short batteryCode) {
            // Example: when onLockOpen came first, this branch skips vibrating and resets the flag
            // to false, so the request vibrates once in total. When onSuccess arrives alone, it
            // vibrates here once.
            if (!mVibrated) {
                successVibration();
            } else {
                mVibrated = false;
            }

            mActivity.runOnUiThread(
                    () -> {
                        try {
                            mDialog.dismissProgress();

                            mActivity.success(successString());
                            // The caller's Runnable is not run here; showBatteryWarning decides
                            // whether to run it at once or after the warning is acknowledged.
                            showBatteryWarning(batteryCode);
                        } catch (IllegalArgumentException e) {
                            //no-op
                        }
                    }
            );
        }

        private void showBatteryWarning(short batteryCode) {
            // -1 means no warning; only codes 1, 2 and 3 map to a message.
            int batteryMessage = -1;
            switch (batteryCode){
                case 1:
                    batteryMessage = R.string.battery_low_level;
                    break;
                case 2:
                    batteryMessage = R.string.battery_critical;
                    break;
                case 3:
                    batteryMessage = R.string.battery_dead_failed;
                    break;
            }

            // Example: batteryCode 0 runs the callback immediately. batteryCode 2 shows the
            // critical-battery text and runs the callback only from the OK button.
            if (batteryMessage == -1){
                mCallback.run();
            } else {
                new TESDialog(mActivity)
                        .setTitle(R.string.item_battery_warning)
                        .setContent(batteryMessage)
                        .setPrimaryButton(R.string.ok, v -> mCallback.run())
                        .show();
            }
        }

        protected abstract int successString();

        @Override
        public void onConfigReceived(LockConfiguration config) {

        }

        @Override
        public void onLockInfoReceived(LockInfo lockInfo) {

        }
    }

    /**
     * Lock variant: vibrates with the LOCK_LOCK pattern and returns lock-specific string ids.
     */
    private static class LockLockActionCallback extends LockActionCallbackImpl {

        public LockLockActionCallback(BaseActivity activity, Runnable callback, LockUnlockDialog dialog) {
            super(activity, callback, dialog);
        }

        @Override
        protected void successVibration() {
            Vibration.vibrate(mActivity, Vibration.LOCK_LOCK);
        }

        @Override
        protected int unknownError() {
            return R.string.lock_failed_unknown;
        }

        @Override
        protected int timedOut() {
            return R.string.lock_failed_timed_out;
        }

        @Override
        protected int invalidKeys() {
            return R.string.lock_tbdn_invalid;
        }

        @Override
        protected int expiredKeys() {
            return R.string.lock_tbdn_expired;
        }

        @Override
        protected int successString() {
            return R.string.locked;
        }

        @Override
        protected int connectedString() {
            return R.string.locking;
        }
    }

    /**
     * Unlock variant: vibrates with the fixed 600L value and returns unlock-specific string ids.
     */
    private static class UnlockActionCallback extends LockActionCallbackImpl {

        public UnlockActionCallback(BaseActivity activity, Runnable callback, LockUnlockDialog dialog) {
            super(activity, callback, dialog);
        }

        @Override
        protected void successVibration() {
            Vibration.vibrate(mActivity, 600L);
        }

        @Override
        protected int unknownError() {
            return R.string.unlock_failed_unknown;
        }

        @Override
        protected int timedOut() {
            return R.string.unlock_failed_timed_out;
        }

        @Override
        protected int invalidKeys() {
            return R.string.unlock_tbdn_invalid;
        }

        @Override
        protected int expiredKeys() {
            return R.string.unlock_tbdn_expired;
        }

        @Override
        protected int successString() {
            return R.string.unlocked;
        }

        @Override
        protected int connectedString() {
            return R.string.unlocking;
        }
    }
}
