/*
 * Provides the shared host behaviour for the app's screens. onCreate sets up Dagger injection and
 * one fragment container. The class also handles fragment and dialog navigation with back-stack
 * handling, toast and dialog helpers, a single progress dialog, NFC tag dispatch and window flags
 * for the lock screen. Registrations come in pairs across lifecycle callbacks: the network
 * receiver goes from onCreate (only with a session) to onDestroy, the restrictions receiver from
 * onStart to onStop, and the shutdown receiver and NFC foreground dispatch from onResume to
 * onPause. Scanned NFC data flows from onNewIntent or onFinishLoadingFragment through
 * resolveNFCIntent to the current NFCListener, which is the activity itself by default.
 */
package se.dravavia.utforarapp.activities.base;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.background.receivers.BootReceiver;
import se.dravavia.utforarapp.background.receivers.ConnectivityChange;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.di.activity.ActivityComponent;
import se.dravavia.utforarapp.di.activity.ActivityModule;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseContract;
import se.dravavia.utforarapp.fragments.base.BaseFragment;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.lock.upgrade.UpgradeLockDialog;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.utils.NFCUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.helpers.TESToast;

import timber.log.Timber;

/**
 * Base activity to extend from. Contains functionality for error handling and best practice logic.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContract, NFCListener {
    /**
     * Intent extra flag set by intentAfterCrash. When it is true, onResume shows the error report
     * dialog and removes the extra, so later resumes do not show it again.
     */
    public static final String INTENT_RESTART = "intent_restarted";

    /**
     * Extra key under which launchForPerson passes the person id to the launched activity.
     */
    public static final String PERSON_ID = "person_id";
    /**
     * Keys read from the managed application restrictions bundle in updateRestrictions. Each key
     * missing from the bundle falls back to the current ApplicationSettings value.
     */
    private static final String PRIMARY_ADDRESS = "PRIMARY_ADDRESS";
    private static final String PRIMARY_PORT = "PRIMARY_PORT";
    private static final String PRIMARY_TRANSPORT = "PRIMARY_TRANSPORT";
    private static final String SECONDARY_ADDRESS = "SECONDARY_ADDRESS";
    private static final String SECONDARY_PORT = "SECONDARY_PORT";
    private static final String SECONDARY_TRANSPORT = "SECONDARY_TRANSPORT";
    private static final String PHONE_NUMBER = "PHONE_NUMBER";
    private static final String PHONE_NAME = "PHONE_NAME";
    @Inject
    protected DataManager mDataManager;
    @Inject
    public Session mSession;
    @Inject
    protected TESToast mToast;
    @Inject
    protected CheckPermission mPerm;
    @Inject
    protected CheckFeature mFeature;
    @Inject
    protected Navigator mNavigator;
    @Inject
    protected AnalyticsDelegate mAnalytics;
    @Inject
    protected AlarmSoundManager mAlarmSoundManager;
    @Inject
    protected CheckDeviceSettings mCheckDeviceSettings;
    /**
     * Looked up again in setupNFCReader on every onStart. It is null on devices without NFC, which
     * is why onResume and onPause test it.
     */
    private NfcAdapter mNfcAdapter;
    /**
     * Relaunches this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a scanned tag reaches
     * the running instance through onNewIntent.
     */
    private PendingIntent mNfcActivityIntent;
    /**
     * Only one progress dialog is kept. progressDialog reuses it while it is showing, and
     * dismissProgress sets it back to null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * App-wide component obtained in onCreate. updateRestrictions reaches ApplicationSettings
     * through it, so restrictions cannot be read before onCreate assigns it.
     */
    protected TESComponent mComponent;
    /**
     * Child component built for this activity and handed out by activityComponent(), so hosted
     * fragments can inject from it.
     */
    protected ActivityComponent mActivityComponent;

    /**
     * True between onResume and onPause. progressDialog checks it so it does not create a dialog
     * window while the activity cannot show one.
     */
    private boolean mIsResumed;
    /**
     * Set in onCreate and cleared after the first onResume, so permissions are requested once per
     * activity instance rather than on every resume.
     */
    private boolean mShouldCheckPermissions;
    private ConnectivityChange mNetworkStateReceiver = new ConnectivityChange();
    /**
     * Records the registration made in onCreate, which only happens when a session exists.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean mIsNetworkStateReceiverRegistered;
    /**
     * Target for scanned NFC data. It points at this activity by default and can be replaced by a
     * fragment through setNFCListener.
     */
    private NFCListener mNFCListener;
    /**
     * Restrictions-changed receiver, created in onStart and set back to null in onStop.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Shutdown receiver; a new BootReceiver is created on each onResume and released in onPause.
     */
    private BroadcastReceiver mBroadcastReceiverShutdown = null;

    /**
     * Starts classToLaunch without a transition animation and passes personId under PERSON_ID.
     */
    public static void launchForPerson(Context context, Class classToLaunch, String personId) {
        Intent intent = new Intent(context, classToLaunch);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(PERSON_ID, personId);
        context.startActivity(intent);
    }

    /**
     * Locks the screen to portrait. onCreate calls it before setting the layout, and subclasses
     * may override it.
     */
    public void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Injects the dependencies from Dagger after super.onCreate(savedInstanceState) and sets up
     * the layout, action bar and network state receiver shared by all subclasses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app component must exist before updateRestrictions runs, because that method reads
        // ApplicationSettings through it.
        mComponent = ((TESApp) getApplication()).component();
        mActivityComponent = mComponent.activityComponent(new ActivityModule(this));
        // Fills the @Inject fields; mSession is read further down in this method.
        mActivityComponent.inject(this);
        // Read before a subclass decides on the settings (LoginActivity opens the settings form without them).
        updateRestrictions();
        setOrientation();
        // Every screen shares this layout, whose fragment_container view hosts the fragments
        // swapped by showFragment and setDefaultFragment.
        setContentView(R.layout.fragment_container);

        // NFC callbacks go to the activity's own logging handlers until a fragment registers
        // itself.
        mNFCListener = this;

        configActionBar();
        mShouldCheckPermissions = true;

        // The connectivity receiver is only registered for a logged-in session. The flag lets
        // onDestroy unregister it exactly once.
        if (mSession.hasSession()) {
            mIsNetworkStateReceiverRegistered = true;
            registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Shows the up arrow without a title. Its presses reach onOptionsItemSelected as
     * android.R.id.home and are handled as a back press.
     */
    protected void configActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Uses the fragment's class string as the back-stack name, so two fragments of the same class
     * share that name.
     */
    public void showFragment(Fragment frag) {
        showFragment(frag, frag.getClass().toString());
    }

    /**
     * Replaces whatever is in the container and records the transaction on the back stack, so
     * onBackPressed returns to the previous fragment.
     */
    public void showFragment(Fragment frag, String tag) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, frag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Sets default fragment for activity on startUp.
     * The fragment is not added to the back stack, so it is shown as the first fragment.
     */
    public void setDefaultFragment(Fragment frag) {
        // When this is the only fragment, popBackStackImmediate in onBackPressed returns false, so
        // a back press finishes the activity.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, frag)
                .commit();
    }


    /**
     * Shows DialogFragment
     */
    public void showDialog(DialogFragment frag) {
        // remove the fragment first so the same dialog is not layered on top of itself
        getFragmentManager().beginTransaction().remove(frag).commit();
        // Runs the removal now, before show adds the fragment again under its class-name tag, so
        // the two transactions cannot overlap.
        getFragmentManager().executePendingTransactions();

        frag.show(getFragmentManager(), frag.getClass().toString());
    }

    /**
     * Shows a success message.
     */
    public void success(int resId) {
        mToast.success(resId);
    }

    /**
     * Shows an info message.
     */
    public void info(int resId) {
        mToast.info(resId);
    }

    /**
     * Shows an error message.
     */
    public void error(int resId) {
        mToast.error(resId);
    }

    public void error(String text) {
        mToast.error(text);
    }

    public void warning(int resId) {
        mToast.warning(resId);
    }

    /**
     * An empty or null message falls back to an info toast with emptyMessage, so callers may pass
     * a result text that can be blank.
     */
    public void showAlert(int titleRes, String message, int emptyMessage) {
        if (!TextUtils.isEmpty(message)) {
            new TESDialog(this)
                    .setTitle(titleRes)
                    .setContent(message)
                    .setCancelButton(R.string.ok)
                    .show();
        } else
            info(emptyMessage);
    }

    /**
     * Default options item behavior.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow follows the same path as the hardware back button: it notifies
        // the top fragment, then pops the stack.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not save any instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Default back press call behavior.
     */
    @Override
    public void onBackPressed() {
        // The visible BaseFragment is told first, before the back stack changes. Then one entry is
        // popped; with an empty back stack, such as when only a default fragment is shown, the
        // activity finishes.
        notifyTopFragmentOnBackPressed();

        if (!getFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void hideKeyboard() {
        // Hides the soft keyboard from the focused view; with nothing focused, a null window token
        // is passed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        imm.hideSoftInputFromWindow(view != null ? view.getWindowToken() : null,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public ActivityComponent activityComponent() {
        return this.mActivityComponent;
    }

    /* NFC */

    private void setupNFCReader() {
        // Returns null when the device has no NFC, and onResume and onPause then skip foreground
        // dispatch.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // The intent targets getClass(), so each subclass receives its tags in itself rather than
        // in a fixed activity.
        mNfcActivityIntent = PendingIntent.getActivity(
                this, 0,
                new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);
    }

    /**
     * Resolves the NFC data of the launch intent once the fragment has finished loading.
     **/
    @Override
    public void onFinishLoadingFragment() {
        // The launch intent is only resolved once a fragment reports it has loaded, so a fragment
        // that registered through setNFCListener receives a tag that started the activity.
        resolveNFCIntent(getIntent());
    }

    /**
     * Shows the error report dialog when restarted after a crash, registers the shutdown receiver,
     * checks permissions once and enables NFC foreground dispatch.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The extra is removed after the check, so the report dialog appears only on the first
        // resume after a crash restart.
        if (getIntent().hasExtra(INTENT_RESTART)) {
            if (getIntent().getBooleanExtra(INTENT_RESTART, false)) {
                showAlertDialog(R.string.error_dialogue_header, R.string.error_report);
            }
            getIntent().removeExtra(INTENT_RESTART);
        }

        // A fresh BootReceiver listens for device shutdown only while the activity is resumed;
        // onPause unregisters it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        mBroadcastReceiverShutdown = new BootReceiver();
        registerReceiver(mBroadcastReceiverShutdown, intentFilter);

        // Requests three permission groups, each with its own explanation string: telephony,
        // storage for logs, and changing network state.
        if (mShouldCheckPermissions) {
            PermissionDelegate.ensurePermission(this, R.string.telephony_permissions_explanation,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE);

            PermissionDelegate.ensurePermission(this, R.string.storage_logs_permission,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            PermissionDelegate.ensurePermission(this, R.string.wifi_permission_fallback,
                    Manifest.permission.CHANGE_NETWORK_STATE);

            mShouldCheckPermissions = false;
        }

        // Foreground dispatch gives this activity priority for tags while it is in front. onPause
        // disables it again before the activity leaves the foreground.
        mIsResumed = true;
        if(mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mNfcActivityIntent, null, null);
        }

        // Marks the app as visible for alarm sounds; onPause sets it back to false.
        mAlarmSoundManager.setIsAppVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;

        if(mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }

        mAlarmSoundManager.setIsAppVisible(false);

        if (mBroadcastReceiverShutdown != null) {
            unregisterReceiver(mBroadcastReceiverShutdown);
            mBroadcastReceiverShutdown = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start so that mNfcActivityIntent is ready before onResume enables
        // dispatch.
        setupNFCReader();
        // Reads restrictions again at start. The receiver below re-reads them whenever they change
        // while started. It is unregistered in onStop.
        updateRestrictions();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateRestrictions();
            }
        };
        registerReceiver(mBroadcastReceiver,
                new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    /**
     * Copies managed app restrictions into ApplicationSettings, and an empty bundle changes
     * nothing. Otherwise every key missing from the bundle keeps its current setting. For example,
     * a bundle holding only PRIMARY_PORT rewrites the connection settings with the new port and
     * all other values unchanged.
     */
    private void updateRestrictions() {
        RestrictionsManager restrictionsManager = (RestrictionsManager)
                getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle restrictions = restrictionsManager.getApplicationRestrictions();
        if (!restrictions.isEmpty()) {
            ApplicationSettings settings = mComponent.applicationSettings();
            String primaryAddress = restrictions.getString(PRIMARY_ADDRESS, settings.getPrimaryAddress());
            int primaryPort = restrictions.getInt(PRIMARY_PORT, settings.getPrimaryPort());
            String primaryTransport = restrictions.getString(PRIMARY_TRANSPORT,
                    settings.getPrimaryTransport().toString());
            String secondaryAddress = restrictions.getString(SECONDARY_ADDRESS,
                    settings.getSecondaryAddress());
            int secondaryPort = restrictions.getInt(SECONDARY_PORT, settings.getSecondaryPort());
            String secondaryTransport = restrictions.getString(SECONDARY_TRANSPORT,
                    settings.getSecondaryTransport().toString());
            String phoneNumber = restrictions.getString(PHONE_NUMBER, settings.getPhoneNumber());
            String phoneName = restrictions.getString(PHONE_NAME, settings.getPhoneName());
            // Transports arrive as text and are upper-cased, so a lower-case value still matches
            // an upper-case constant name. A null or unknown value throws inside toUpperCase or
            // valueOf; the error is logged and DEFAULT is kept.
            Connection.Transport primaryTransportEnum = Connection.Transport.DEFAULT;
            Connection.Transport secondaryTransportEnum = Connection.Transport.DEFAULT;
            try {
                primaryTransportEnum = Connection.Transport.valueOf(primaryTransport.toUpperCase());
            } catch (Exception e) {
                Timber.e("Error in parsing/empty primary transport");
            }
            try {
                secondaryTransportEnum = Connection.Transport.valueOf(secondaryTransport.toUpperCase());
            } catch (Exception e) {
                Timber.e("Error in parsing/empty secondary transport");
            }
            // All eight values are written in one call, including those the bundle did not
            // contain.
            settings.setConnectionSettings(phoneName, phoneNumber,
                    primaryAddress, primaryPort, primaryTransportEnum,
                    secondaryAddress, secondaryPort, secondaryTransportEnum);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reset to null after unregistering, so a later onStop without a new onStart does not
        // unregister twice.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * NFC intents are resolved to a tag id or yubico data, all other intents go to
     * {@link #resolveIntent(Intent)}.
     *
     * @param intent new intent which have been received
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("Discovered intent: %s", intent);
        // Intents without an action go to resolveIntent, as do all actions other than the three
        // NFC discovery actions. Those three fall through to the same NFC handling.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case NfcAdapter.ACTION_NDEF_DISCOVERED:
                case NfcAdapter.ACTION_TAG_DISCOVERED:
                case NfcAdapter.ACTION_TECH_DISCOVERED:
                    resolveNFCIntent(intent);
                    break;
                default:
                    resolveIntent(intent);
            }
        } else {
            resolveIntent(intent);
        }
    }

    /**
     * Subclasses override this to handle their own intents; the base version only logs.
     */
    protected void resolveIntent(Intent intent) {
        Timber.w("Unresolved intent: %s", intent);
    }


    /**
     * Yubico data takes precedence: when NFCUtil finds it, the raw tag id is not reported.
     * Otherwise the tag id is passed on as hex text. An intent with neither is ignored.
     */
    protected void resolveNFCIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        String yubicoId = NFCUtil.getYubicoData(intent);
        if (yubicoId != null) {
            mNFCListener.onYubicoTagScanned(yubicoId);
        } else if (tag != null) {
            String tagID = NFCUtil.bytesToHex(tag.getId());
            mNFCListener.onNfcTagScanned(tagID);
        }
    }

    /**
     * Default handler while no fragment is registered; it only logs the scan.
     */
    @Override
    public void onNfcTagScanned(String tag) {
        Timber.i("NFC tag scanned %s ", tag);
    }

    @Override
    public void onYubicoTagScanned(String yubicoData) {
        Timber.i("Yubico tag scanned %s ", yubicoData);
    }

    @Override
    public void progressDialog(int stringRes) {
        progressDialog(stringRes, false, null);
    }

    @Override
    public void progressDialog(int stringRes, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Appends two dots to the resolved string.
        String message = getString(stringRes) + "..";
        // if not resumed will throw exception android.view.WindowManager$BadTokenException
        // same as DialogFragment (ie, if the device was rotated)
        if (mIsResumed && (mProgressDialog == null || !mProgressDialog.isShowing())) {
            mProgressDialog = ProgressDialog.show(this, "", message, false, cancelable);
            // keep the screen on while the progress dialog is shown
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (mProgressDialog == null) {
            return;
        } else {
            // A dialog already exists, so its text and cancelability are updated in place rather
            // than stacking a second dialog.
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(cancelable);
        }
        // A null listener leaves any listener set earlier in place.
        if (cancelListener != null) {
            mProgressDialog.setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void setNFCListener(NFCListener NFCListener) {
        this.mNFCListener = NFCListener;
    }

    @Override
    public void removeNFCListener(NFCListener NFCListener) {
        // Only the listener currently registered can remove itself, and the slot then returns to
        // the activity. A stale fragment therefore cannot clear a newer fragment's registration.
        if (mNFCListener == NFCListener) {
            mNFCListener = this;
        }
    }

    @Override
    public void showAlertDialog(int title, int message) {
        DialogHelper.showAlertDialog(this, title, message);
    }

    @Override
    public void showAlertDialog(int title, int message, DialogInterface.OnDismissListener dismissListener) {
        DialogHelper.showAlertDialog(this, title, message, dismissListener);
    }
    @Override
    public void dismissProgress() {
        // Does nothing when no dialog is showing. Clearing the reference makes the next
        // progressDialog call create a new dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onCreate registered the receiver, so activities opened without a
        // session skip this step.
        if (mIsNetworkStateReceiverRegistered) {
            mIsNetworkStateReceiverRegistered = false;
            unregisterReceiver(mNetworkStateReceiver);
        }
        Timber.v("%s destroyed", this);
    }

    /**
     * Asks for confirmation first; the primary button opens UpgradeLockDialog for deviceAddress
     * through showDialog.
     */
    public void showLockUpgradeDialog(String deviceAddress) {
        new TESDialog(this)
                .setTitle(R.string.upgrade_title)
                .setContent(R.string.upgrade_message)
                .setCancelButton(R.string.cancel)
                .setPrimaryButton(R.string.update_lock, v -> showUpgradeDialog(deviceAddress))
                .show();
    }

    private void showUpgradeDialog(String deviceAddress) {
        showDialog(UpgradeLockDialog.newInstance(deviceAddress));
    }

    /**
     * Format-argument variants that pass strRes and args on to the toast.
     */
    public void error(int strRes, Object... args) {
        mToast.error(strRes, args);
    }

    public void success(int strRes, Object... args) {
        mToast.success(strRes, args);
    }

    public void warning(int strRes, Object... args) {
        mToast.warning(strRes, args);
    }

    public void info(int strRes, Object... args) {
        mToast.info(strRes, args);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionDelegate, the counterpart of the
        // ensurePermission calls in onResume.
        PermissionDelegate.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Builds the restart intent used after a crash. It opens LoginActivity with INTENT_RESTART set
     * to true, so onResume shows the error report dialog. FLAG_ACTIVITY_NEW_TASK allows starting
     * it from a non-activity Context.
     */
    public static Intent intentAfterCrash(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_RESTART, true);
        return intent;
    }

    /*
        Functions for Keyguard
     */

    public void clearAllFlags() {
        // Undoes all four window flags set by overrideKeyguardAndLightUpScreen.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Wakes the screen, keeps it on, shows the window over the lock screen and dismisses a
     * non-secure keyguard. clearAllFlags reverses all four steps.
     */
    protected void overrideKeyguardAndLightUpScreen() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Removes only the lock-screen flags and leaves the screen-on flags in place.
     */
    public void clearKeyguard() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void notifyTopFragmentOnBackPressed() {
        // The fragment currently in the container; fragments that are not BaseFragment are not
        // notified.
        Fragment topFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (topFragment instanceof BaseFragment) {
            ((BaseFragment) topFragment).onBackPressed();
        }
    }

    /**
     * Each subclass must supply toString, which onDestroy uses in its log line.
     */
    @Override
    public abstract String toString();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are forwarded, as true or false for the request code;
        // any other result code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                mCheckDeviceSettings.notifyActivityResult(requestCode, true);
                break;

            case RESULT_CANCELED:
                mCheckDeviceSettings.notifyActivityResult(requestCode, false);
        }
    }
}
