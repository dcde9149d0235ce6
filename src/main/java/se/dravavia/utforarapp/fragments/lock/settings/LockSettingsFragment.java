/*
 * The presenter drives the screen through the LockSettingsView callbacks. It reports scan
 * progress, offers found locks in showFoundLockList, and delivers the lock's details and
 * configuration, which showConfig copies into the spinners, checkboxes and hold-time field before
 * unhiding them and enabling register. The lock, unlock, calibrate and blacklist buttons go
 * straight to the presenter. On register, the fragment saves the name and installation type
 * through the presenter, writes the widgets back into the same LockConfiguration and sends it on
 * according to device type. Besides mConfig, mState and mSecretFetched carry the flow between
 * these callbacks and register presses.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.mvp.presenters.LockSettingsPresenter;
import se.dravavia.utforarapp.mvp.views.LockSettingsView;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * Registers a new lock or updates a registered one: the lock in admin mode is found and read,
 * its name, installation type and settings are edited here, and the register button writes them
 * to the lock and the server.
 */
public class LockSettingsFragment extends PresenterFragment<LockSettingsPresenter, LockSettingsView> implements LockSettingsView {

    /**
     * Argument keys written by newInstance; the name is read in bindView to prefill the field, and
     * all three are read in initPresenter.
     */
    private static final String ARG_LOCK_ADDRESS = "lock_address";
    private static final String ARG_LOCK_NAME = "lock_name";
    private static final String ARG_PERSON_ID = "person_id";

    /**
     * LockInfo installation types: 1 is a personal lock, 2 any other.
     */
    private static final int INSTALLATION_PERSONAL = 1;
    private static final int INSTALLATION_OTHER = 2;

    private TitleBar mTitleBar;
    private TextView mLockInfo;
    private EditText mLockName;
    private CheckBox mPersonalLock;
    private View mConfigView;
    private Spinner mLockType;
    private Spinner mMountType;
    private Spinner mButtonAction;
    private Spinner mAudioVolume;
    private Spinner mSignalStrength;
    private EditText mHoldTime;
    private CheckBox mBatteryWarningSound;
    private CheckBox mBatteryWarningLight;
    private CheckBox mMagneticSensor;
    private EditText mBlacklistCode;
    private Button mRegisterButton;

    /**
     * Null until showConfig delivers the lock's configuration; onRegisterClick does nothing while
     * it is null, and readConfig writes the edited values into this same object.
     */
    private LockConfiguration mConfig;
    /**
     * Only DONE changes behaviour here: the register button then leaves the screen.
     */
    private LockSettingsState mState = LockSettingsState.REGISTER;
    /**
     * Set only in showActivateLock and never cleared, so from then on register skips
     * fetchLockSecret for a gear lock.
     */
    private boolean mSecretFetched;

