/*
 * Adds a shared toolbar to subclass activities: unhandled alarm and unread message badges, a lock
 * search (keychain) item, and an emergency button that drives a bound BeaconService.
 * onResumeWithSession binds the service and resubscribes the badges, and
 * onPauseIfOnResumeWithSessionWasExecuted undoes both, cancels pending emergency callbacks and
 * resets the emergency state. The emergency button is a two-tap state machine: the first tap arms
 * STANDBY for STANDBY_MILLIS, and a second tap in that window enters ALARM, shows a cancellable
 * dialog and blinks the icon until the service reports the alarm sent. Keychain visibility is
 * recomputed in onPrepareOptionsMenu from role and module permissions, a registered listener, a
 * hide flag and Bluetooth presence.
 */
package se.dravavia.utforarapp.activities.base;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.base.KeychainListener;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.views.helpers.TESDialog;

import timber.log.Timber;

/**
 * Acts as its own KeychainListener by default; a fragment can take over keychain clicks through
 * setKeychainListener and give them back with removeKeyChainListener.
 */
public abstract class ToolbarActivity extends LockScreenActivity implements KeychainListener {


    /**
     * Injected fields are set only by mActivityComponent.inject in onCreate, so they are null
     * before super.onCreate returns.
     */
    @Inject
    CheckDeviceSettings mCheckDeviceSettings;
    @Inject
    protected CheckFeature mCheckFeature;
    @Inject
    protected ConnectionListenerImpl mConnectionListener;
    @Inject
    DeviceManager mDeviceManager;
    /**
     * BLINK_MILLIS is the gap between icon toggles in ALARM, and BLINK_MAX caps the toggles.
     * STANDBY_MILLIS is both the window for the second emergency tap and the delay before closing
     * the dialog once the alarm is sent.
     */
    public static final int BLINK_MILLIS = 250;
    public static final int BLINK_MAX = 40;
    public static final int STANDBY_MILLIS = 2000;
    /**
     * Set in onCreate and cleared on the first onPrepareOptionsMenu, so the location permission
     * prompt is requested at most once per activity instance.
     */
    private boolean mShouldCheckPermissions;
    private boolean mAlternateActionBar;
    /**
     * Only its parity matters: odd values show the red icon and even values the normal warning
     * icon.
     */
    private int mEmergencyToggleCount;
    private TextView mAlarmCountBadge;
    private TextView mMessageCountBadge;
    private Disposable mAlarmBadgeSubscriber;
    private Disposable mMessageSubscriber;
    private KeychainListener mKeychainListener;
    private MenuItem mMessageMenuItem;
    private MenuItem mEmergencyMenuItem;
    protected LockManager mLockManager;
    private KeychainDialog mKeychainDialog;
    private TESDialog mEmergencyDialog;
    private boolean mShowKeyChain;
    /**
     * mShowKeyChain forces the keychain item visible while a listener is registered;
     * mShouldHideKeyChain overrides both that and the permission check.
     */
    private boolean mShouldHideKeyChain = false;
    /**
     * Emergency stuff
     */
    private EmergencyState mEmergencyState = EmergencyState.IDLE;
    private BeaconService mBeaconService;
    private Handler mEmergencyHandler = new Handler();
    /**
     * Acts only while the emergency dialog exists. It removes the cancel button, shows the sent
     * message, then dismisses the dialog and returns to idle after STANDBY_MILLIS.
     */
    private BeaconService.OnAlarmSentListener mOnAlarmSentListener = new BeaconService.OnAlarmSentListener() {
        @Override
        public void onAlarmSent() {
            if(mEmergencyDialog != null) {
                mEmergencyDialog.hideCancelButton();
                mEmergencyDialog.setContent(R.string.beacon_alarm_have_been_sent);
                new Handler().postDelayed(() -> {
                    // The delayed task can run after the activity is gone, so it skips the dialog
                    // and returnToIdle when the activity is destroyed.
                    if(!isDestroyed()) {
                        if(mEmergencyDialog != null)
                            mEmergencyDialog.dismiss();
                        returnToIdle();
                    }
                }, STANDBY_MILLIS);
            }
        }

        @Override
        public void onAlarmFail() {

        }
    };
    /**
     * Posted when STANDBY is entered. If no second tap arrives within STANDBY_MILLIS the state is
     * still STANDBY and everything reverts; if the state moved to ALARM this does nothing.
     */
    Runnable mReturnToIdleRunnable = new Runnable() {
        public void run() {
            if(mEmergencyState == EmergencyState.STANDBY)
                returnToIdle();
        }
    };