    /**
     * A null address registers a new lock under the given name; otherwise the lock with that
     * address is updated.
     */
    public static LockSettingsFragment newInstance(String lockAddress, String lockName, String personId) {
        LockSettingsFragment fragment = new LockSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCK_ADDRESS, lockAddress);
        args.putString(ARG_LOCK_NAME, lockName);
        args.putString(ARG_PERSON_ID, personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lock_settings;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mTitleBar = view.findViewById(R.id.titlebar);
        mLockInfo = view.findViewById(R.id.lock_info);
        mLockName = view.findViewById(R.id.edit_lock_name);
        // Prefilled from the arguments; if the user empties the field, register saves its hint
        // instead.
        mLockName.setText(getArguments().getString(ARG_LOCK_NAME));
        mPersonalLock = view.findViewById(R.id.personal_lock);
        mConfigView = view.findViewById(R.id.lock_config);
        // Each spinner's items are the enum's values() in declaration order, so a position equals
        // the ordinal, which select relies on and which readConfig casts back.
        mLockType = enumSpinner(view, R.id.lock_type, LockConfiguration.LockType.values());
        mMountType = enumSpinner(view, R.id.mount_type, LockConfiguration.MountType.values());
        mButtonAction = enumSpinner(view, R.id.button_action, LockConfiguration.ButtonAction.values());
        mAudioVolume = enumSpinner(view, R.id.audio_volume, LockConfiguration.AudioVolume.values());
        mSignalStrength = enumSpinner(view, R.id.signal_strength, LockConfiguration.SignalStrength.values());
        mHoldTime = view.findViewById(R.id.hold_time);
        mBatteryWarningSound = view.findViewById(R.id.battery_warning_sound);
        mBatteryWarningLight = view.findViewById(R.id.battery_warning_light);
        mMagneticSensor = view.findViewById(R.id.magnetic_sensor);
        mBlacklistCode = view.findViewById(R.id.blacklist_code);

        view.findViewById(R.id.add_blacklist).setOnClickListener(v -> {
            // Codes are trimmed and an empty one is ignored; the field is cleared only after a
            // code has been passed on.
            String code = mBlacklistCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                mPresenter.onAddToBlackList(code);
                mBlacklistCode.setText("");
            }
        });
        view.findViewById(R.id.clear_blacklist).setOnClickListener(v -> mPresenter.onClearBlackList());
        view.findViewById(R.id.lock).setOnClickListener(v -> mPresenter.onSettingsLockClick());
        view.findViewById(R.id.unlock).setOnClickListener(v -> mPresenter.onSettingsUnlockClick());
        view.findViewById(R.id.calibrate).setOnClickListener(v -> mPresenter.onRunCalibration());