    private boolean mBound;
    private int blinkCount = 0;
    /**
     * Blinks every BLINK_MILLIS while in ALARM, for at most BLINK_MAX ticks (40 × 250 ms = 10 s),
     * then returns to idle. The count is reset when blinking stops here or on pause.
     */
    private Runnable mBlinkAlarmRunnable = new Runnable() {
        public void run() {
            blinkCount++;
            toggleEmergencyIcon();
            // If the state left ALARM, for example through the dialog's cancel button, the next
            // tick stops blinking and resets the counter instead of reposting.
            if(mEmergencyState == EmergencyState.ALARM && blinkCount < BLINK_MAX)
                mEmergencyHandler.postDelayed(this, BLINK_MILLIS);
            else {
                returnToIdle();
                blinkCount = 0;
            }
        }
    };
    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to BeaconService, cast the IBinder and get the BeaconService instance
            Timber.d("Attached to BeaconService.");
            // The cast expects the service to return its LocalBinder; only then can the service
            // instance be used directly.
            BeaconService.LocalBinder binder = (BeaconService.LocalBinder) service;
            mBeaconService = binder.getService();
            mBound = true;
            // The alarm-sent listener is attached on each connection, so a rebind after pause
            // restores the callback to this activity.
            mBeaconService.setListener(mOnAlarmSentListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference makes emergencyIconClick return early until the service
            // connects again.
            mBound = false;
            mBeaconService = null;
            Timber.d("Disconnected from BeaconService.");
        }
    };

    /**
     * The cancel button on the emergency dialog goes through returnToIdle, so the service is also
     * set idle.
     */
    private TESDialog.DialogCancelListener mEmergencyCancelListener = new TESDialog.DialogCancelListener() {
        @Override
        public void onDialogCancel() {
            returnToIdle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mLockManager = mComponent.lockManager();
        mKeychainDialog = new KeychainDialog();
        mKeychainListener = this;

        // Injection comes after super.onCreate and after mLockManager is taken from mComponent.
        mActivityComponent.inject(this);
        mShouldCheckPermissions = true;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Only show alarm menu item if we have the alarm permission
        if (mPerm.checkPermissionAlarm()) {
            createAlarmMenuItem(menu);
        } else {
            menu.removeItem(R.id.alarm);
        }
        createMessageMenuItem(menu);
        // Kept for icon toggling and for hiding in onPrepareOptionsMenu; the alarm item may
        // already have been removed above, the emergency item is not.
        mEmergencyMenuItem = menu.findItem(R.id.emergency);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem keyChain = menu.findItem(R.id.search_lock);
        // Visibility is set from the permission or listener rule first, then the hide flag can
        // turn it off again.
        keyChain.setVisible(shouldShowKeyChain());

        if(shouldHideKeyChain()) {
            keyChain.setVisible(false);
        }

        if(mAlternateActionBar) {
            keyChain.setIcon(R.drawable.ic_ab_key_alt);
            changeMenuIconColor(menu, R.id.alarm, R.color.toolbar_icon_alt_color);
            changeMenuIconColor(menu, R.id.message, R.color.toolbar_icon_alt_color);
            setIconColor(mEmergencyMenuItem, R.color.toolbar_icon_alt_color);
        }

        // The emergency button needs both the StaffSecurity feature and the alarm permission.
        if (!mFeature.hasFeature(Dm80Feature.StaffSecurity) || !mPerm.checkPermissionAlarm()) {
            mEmergencyMenuItem.setVisible(false);
        }

        if (mShouldCheckPermissions) {
            mShouldCheckPermissions = false;

            boolean hasAssistance = mCheckFeature.hasFeature(Dm80Feature.Assistance);
            boolean hasStaffSecurity = mCheckFeature.hasFeature(Dm80Feature.StaffSecurity);


            // -1 means neither feature applies, so no permission prompt appears. Example:
            // Assistance only gives location_permission_assistance; both features give the
            // combined text.
            int description = -1;

            if (hasStaffSecurity && hasAssistance) {
                description = R.string.location_permission_staff_security_and_assistance;
            } else if(hasStaffSecurity) {
                description = R.string.location_permission_staff_security;
            } else if (hasAssistance) {
                description = R.string.location_permission_assistance;
            }

            if(description != -1) {
                PermissionDelegate.ensurePermission(this, description, ACCESS_FINE_LOCATION);
            }

        }
        return true;
    }

    /**
     * Tints the ImageView with id icon inside the item's action view. The item may be absent, for
     * example the alarm item when the alarm permission is missing.
     */
    private void changeMenuIconColor(@NonNull Menu menu, int itemId, @ColorRes int color) {
        MenuItem messageItem = menu.findItem(itemId);
        if(messageItem != null) {
            ImageView icon = (ImageView) messageItem.getActionView().findViewById(R.id.icon);
            icon.setColorFilter(getColor(color), PorterDuff.Mode.SRC_IN);
        }
    }



    private boolean shouldHideKeyChain() {
        // getDefaultAdapter returns null on devices without Bluetooth, so the lock search item is
        // hidden there.
        return mShouldHideKeyChain || BluetoothAdapter.getDefaultAdapter() == null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items already handled by the superclass stop here.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.search_lock) {
            // The click reaches the current keychain listener only after location permission is
            // granted.
            PermissionDelegate.doWithPermission(this, R.string.locks_need_location_permission, ACCESS_FINE_LOCATION, () -> mKeychainListener.onKeychainClicked());
        } else if (item.getItemId() == R.id.emergency) {
            // The emergency flow needs location permission and an internet connection; without a
            // connection only an error is shown.
            PermissionDelegate.doWithPermission(this, R.string.location_permission_staff_security, ACCESS_FINE_LOCATION, () -> {
                if (mDeviceManager.hasInternetConnection()) {
                    emergencyIconClick();
                }else {
                    error(R.string.login_no_connection);
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shared end of every emergency path: dialog cancel, standby timeout, end of blinking and
     * alarm sent.
     */
    private void returnToIdle() {
        mEmergencyState = EmergencyState.IDLE;
        mBeaconService.setIdle();
        dismissEmergencyDialog();
        resetEmergencyIcon();
    }

    /**
     * Taps before the service connects are ignored, and taps while in ALARM do nothing.
     */
    private void emergencyIconClick() {
        if(mBeaconService == null)
            return;
        if(mEmergencyState == EmergencyState.IDLE) {
            mEmergencyState = EmergencyState.STANDBY;
            mBeaconService.setStandBy();
            toggleEmergencyIcon();
            mEmergencyHandler.postDelayed(mReturnToIdleRunnable, STANDBY_MILLIS);
        }else if(mEmergencyState == EmergencyState.STANDBY) {
            mEmergencyState = EmergencyState.ALARM;
            showEmergencyDialog();
            mBeaconService.setEmergency();
            toggleEmergencyIcon();
            // Blinking starts one interval later. The listener is set again so the alarm-sent
            // callback reaches this activity.
            mEmergencyHandler.postDelayed(mBlinkAlarmRunnable, BLINK_MILLIS);
            mBeaconService.setListener(mOnAlarmSentListener);
        }else if(mEmergencyState == EmergencyState.ALARM) {
        }
    }

    /**
     * Binds to the beaconService
     */
    private void bindBeaconService() {
        // Repeated resumes do not bind twice while mBound is true.
        if (!mBound) {
            // BIND_AUTO_CREATE starts the service if it isn't running. mBound becomes true as soon
            // as the bind request is accepted.
            mBound = bindService(new Intent(this, BeaconService.class), mConnection,
                    Context.BIND_AUTO_CREATE);
            Timber.d("Binding to BeaconService.");
        }else {
            Timber.d("already Binded to BeaconService.");
        }
    }

    /**
     * Unbinds from beaconService
     */
    private void unbindBeaconService() {
        if (mBound) {
            if(mBeaconService != null) {
                // The listener is removed while the service reference is still set, before the
                // connection is dropped.
                mBeaconService.removeListener();
            }
            unbindService(mConnection);
            // A normal unbindService does not trigger onServiceDisconnected, so the flag is
            // cleared here.
            mBound = false;
            Timber.d("Unbinding from BeaconService.");
        }
    }

    /**
     * Shows a dialog informing the user that an assault alarm is about to be sent
     */
    private void showEmergencyDialog() {
        // A new dialog is built for each alarm, and dismissEmergencyDialog drops it again.
        mEmergencyDialog = new TESDialog(this);
        mEmergencyDialog.setTitle(R.string.assault_alarm)
                .setContent(R.string.beacon_alarm_will_be_sent_soon)
                .setCancelButton(R.string.cancel, mEmergencyCancelListener).show();
    }

    /**
     * Hides the emergencyDialog and makes the variable null
     */
    private void dismissEmergencyDialog() {
        if(mEmergencyDialog != null) {
            mEmergencyDialog.dismiss();
        }
        // With the field null, a later onAlarmSent has no dialog and does nothing.
        mEmergencyDialog = null;

    }

    /**
     * The emergency icon is toggled to show the user that the alarm is being sent.
     * Every other call sets the icon to red.
     */
    private void toggleEmergencyIcon() {
        mEmergencyToggleCount++;
        // Example: from reset (0), the first toggle makes 1 and shows red; the second makes 2 and
        // restores the warning icon.
        if(mEmergencyToggleCount % 2 == 0)  {
            mEmergencyMenuItem.setIcon(R.drawable.ic_warning);
            if(mAlternateActionBar)
                setIconColor(mEmergencyMenuItem, R.color.toolbar_icon_alt_color);

        }else {
            setIconColor(mEmergencyMenuItem ,android.R.color.holo_red_dark);
        }
    }

    private void setIconColor(MenuItem menuItem, @ColorRes int color) {
        Drawable drawable = menuItem.getIcon();
        // Context.getColor exists only from API 23, so older devices keep the untinted icon.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setColorFilter(getColor(color), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Makes sure that the emergency icon is set to warning and the standard color
     */
    private void resetEmergencyIcon() {
        // Resetting to 0 makes the next toggle show red again.
        mEmergencyToggleCount = 0;
        if(mEmergencyMenuItem != null) {
            mEmergencyMenuItem.setIcon(R.drawable.ic_warning);
            if(mAlternateActionBar)
                setIconColor(mEmergencyMenuItem, R.color.toolbar_icon_alt_color);
        }
    }


    /**
     * Stops pending emergency callbacks, sets the beacon service to idle, dismisses dialogs
     * and disposes the badge subscriptions.
     */
    @Override
    public void onPauseIfOnResumeWithSessionWasExecuted() {
        // A pause during ALARM leaves the service in its current state; any other state is set
        // idle.
        if (mBeaconService != null && mEmergencyState != EmergencyState.ALARM)
            mBeaconService.setIdle();

        mEmergencyState = EmergencyState.IDLE;
        dismissEmergencyDialog();
        resetEmergencyIcon();

        // Pending standby and blink callbacks are removed so they cannot fire after pause, and the
        // counter is reset for the next alarm.
        mEmergencyHandler.removeCallbacks(mReturnToIdleRunnable);
        mEmergencyHandler.removeCallbacks(mBlinkAlarmRunnable);
        blinkCount = 0;

        unbindBeaconService();

        mAlarmBadgeSubscriber.dispose();
        if (mMessageSubscriber != null)
            mMessageSubscriber.dispose();

        // dismiss is called only while the dialog fragment is attached.
        if (mKeychainDialog.isAdded()) {
            mKeychainDialog.dismiss();
        }
    }

    private boolean shouldShowKeyChain() {
        // && binds tighter than ||, so the item shows when the user has both the Performer role
        // and the Lock module, or when a listener forced it.
        return mPerm.checkPermission(Role.Performer) && mPerm.checkPermission(Module.Lock) || mShowKeyChain;
    }

    @Override
    protected void onResumeWithSession() {
        // Binding and badge subscriptions here are undone in
        // onPauseIfOnResumeWithSessionWasExecuted.
        bindBeaconService();
        resubscribeToAlarmBadge();
        resubscribeToMessageBadge();
        mConnectionListener.setActivity(this);
        mConnectionListener.updateUI();
    }

    /**
     * Shows the keychain dialog if location is enabled
     */
    @Override
    public void onKeychainClicked() {
        // Airplane mode only shows a warning. Otherwise the location check answers through a
        // callback, and the dialog opens only when location is on.
        if(mCheckDeviceSettings.isOnAirPlaneMode()) {
            mCheckDeviceSettings.showAirplaneModeWarning();
        }else {
            mCheckDeviceSettings.requestDeviceSettingStatus(DeviceSetting.LOCATION, isOn -> {
                if (isOn) {
                    showDialog(mKeychainDialog);
                }
            });
        }
    }

    /**
     * Clears the hide flag and rebuilds the menu, which runs onPrepareOptionsMenu again.
     */
    public void showKeyChain() {
        mShouldHideKeyChain = false;
        invalidateOptionsMenu();
    }

    /**
     * Sends keychain clicks to the given listener and forces the item visible even without the
     * Performer and Lock permissions.
     */
    public void setKeychainListener(KeychainListener keychainListener) {
        mShouldHideKeyChain = false;
        mKeychainListener = keychainListener;
        mShowKeyChain = true;
        supportInvalidateOptionsMenu();
    }

    public void removeKeyChainListener(KeychainListener keychainListener) {
        // Only the currently registered listener can unregister, so a stale fragment cannot remove
        // another's registration; control then returns to this activity.
        if (mKeychainListener == keychainListener) {
            mShowKeyChain = false;
            supportInvalidateOptionsMenu();
            mKeychainListener = this;
        }
    }

    /**
     * Hides the keychain item regardless of permissions or listeners until showKeyChain or
     * setKeychainListener is called.
     */
    public void hideKeyChain() {
        mShouldHideKeyChain = true;
        invalidateOptionsMenu();
    }

    /**
     * Creates and sets OnClickListeners for the alarm menu item
     *
     * @param menu The options menu holding the item
     */
    private void createAlarmMenuItem(Menu menu) {
        MenuItem alarmItem = menu.findItem(R.id.alarm);
        View menuAlarm = alarmItem.getActionView();
        // Opens AlarmActivity with CLEAR_TOP and extras marking that it was opened from the badge
        // with the drawer disabled.
        menuAlarm.setOnClickListener(v -> {
            Intent alarmIntent = new Intent(this, AlarmActivity.class);
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            alarmIntent.putExtra("disable_drawer", true);
            alarmIntent.putExtra("alarm_badge_clicked", true);
            startActivity(alarmIntent);
        });

        mAlarmCountBadge = (TextView) menuAlarm.findViewById(R.id.badge);
        // Subscribed here when the menu is built and again on each resume.
        resubscribeToAlarmBadge();
    }

    private void resubscribeToAlarmBadge() {
        // The previous subscription is disposed first, so only one keeps updating the badge.
        if (mAlarmBadgeSubscriber != null && !mAlarmBadgeSubscriber.isDisposed())
            mAlarmBadgeSubscriber.dispose();

        // Each emission of unhandled alarms rewrites the badge with the list size.
        mAlarmBadgeSubscriber =
                mDataManager.getAlarms(AlarmStatus.Unhandled)
                        .asFlowable()
                        .subscribe(alarms -> updateBadge(mAlarmCountBadge, alarms));
    }

    /**
     * Creates and sets OnClickListeners for the message menu item
     *
     * @param menu The options menu holding the item
     */
    private void createMessageMenuItem(Menu menu) {
        mMessageMenuItem = menu.findItem(R.id.message);
        // Tapping the message item's action view navigates to the messages screen; the badge view
        // is inside that same action view.
        View menuMessage = mMessageMenuItem.getActionView();
        menuMessage.setOnClickListener(v -> mNavigator.navigateToMessages());
        mMessageCountBadge = (TextView) menuMessage.findViewById(R.id.badge);

        resubscribeToMessageBadge();
    }


    private void resubscribeToMessageBadge() {
        if (mMessageSubscriber != null && !mMessageSubscriber.isDisposed())
            mMessageSubscriber.dispose();

        // Without an active session no subscription is made, and the badge keeps its last state.
        if (mSession != null && mSession.hasSession()) {
            mMessageSubscriber = mDataManager.getUnreadMessages().asFlowable().subscribe(messages -> {
                if (mMessageMenuItem != null) {
                    // If the item isn't visible, show it once there are unread messages
                    if (!mMessageMenuItem.isVisible() && messages.size() > 0)
                        mMessageMenuItem.setVisible(true);
                }
                updateBadge(mMessageCountBadge, messages);
            });
        }
    }


    /**
     * Update the notification badge
     *
     * @param badge     The Badge to update
     * @param messages  The list of items to count
     */
    private void updateBadge(TextView badge, List<?> messages) {
        // Check that the badge exists
        if (badge != null) {
            // Example: 3 items show "3"; an empty list makes the badge INVISIBLE, so it keeps its
            // layout space.
            int messageCount = messages.size();
            // Set the badge value
            if (messageCount > 0) {
                badge.setText(String.valueOf(messageCount));
                badge.setVisibility(View.VISIBLE);
            } else {
                // Hide the badge
                badge.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the flag and the connection UI update here; menu icon colors follow at the next
     * onPrepareOptionsMenu, for example through resetActionBarColor.
     */
    public void setAlternateActionBar(boolean alternateActionBar) {
        mAlternateActionBar = alternateActionBar;
        mConnectionListener.setActivity(this).updateUI();
    }

    /**
     * Resets color of action bar. Changes to alternate or standard
     */
    public void resetActionBarColor() {
        // The alternate bar uses the app_bg color and the standard bar uses theme_primary; the
        // menu is then rebuilt so icon tints match.
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            if (mAlternateActionBar) {
                ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.app_bg)));
            } else {
                ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.theme_primary)));
            }
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Sends an assistance alarm through the beaconService
     */
    public void startAssistanceWithBeacon(BeaconService.OnAlarmSentListener listener) {
        // With no bound service the caller is told of failure at once. Without internet only an
        // error is shown and the listener is not called.
        if (mBeaconService == null) {
            listener.onAlarmFail();
        } else if (mDeviceManager.hasInternetConnection()) {
            success(R.string.assistance_request_sent);
            mBeaconService.setListener(listener);
            mBeaconService.setAssistance();
        } else {
            error(R.string.login_no_connection);
        }
    }

    /**
     * IDLE accepts the first tap, STANDBY waits for the confirming tap, and ALARM blinks until it
     * ends.
     */
    private enum EmergencyState {
        IDLE,
        STANDBY,
        ALARM
    }

}