        mRegisterButton = view.findViewById(R.id.register);
        mRegisterButton.setOnClickListener(v -> onRegisterClick());
    }

    private <E extends Enum<E>> Spinner enumSpinner(View view, int id, E[] values) {
        Spinner spinner = view.findViewById(id);
        // ArrayAdapter shows each constant through its toString and hands the constant itself back
        // from getSelectedItem.
        ArrayAdapter<E> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    @Override
    protected void initPresenter() {
        Bundle args = getArguments();
        mPresenter.init(args.getString(ARG_LOCK_ADDRESS), args.getString(ARG_LOCK_NAME), args.getString(ARG_PERSON_ID));
    }

    /**
     * Saves name and installation type, then writes the edited settings. A gear lock first needs
     * its key from the server; Ace locks report their settings through onSettingsUpdated, which
     * also calibrates a secure door.
     */
    private void onRegisterClick() {
        // Once the presenter has set DONE, the same button only leaves the screen, without saving
        // again.
        if (mState == LockSettingsState.DONE) {
            leaveView();
            return;
        }
        if (mConfig == null) {
            return;
        }
        String name = mLockName.getText().toString().trim();
        mPresenter.onSaveLockName(TextUtils.isEmpty(name) ? mLockName.getHint().toString() : name);
        // The checkbox maps to installation type 1 when checked and 2 otherwise.
        mPresenter.onSetInstallationType(mPersonalLock.isChecked() ? INSTALLATION_PERSONAL : INSTALLATION_OTHER);
        mPresenter.onSaveLockConfig();
        readConfig();

        // Example: the first press on a gear lock only calls fetchLockSecret and sends no
        // settings; once showActivateLock has set mSecretFetched, a later press falls to the last
        // branch and calls onSettingsUpdateClick with the edited config.
        if (mConfig.getLockDeviceType() == LockDevice.DeviceType.GEARLOCK && !mSecretFetched) {
            mPresenter.fetchLockSecret();
        } else if (mConfig.getLockDeviceType() == LockDevice.DeviceType.ACE) {
            // Only the Ace branch shows the updating progress dialog from here.
            showUpdatingSettingsProgress();
            mPresenter.onSettingsUpdated(mConfig);
        } else {
            mPresenter.onSettingsUpdateClick(mConfig);
        }
    }

    /**
     * Copies every widget into mConfig in place; the casts hold because each spinner's adapter
     * holds that enum's constants.
     */
    private void readConfig() {
        mConfig.setLockType((LockConfiguration.LockType) mLockType.getSelectedItem());
        mConfig.setMountType((LockConfiguration.MountType) mMountType.getSelectedItem());
        mConfig.setButtonAction((LockConfiguration.ButtonAction) mButtonAction.getSelectedItem());
        mConfig.setAudioVolume((LockConfiguration.AudioVolume) mAudioVolume.getSelectedItem());
        mConfig.setSignalStrength((LockConfiguration.SignalStrength) mSignalStrength.getSelectedItem());
        try {
            mConfig.setHoldTime(Integer.parseInt(mHoldTime.getText().toString()));
        } catch (NumberFormatException e) {
            // An empty or unreadable hold time keeps the lock's own.
        }
        mConfig.setBatteryWarningWithSound(mBatteryWarningSound.isChecked());
        mConfig.setBatteryWarningWithLight(mBatteryWarningLight.isChecked());
        mConfig.setMagneticSensor(mMagneticSensor.isChecked());
    }

    /**
     * A null value leaves the spinner where it is instead of throwing on ordinal().
     */
    private static void select(Spinner spinner, Enum<?> value) {
        if (value != null) {
            spinner.setSelection(value.ordinal());
        }
    }

    @Override
    public void showConfig(LockConfiguration config) {
        mConfig = config;
        select(mLockType, config.getLockType());
        select(mMountType, config.getMountType());
        select(mButtonAction, config.getButtonAction());
        select(mAudioVolume, config.getAudioVolume());
        select(mSignalStrength, config.getSignalStrength());
        // Written as a decimal string so readConfig can parse it back; a value the user leaves
        // unchanged round-trips as the same number.
        mHoldTime.setText(String.valueOf(config.getHoldTime()));
        mBatteryWarningSound.setChecked(config.isBatteryWarningWithSound());
        mBatteryWarningLight.setChecked(config.isBatteryWarningWithLight());
        mMagneticSensor.setChecked(config.isMagneticSensor());
        // The settings section and the register button become usable here, once there is a config
        // to edit and write.
        mConfigView.setVisibility(View.VISIBLE);
        mRegisterButton.setEnabled(true);
    }

    @Override
    public void showHeader(String header) {
        mTitleBar.setTitle(header);
    }

    @Override
    public void showFetchingSettingsProgress() {
        mContract.progressDialog(R.string.lock_settings_fetching);
    }

    @Override
    public void showUpdatingSettingsProgress() {
        mContract.progressDialog(R.string.lock_settings_updating);
    }

    @Override
    public void showConfigUpdated() {
        success(R.string.lock_settings_updated);
    }

    @Override
    public void setLockType(LockConfiguration.LockType lockType) {
        select(mLockType, lockType);
    }

    @Override
    public void setLockSettingsState(LockSettingsState state) {
        mState = state;
        // Other states are stored without touching the button.
        if (state == LockSettingsState.DONE) {
            mRegisterButton.setText(R.string.done);
            mRegisterButton.setEnabled(true);
        }
    }

    @Override
    public void showAlertDialog(int titleResId, int messageResId) {
        mContract.showAlertDialog(titleResId, messageResId);
    }

    @Override
    public void showSetLockInAdminMode() {
        // Shows the same reminder as showScanProgressNotInAdmin but leaves the screen open.
        mContract.showAlertDialog(R.string.reminder_title, R.string.lock_set_admin_mode);
    }

    @Override
    public void showScanProgress() {
        // The progress can be cancelled, and cancelling calls the presenter's onScanCancel.
        mContract.progressDialog(R.string.lock_admin_searching, true, dialog -> mPresenter.onScanCancel());
    }

    /**
     * The scan ended without a lock in admin mode: nothing to set up here.
     */
    @Override
    public void showScanProgressNotInAdmin() {
        mContract.dismissProgress();
        // Closing the reminder calls leaveView, which also dismisses any progress and goes back.
        mContract.showAlertDialog(R.string.reminder_title, R.string.lock_set_admin_mode, dialog -> leaveView());
    }

    @Override
    public void showDisconnectedFromLock() {
        error(R.string.lock_disconnected);
    }

    @Override
    public void showActivateLock() {
        // Set before the dialog is shown, so even cancelling the dialog counts as fetched and the
        // next register press sends the settings directly.
        mSecretFetched = true;
        new TESDialog(getActivity())
                .setContent(R.string.lock_activate)
                .showCancelButton()
                .setPrimaryButton(R.string.proceed, v -> mPresenter.onSettingsUpdateClick(mConfig))
                .show();
    }

    @Override
    public void showLockOpen() {
        info(R.string.door_open);
    }

    @Override
    public void showError(int errorMessageId) {
        error(errorMessageId);
    }

    @Override
    public void showUnlockingProgress() {
        mContract.progressDialog(R.string.unlocking);
    }

    @Override
    public void showLockingProgress() {
        mContract.progressDialog(R.string.locking);
    }

    @Override
    public void showFoundLockList(List<LockDevice> locks) {
        TESDialog dialog = new TESDialog(getActivity());
        dialog.setTitle(R.string.lock_found_title)
                .setList(new FoundLockListAdapter(getActivity(), locks), (parent, view, position, id) -> {
                    // The dialog closes before the presenter acts, and the position indexes the
                    // same list the adapter was built from.
                    dialog.dismiss();
                    mPresenter.onLockItemClick(locks.get(position));
                })
                .showCancelButton(() -> mPresenter.onScanCancel())
                .show();
    }

    @Override
    public void showCalibrationProgress() {
        mContract.progressDialog(R.string.calibrating);
    }

    @Override
    public void showLockOperationSuccess() {
        // Dismissed first, so a success ends whatever progress dialog was open.
        mContract.dismissProgress();
        success(R.string.lock_op_succeeded);
    }

    @Override
    public void hideProgress() {
        mContract.dismissProgress();
    }

    @Override
    public void showLockAlreadyRegistered(String lockName) {
        // A notice with only an OK button; nothing else happens on OK.
        new TESDialog(getActivity())
                .setTitle(R.string.warning)
                .setContent(getString(R.string.lock_already_registered, lockName))
                .setPrimaryButton(R.string.ok, v -> { })
                .show();
    }

    @Override
    public void showLockOperationError() {
        mContract.dismissProgress();
        error(R.string.lock_op_failed);
    }

    @Override
    public void showGetDataFromServer() {
        mContract.progressDialog(R.string.lock_fetching_secret);
    }

    @Override
    public void showLockInfo(LockInfo lockInfo) {
        // Serial number, device name, installed firmware and battery level fill the placeholders
        // of lock_info_text in that order.
        mLockInfo.setText(getString(R.string.lock_info_text, lockInfo.getSerialNumber(), lockInfo.getDeviceName(),
                lockInfo.getInstalledFirmwareVersion(), lockInfo.getBattLevel()));
        // The box is only ever checked here; a lock that is not personal leaves it as the user or
        // the layout set it.
        if (lockInfo.getInstallationType() == INSTALLATION_PERSONAL) {
            mPersonalLock.setChecked(true);
        }
    }

    @Override
    public void updateRegButtonText(int regButtonTextResId) {
        mRegisterButton.setText(regButtonTextResId);
    }

    @Override
    public void leaveView() {
        // Both steps are skipped when the fragment has no activity, so a late call after detaching
        // does nothing.
        if (getActivity() != null) {
            mContract.dismissProgress();
            getActivity().onBackPressed();
        }
    }

    @Override
    protected boolean shouldHideKeyChain() {
        return true;
    }

    @Override
    public String viewName() {
        return "Lock Settings";
    }
}
