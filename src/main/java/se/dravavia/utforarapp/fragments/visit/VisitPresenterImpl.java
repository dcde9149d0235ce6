/*
 * Presenter for the visit screen: it loads one visit by id and drives its view through starting,
 * stopping, cancelling, undoing and editing the visit, plus its actions, notes and relay
 * recordings. Starting runs ensureLockPermission and then queryIfHasLock, which either unlocks a
 * lock and then calls startVisit, or starts at once with no verification. Stopping runs
 * verifyCanStopVisit, then validateShortVisit, then endVisit, which locks, finishes directly or
 * asks the user first. These paths share the loaded visit and a few flags (mLockAction,
 * mIsStartingVisit, mIsStoppingVisit, mCanAskToLockAtEndVisit). init must run before any handler
 * because every handler dereferences mVisit, and subscribe/unsubscribe own the Rx subscriptions.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.NextPlannedVisitInfo;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.domain.NotesInteractor;
import se.dravavia.utforarapp.domain.RelayInteractor;
import se.dravavia.utforarapp.domain.TesFeature;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.domain.VisitInteractor;
import se.dravavia.utforarapp.fragments.base.PersonPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.VisitPresenter;
import se.dravavia.utforarapp.mvp.views.VisitView;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.utils.NFCUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * mView, mNavigator and mDataManager come from the person base presenter, as do personInit and
 * isInactiveInDepartment. Callbacks that may arrive after the view has detached check mView for
 * null first.
 */
public class VisitPresenterImpl extends PersonPresenterImpl<VisitView> implements VisitPresenter {

    /**
     * Tells the No branch of the lock dialog in queryIfHasLock which operation was pending. That
     * branch tests stopping before starting, and it clears the flag it acted on.
     */
    boolean mIsStoppingVisit;
    boolean mIsStartingVisit;

    /**
     * Set from init's lockAction argument. While true, endVisit finishes with Lock verification
     * and does not ask about locks. It is cleared after that use, when init runs without auto
     * start/stop, by the secondary start/stop dialog button, and after an automatic start.
     */
    private boolean mLockAction = false;
    /**
     * Cleared only by onSecondaryStartOrStopDialogClick. Once it is false, endVisit skips the lock
     * query and finishes a non-grouped visit straight away with no verification.
     */
    private boolean mCanAskToLockAtEndVisit = true;

    /**
     * Assigned in init from the visit interactor; every other method reads it without a null
     * check.
     */
    Visit mVisit;
    LockScanner mLockScanner;

    private LockActionDelegate mLockActionDelegate;

    private CheckPermission mPerm;
    private RelayInteractor mRelayInteractor;
    private NotesInteractor mNotesInteractor;
    private VisitInteractor mVisitInteractor;
    private CheckFeature mFeature;
    /**
     * Injected named string that init shows in place of a person name for grouped visits.
     */
    private String mGroupedVisit;

    /**
     * Replaced by showRelayThings and by onRelayClick; onRelayClick disposes the previous
     * subscription before replacing it. unsubscribe disposes all three of these.
     */
    private Disposable mRelaySub;
    private Disposable mRelayAckSub;
    private Disposable mNotesSub;


    /**
     * Read once at construction, so the session must already hold its external app configurations
     * when this presenter is built.
     */
    private List<ExternalAppConfiguration> mExternalAppConfigs;
    private final Session mSession;
    private ApplicationSettings mApplicationSettings;
    CheckDeviceSettings mCheckDeviceSettings;
    /**
     * Kept so that queryIfHasLock can tell when its yes/no dialog is still on screen and avoid
     * opening a second one.
     */
    private TESDialog mLockUnlockDialog;

    /**
     * Cut off time for registering as short visit, checked when stopping visit.
     */
    private static final int END_VISIT_TIMEOUT = 30000;

    /**
     * Stores the injected collaborators. ApplicationSettings is taken from the app's static
     * component rather than injected.
     */
    @Inject
    public VisitPresenterImpl(DataManager dataManager, Navigator navigator, LockScanner lockScanner,
                              LockActionDelegate lockActionDelegate, CheckPermission checkPermission,
                              RelayInteractor relayInteractor, NotesInteractor notesInteractor,
                              VisitInteractor visitInteractor, CheckFeature feature,
                              @Named("GroupedVisit") String groupedVisit, Session session,
                              CheckDeviceSettings checkDeviceSettings) {
        super(navigator, dataManager);

        mLockScanner = lockScanner;
        mLockActionDelegate = lockActionDelegate;
        mPerm = checkPermission;
        mRelayInteractor = relayInteractor;
        mNotesInteractor = notesInteractor;
        mVisitInteractor = visitInteractor;
        mFeature = feature;
        mGroupedVisit = groupedVisit;
        mSession = session;
        mApplicationSettings = TESApp.staticComponent().applicationSettings();
        mCheckDeviceSettings = checkDeviceSettings;
        mExternalAppConfigs = mSession.getExternalAppConfigurations();
    }

    @Override
    public void onVisitNameClick() {
        // blockIfDone is evaluated first and short-circuits, so a done visit does nothing
        // silently, while a planned visit gets the not-editable message from blockIfPlanned. The
        // chosen name is saved before updateViewState redraws the title.
        if (blockIfDone() && blockIfPlanned()) {
            mNavigator.showVisitNameDialog(mVisit.getName(), mVisitInteractor.getVisitNames(), new VisitNameDialog.VisitNameDialogCallback() {
                @Override
                public void onVisitNameSelected(String visitName) {
                    mVisitInteractor.saveVisitName(mVisit, visitName);
                    updateViewState();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onAddServiceClick() {
        // The service selection screen receives only the visit id, and only for visits that are
        // not done.
        if (blockIfDone()) {
            mNavigator.navigateToServiceSelection(mVisit.getID());
        }
    }

    @Override
    public void onAddPersonClick() {
        // Same guard as adding a service: person selection opens only for visits that are not
        // done.
        if (blockIfDone()) {
            mNavigator.navigateToPersonSelection(mVisit.getID());
        }
    }

    @Override
    public void onCallCoopClick() {
        // Dereferences the schedule visit and its co-worker without null checks, so this needs a
        // planned visit that has a co-worker. The phone number is trimmed before the call is
        // started.
        if (!TextUtils.isEmpty(mVisit.getScheduleVisit().getCoWorker().getPhone())) {
            String phoneNbr = mVisit.getScheduleVisit().getCoWorker().getPhone().trim();
            mNavigator.startCallActivity(phoneNbr);
        } else {
            mView.showMissingPhoneNumber();
        }
    }

    @Override
    public void onPersonClick(Person item) {
        mNavigator.navigateToPersonInfo(item.getID());
    }

    @Override
    public void onVisitExceptClick() {
        if (blockIfDone()) {
            // Only grouped visits need a person chosen before an exception can be picked;
            // non-grouped visits always open the selection.
            if (mVisit.isGroupedVisit() && mVisit.getPersons().size() < 1) {
                mView.showNoPersonSelectedError();
            } else {
                mView.showVisitExceptionSelection();
            }
        }
    }

    // User pressed stop button for a normal visit
    @Override
    public void onStopButtonClicked() {
        // The end date is captured at the click, before the short-visit dialog. Time the user
        // spends answering that dialog is therefore not added to the visit.
        if (verifyCanStopVisit()) {
            final Date visitEndDate = new Date();
            validateShortVisit(new DialogHelper.YesNoDialogCallback() {
                @Override
                public void onYes() {
                    endVisit(visitEndDate);
                }

                @Override
                public void onNo() {

                }
            });
        }
    }

    private void validateShortVisit(DialogHelper.YesNoDialogCallback callback) {
        // Compares now against the visit's start date. Answering No in the confirmation does
        // nothing, so the visit stays ongoing.
        if (CalendarUtil.getTime().getTime() - mVisit.getStartDate().getTime() < END_VISIT_TIMEOUT) {
            mNavigator.showYesNoDialog(R.string.short_visit, R.string.confirm_stop_visit, true, callback);
        } else {
            callback.onYes();
        }
    }

    // This is the actual end visit, will determine if we should lock or not
    private void endVisit(final Date visitEndDate) {
        // Chooses how the visit ends. Grouped visits never involve locks. A visit opened from a
        // lock action counts as verified by the lock and clears the flag. Any other visit may
        // first offer to lock.
        if (mVisit.isGroupedVisit()) {
            finishVisit(VerificationMethod.None, true, visitEndDate);
        } else if (mLockAction) {
            finishVisit(VerificationMethod.Lock, true, visitEndDate);
            mLockAction = false;
        } else {
            // Marks the stop as pending, so that answering No in the lock dialog finishes the
            // visit instead of starting it.
            mIsStoppingVisit = true;
            boolean endVisit = true;
            if (mCanAskToLockAtEndVisit) {
                // Device types above 4 go through closeAceLock, which scans for the device first.
                // Other types build a LockDevice directly from the stored device address.
                boolean hasLocks = queryIfHasLock(R.string.button_lock, R.string.try_to_lock, new LockSelectedCallback() {
                    @Override
                    public void onLockSelected(LockInfo lockInfo) {
                        checkLockTypeAndLock(lockInfo);
                    }

                    @Override
                    public void onScannedLockSelected(LockInfo lockInfo) {
                        checkLockTypeAndLock(lockInfo);
                    }

                    private void checkLockTypeAndLock(LockInfo lockInfo) {
                        if (lockInfo.getDeviceType() > 4) {
                            closeAceLock(lockInfo, visitEndDate);
                        } else {
                            LockDevice lockDevice = mLockScanner.createLockDevice(lockInfo, lockInfo.getDeviceAddress());
                            closeLock(lockInfo, lockDevice, visitEndDate);
                        }
                    }
                }, KeychainDialog.DialogType.ONLY_LOCK);
                // When the lock dialog was shown, finishing is left to its callbacks: lock
                // completion, or the No answer. Finishing here too would stop the visit twice.
                endVisit = !hasLocks;
            }
            if (endVisit) {
                finishVisit(VerificationMethod.None, true, visitEndDate);
            }
        }
    }

    /**
     * Always locks as the visit's first person. finishVisit runs only from the delegate's
     * completion callback, so the visit stops only when the delegate calls it.
     */
    private void closeLock(LockInfo lockInfo, LockDevice lockDevice, final Date visitEndDate) {
        mLockActionDelegate.lock(mVisit.getPersons().get(0), lockDevice, lockInfo,
                () -> finishVisit(VerificationMethod.Lock, true, visitEndDate));
    }

    private void closeAceLock(LockInfo lockInfo, final Date visitEndDate) {
        mView.showFindingLockDialog();
        // The scan result is moved onto the data manager thread before it is handled. If the lock
        // is not found, the user is told and the visit is not finished.
        mLockScanner.scanLock((found, btAddress, lockDevice) -> mDataManager.runOnDataManagerThread(() -> {
            if (found) {
                if (mView != null) {
                    mView.dismissFindingLockDialog();
                }
                closeLock(lockInfo, lockDevice, visitEndDate);
            } else if (mView != null) {
                mView.dismissFindingLockDialog();
                mView.showLockNotFound();
            }
        }), lockInfo.getDeviceAddress());
    }

    private boolean verifyCanStopVisit() {
        // Persons are checked before actions, so only one error is shown at a time.
        if (mVisit.getPersons().isEmpty()) {
            mView.showNoPersonSelectedError();
            return false;
        }

        if (mVisit.getActions().isEmpty()) {
            mView.showNoActionsSelectedError();
            return false;
        }
        return true;
    }

    /**
     * With leaveView true the screen closes after the visit is stopped. With false, used by the
     * NFC path, the screen stays and every section is redrawn for the stopped state.
     */
    final void finishVisit(VerificationMethod verificationMethod, boolean leaveView, Date visitEndDate) {
        if (mView != null) {
            mView.showVisitFinished();
        }
        mVisitInteractor.stopVisit(mVisit, verificationMethod, visitEndDate);
        if (leaveView) {
            if (mView != null) {
                mView.leaveView();
            }
        } else {
            updateViewState();
            showPlannedVisitInfo();
            showRelayThings();
            showCustomerNotes();
        }
    }

    // User pressed start button for a normal visit
    @Override
    public void onStartButtonClicked() {
        // All of the start logic waits until ensureLockPermission runs its callback.
        mView.ensureLockPermission(() -> {
            // Marks a start as pending, so that answering No in the lock dialog starts the visit
            // without verification.
            mIsStartingVisit = true;
            boolean hasLocks = queryIfHasLock(R.string.button_unlock,
                    R.string.try_to_unlock,
                    new LockSelectedCallback() {
                        @Override
                        public void onLockSelected(LockInfo lockInfo) {
                            checkLockTypeAndOpen(lockInfo);
                        }

                        @Override
                        public void onScannedLockSelected(LockInfo lockInfo) {
                            checkLockTypeAndOpen(lockInfo);
                        }

                        private void checkLockTypeAndOpen(LockInfo lockInfo) {
                            // Same device-type split as closing: types above 4 are scanned for
                            // first, others are built from the stored address.
                            if (lockInfo.getDeviceType() > 4) {
                                openAceLock(lockInfo);
                            } else {
                                LockDevice lockDevice = mLockScanner.createLockDevice(lockInfo, lockInfo.getDeviceAddress());
                                openLock(lockInfo, lockDevice);
                            }
                        }
                    }, KeychainDialog.DialogType.ONLY_UNLOCK);

            // No lock dialog was shown (no Bluetooth adapter, grouped visit or no locks), so the
            // visit starts at once with no verification.
            if (!hasLocks) {
                startVisit(VerificationMethod.None);
            }
        });
    }

    final void openLock(LockInfo lockInfo, LockDevice lockDevice) {
        // On completion the visit starts with Lock verification, and the lock-upgrade dialog is
        // offered for the lock that was just opened.
        mLockActionDelegate.unlock(mVisit.getPersons().get(0), lockDevice, lockInfo, () -> {
            startVisit(VerificationMethod.Lock);
            mNavigator.showLockUpgradeDialog(lockInfo);
        });
    }

    final void openAceLock(LockInfo lockInfo) {
        mView.showFindingLockDialog();
        // Mirrors closeAceLock: handling runs on the data manager thread, a missing lock shows an
        // error, and the visit is not started.
        mLockScanner.scanLock((found, btAddress, lockDevice) -> mDataManager.runOnDataManagerThread(() -> {
            if (found) {
                if (mView != null) {
                    mView.dismissFindingLockDialog();
                }
                openLock(lockInfo, lockDevice);
            } else if (mView != null) {
                mView.dismissFindingLockDialog();
                mView.showLockNotFound();
            }
        }), lockInfo.getDeviceAddress());
    }

    @Override
    public void onSelectMissedExceptionClicked() {
        // Missed exceptions pass reject = true to cancelVisit.
        showExceptionSelection(R.string.choose_exception_missed, mVisitInteractor.getVisitExceptMissed(), true);
    }

    @Override
    public void onSelectCanceledExceptionClicked() {
        // Cancelled exceptions pass reject = false to cancelVisit.
        showExceptionSelection(R.string.choose_exception_canceled, mVisitInteractor.getVisitExceptCancel(), false);
    }

    @Override
    public void onManualException(String manualException) {

    }

    private void showExceptionSelection(int title, List<Parameter> choices, boolean reject) {
        // Choosing a parameter cancels the visit with it and closes the screen; the view calls are
        // skipped if the view has already detached.
        mNavigator.showParameterDialog(title, choices, parameter -> {
            mVisitInteractor.cancelVisit(mVisit, parameter, reject);
            if (mView != null) {
                mView.showVisitFinished();
                mView.leaveView();
            }
        });
    }

    // If the person has locks, ask to lock or unlock, returns true if the ask dialog was
    // shown or is already showing, otherwise false
    private boolean queryIfHasLock(int primary, int secondary,
                                   final LockSelectedCallback callback, final KeychainDialog.DialogType type) {
        // Without a Bluetooth adapter it returns false, so the caller carries on without any lock
        // step.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return false;
        }

        if (mVisit.isGroupedVisit()) {
            return false;
        }

        // Only the first person's locks are considered; a list of size zero returns false.
        final List<LockInfo> lockInfos = mDataManager.getPersonalLocksWithoutMed(mVisit.getFirstPerson());

        if (lockInfos.size() > 0) {
            // A dialog that is still showing counts as shown, so repeated triggers such as a
            // double tap reuse the dialog and the caller still defers its own finishing.
            if (mLockUnlockDialog != null
                    && mLockUnlockDialog.getDialog() != null
                    && mLockUnlockDialog.getDialog().isShowing()) {
                return true;
            }
            // The No answer uses this date, taken when the dialog opens, not the date the caller
            // captured.
            final Date visitEndDate = new Date();
            mLockUnlockDialog = mNavigator.showYesNoDialog(primary, secondary, true, new DialogHelper.YesNoDialogCallback() {
                @Override
                public void onYes() {
                    // In airplane mode only a warning is shown. If location is not enabled nothing
                    // happens and no flag is reset.
                    if (mCheckDeviceSettings.isOnAirPlaneMode()) {
                        mCheckDeviceSettings.showAirplaneModeWarning();
                    } else {
                        mCheckDeviceSettings.requestDeviceSettingStatus(
                                DeviceSetting.LOCATION, enabled -> {
                                    if (enabled) {
                                        // One lock is used directly through onLockSelected. With
                                        // several, the keychain dialog lets the user pick, limited
                                        // by type to locking or unlocking, and both of its
                                        // callbacks report through onScannedLockSelected.
                                        if (lockInfos.size() == 1) {
                                            callback.onLockSelected(lockInfos.get(0));
                                        } else {
                                            KeychainDialog.LockActionCallback dialogCallback = new KeychainDialog.LockActionCallback() {
                                                @Override
                                                public void onUnlock(LockInfo lockInfo) {
                                                    callback.onScannedLockSelected(lockInfo);
                                                }

                                                @Override
                                                public void onLock(LockInfo lockInfo) {
                                                    callback.onScannedLockSelected(lockInfo);
                                                }
                                            };
                                            mNavigator.showSelectLockDialog(
                                                    mVisit.getFirstPerson().getID(),
                                                    dialogCallback,
                                                    type);
                                        }
                                    }
                                }
                        );
                    }
                }

                @Override
                public void onNo() {
                    // A pending stop wins over a pending start. The flag is reset so that a later
                    // No is not taken for this operation.
                    if (mIsStoppingVisit) {
                        finishVisit(VerificationMethod.None, true, visitEndDate);
                        mIsStoppingVisit = false;
                    } else if (mIsStartingVisit) {
                        startVisit(VerificationMethod.None);
                        mIsStartingVisit = false;
                    }
                }
            });
            return true;
        }
        return false;
    }

    final void startVisit(VerificationMethod verificationMethod) {
        // The interactor records the start before the view is told and redrawn.
        mVisitInteractor.startVisit(mVisit, verificationMethod);
        if (mView != null) {
            mView.showVisitStarted();
        }
        updateViewState();
    }

    @Override
    public void init(String visitId, final boolean autoStartStopVisit, String lockAddress, final boolean lockAction) {
        mVisit = mVisitInteractor.getVisit(visitId);
        mLockAction = lockAction;
        if (autoStartStopVisit) {
            if (lockAction) {
                int title =  (mVisit.isVisitStarted() ? R.string.confirm_stop_visit : R.string.confirm_start_visit);
                mView.showAskToStartOrStop(title);
            } else {
                autoStartStopVisit(true);
            }
        } else {
            mLockAction = false;
        }

        if (mVisit.isGroupedVisit()) {
            // Grouped visits show a person selection list and the injected group label instead of
            // one person's details.
            mView.showPersonSelection(mVisit.getPersons().where().findAll(), mVisit.isVisitStopped(), new ArrayList<>());
            mView.showPersonName(mGroupedVisit, false);
        } else {
            personInit(mVisit.getFirstPerson());
        }

        mView.showActions(mVisit.getActions(), mVisit.isPlanned());

        updateViewState();
        showPlannedVisitInfo();
        // A non-null lock address opens the upgrade dialog for the lock stored under that address.
        if (lockAddress != null) {
            mNavigator.showLockUpgradeDialog(mDataManager.getLock(lockAddress));
        }
        showRelayThings();
        showCustomerNotes();
    }

    @Override
    public void onPrimaryStartOrStopDialogClick() {
        // Uses the non-NFC path: a stop goes through endVisit, which finishes with Lock
        // verification while mLockAction is set, and a start uses Lock verification.
        autoStartStopVisit(false);
    }

    @Override
    public void onSecondaryStartOrStopDialogClick() {
        // Declining also stops endVisit from offering to lock later in this screen.
        mLockAction = false;
        mCanAskToLockAtEndVisit = false;
    }

    @Override
    public void onExternalAppClick (ExternalAppConfiguration externalAppConfig) {
        // Passes the first person's SSN to the external app.
        mView.launchExternalApp(externalAppConfig, mVisit.getFirstPerson().getSSN());
    }

    private void showRelayThings() {
        // Relays appear only with the BatonModule feature, for visits that are neither done nor
        // grouped.
        if (!mFeature.hasFeature(TesFeature.BatonModule)) {
            return;
        }

        if (mVisit.isDone() || mVisit.isGroupedVisit()) {
            return;
        }

        mView.showRecordRelay();

        Person person = mVisit.getFirstPerson();
        // Check if there exists a ready to play relay
        mRelaySub = mRelayInteractor.getPerformerRelay(person.getID())
                .subscribe(value -> {
                    if (!mVisit.isDone() && mView != null) {
                        mView.showRelay();
                    }
                });
    }

    @Override
    public void onNfcTagScanned(String tagID) {
        // Tags are ignored for grouped visits. A matching tag starts the visit with RFID, or stops
        // it after the short-visit check while keeping the screen open.
        if (!mVisit.isGroupedVisit()) {
            if (NFCUtil.isMatchingTag(mVisit.getFirstPerson(), tagID)) {
                autoStartStopVisit(true);
            } else {
                mView.showNotMatchingTagError();
            }
        }
    }

    @Override
    public void onRelayClick() {
        // Only one relay subscription stays live. The playback dialog opens at once, whatever the
        // later hasRelays result shows or hides.
        if (mRelaySub != null) {
            mRelaySub.dispose();
        }
        mRelaySub = mRelayInteractor.hasRelays(mVisit.getFirstPerson().getID())
                .subscribe(hasRelays -> {
                    if (hasRelays && mView != null) {
                        mView.showRelay();
                    } else if (mView != null) {
                        mView.hideRelay();
                    }
                });

        mNavigator.showRelayPlaybackDialog(mVisit.getFirstPerson().getID());
    }

    @Override
    public void onRelayRecordClick() {
        if (!mVisit.isGroupedVisit()) {
            // Recording is not offered for grouped visits; a finished recording shows the relay
            // entry.
            mNavigator.showRelayRecordDialog(mVisit.getFirstPerson().getID(), () -> {
                if (mView != null) {
                    mView.showRelay();
                }
            });
        }
    }

    @Override
    public void onActionClick(Action action, int actionSize) {
        // Editing needs ActionReg permission in the visit's department and a visit that is not
        // done. actionSize > 1 and the EditActionTime feature are passed on as dialog options.
        if (mPerm.checkPermissionDept(Module.ActionReg, mVisit.getDepartment()) &&
                !mVisit.isDone()) {
            mView.showEditActionDialog(action, new ActionEditListener(), actionSize > 1,
                    mFeature.hasFeature(Dm80Feature.EditActionTime));
        }
    }

    @Override
    public void showActionException(Action action) {
        // The choices list the missed exceptions first, then the cancelled ones.
        List<Parameter> parameters = new ArrayList<>();
        parameters.addAll(mVisitInteractor.getVisitExceptMissed());
        parameters.addAll(mVisitInteractor.getVisitExceptCancel());
        mNavigator.showParameterDialog(R.string.action_exception, parameters, parameter -> actionExceptionSelected(action, parameter));
    }

    @Override
    public void onNotesClick() {
        if (blockIfDone()) {
            // Notes belong to the first person and are shown only for visits that are not done.
            mView.showNotesDialog(mDataManager.getNotes(mVisit.getFirstPerson().getID()));
        }
    }

    @Override
    public void onAddNoteClick() {
        if (blockIfDone()) {
            mView.showAddNoteDialog(new AddNoteListener());
        }
    }

    @Override
    public void stopScan() {
        mLockScanner.stopScan();
    }

    @Override
    public void onEditVisitClick() {
        // The visit is backed up through the data manager right after navigation to the edit
        // screen is requested.
        mNavigator.navigateToEditVisit(mVisit.getID());
        mDataManager.backupVisit(mVisit);
    }

    @Override
    public void onVisitUndo() {
        int title;
        int content;

        // A visit with a schedule visit is offered as an undo; one without is offered as a delete.
        // Both paths call undoVisit.
        if (mVisit.getScheduleVisit() != null) {
            title = R.string.undo;
            content = R.string.undo_confirmation;
        } else {
            title = R.string.delete;
            content = R.string.delete_confirmation;
        }

        mNavigator.showYesNoDialog(title, content, false, new DialogHelper.YesNoDialogCallback() {
            @Override
            public void onYes() {
                mVisitInteractor.undoVisit(mVisit);
                if (mView != null) {
                    // Leave the visit view after an undo
                    mView.leaveView();
                }
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Redraws the whole visit screen, and does nothing while the view is detached. The visit is in
     * one of three states: started and ongoing, not yet started, or stopped/done.
     */
    private void updateViewState() {
        if (mView != null) {
            // The name is editable only for unplanned visits that are not done.
            mView.showVisitName(mVisit.getName(), !mVisit.isPlanned() && !mVisit.isDone());

            if (mPerm.checkPermissionDept(Module.ActionReg, mVisit.getDepartment()) && !mVisit.isDone()) {
                mView.showAddAction();
            } else {
                mView.hideAddAction();
            }

            // Visit has not been stopped, so show the start or stop button
            if (!mVisit.isVisitStopped() && !mVisit.isDone()) {
                if (mVisit.isVisitStarted()) {
                    mView.showStopButton();

                    // The undo button appears only when the session reports the undo endpoint.
                    if (mSession.isUndoVisitEndPointImplemented()) {
                        mView.showUndoButton();
                    }
                    showExceptionButton();
                    mView.showVisitOngoing();

                    mView.showTimeStarted(mVisit.getStartDate());
                    mView.hideEditVisitButton();
                } else {
                    mView.hideEditVisitButton();
                    mView.showStartButton();
                    showExceptionButton();

                    if (mVisit.isPlanned() && mApplicationSettings.getShowVisitTime()) {
                        // The planned end is the start plus the duration in minutes; for example,
                        // a 09:00 start with a duration of 45 shows 09:00 to 09:45.
                        mView.showPlannedTime(mVisit.getScheduleVisit().getStartDateTime(),
                                CalendarUtil.addMinutes(mVisit.getScheduleVisit().getStartDateTime(),
                                        mVisit.getScheduleVisit().getDuration()));
                    }
                    mView.hideVisitOngoing(mVisit.isPlanned());
                }
            } else {
                mView.hideStartStopButton();
                mView.hideExceptionButton();
                mView.hideVisitOngoing(mVisit.isPlanned());
                mView.showTimeStarted(mVisit.getStartDate());
                mView.showTimeStopped(mVisit.getEndDate());

                mView.hideAddNote();
                mView.hideAddRelay();
                hideVisitName();

                // A stopped visit shows its exception reason and switches every action to
                // read-only mode.
                showVisitException();
                //Make sure everything's now blocked
                mView.showActionsNoEditMode();
                mView.setVisitIsStopped();
                // The edit button needs a visit that is neither approved nor attested, and one of
                // the two feature combinations below.
                if ((!mVisit.isApproved() && !mVisit.isAttested()) &&
                        (showEditVisitOptionTesAndDM90() || showEditVisitOptionTes())) {
                    mView.showEditVisitButton();
                } else {
                    mView.hideEditVisitButton();
                }
            }

            // Missing permission overrides the buttons shown above, so this check must stay after
            // the state branches.
            if (!mPerm.checkPermissionDept(Module.ActionReg, mVisit.getDepartment())) {
                mView.hideStartStopButton();
                mView.hideExceptionButton();
                mView.hideEditAction();
                mView.hidePerformedIcon();
            }

            //Show icons for External Apps, if defined and available
            if (mExternalAppConfigs != null && !mExternalAppConfigs.isEmpty()) {
                // The list is read from the session again here; the field is used only to decide
                // whether any configurations exist.
                mView.addExternalAppItems(mSession.getExternalAppConfigurations());
            }
        }
    }

    /**
     * Show edit visit option if no DM80 version is set and AppVisitEditing
     * is available
     * @return true if the edit visit option should be shown
     */
    private boolean showEditVisitOptionTes(){
        // The two helpers test opposite conditions on the version string, so at most one of them
        // can be true for a given session.
        return StringUtil.isNullOrEmpty(mSession.getDm80Version())
                && mFeature.hasFeature(TesFeature.AppVisitEditing);
    }
    
    /**
     * Show edit visit option if a DM80 version is set, EditVisit is supported and AppVisitEditing
     * is available
     * @return true if the edit visit option should be shown
     */
    private boolean showEditVisitOptionTesAndDM90(){
        return !StringUtil.isNullOrEmpty(mSession.getDm80Version())
                && mFeature.hasFeature(Dm80Feature.EditVisit)
                && mFeature.hasFeature(TesFeature.AppVisitEditing);
    }

    private void showExceptionButton() {
        // Grouped visits show the exception button only once at least one person is selected.
        if (!mVisit.isGroupedVisit() || mVisit.getPersons().size() > 0) {
            mView.showExceptionButton();
        }
    }

    private void showVisitException() {
        // The reason is shown only when an exception id is set.
        if (!TextUtils.isEmpty(mVisit.getExceptionId())) {
            mView.showExceptionReason(mVisit.getExceptionReason());
        }
    }

    private void hideVisitName() {
        // A stopped visit keeps its title when it has a name and hides it only when the name is
        // empty.
        if (TextUtils.isEmpty(mVisit.getName())) {
            mView.hideVisitName();
        }
    }

    private void showPlannedVisitInfo() {
        if (mView != null) {
            // Only planned visits have schedule details. Each part is shown only when present, and
            // the next visit is shown only when its personnel text is not empty.
            if (!mVisit.isPlanned()) return;

            ScheduleVisit plannedVisit = mVisit.getScheduleVisit();
            if (plannedVisit.getCoWorker() != null) {
                mView.showCoWorker(plannedVisit.getCoWorker().getPersonnel(), plannedVisit.getCoWorker().isMainVisit());
            }

            if (plannedVisit.getNextPlannedVisit() != null) {
                NextPlannedVisitInfo nextVisit = plannedVisit.getNextPlannedVisit();
                if(!TextUtils.isEmpty(nextVisit.getPersonnel())) {
                    mView.showNextVisit(nextVisit.getDateTime(), nextVisit.getPersonnel(),
                        nextVisit.getVisitName());
                }
            }

            if (!TextUtils.isEmpty(plannedVisit.getDescription())) {
                mView.showDescription(plannedVisit.getDescription());
            }

            if (!TextUtils.isEmpty(plannedVisit.getNote())) {
                mView.showTemporaryNote(plannedVisit.getNote());
            }
        }
    }

    private boolean blockIfDone() {
        // Returns true when the action may proceed, that is, when the visit is not done.
        return !mVisit.isDone();
    }

    private boolean blockIfPlanned() {
        // Returns false for planned visits and shows the not-editable message as a side effect.
        if (mVisit.getScheduleVisit() != null) {
            mView.showNotEditableOnPlannedVisit();
            return false;
        } else {
            return true;
        }
    }

    private void autoStartStopVisit(final boolean nfc) {
        // Nothing happens without ActionReg permission. A visit that is both started and stopped
        // is left unchanged.
        if (mPerm.checkPermissionDept(Module.ActionReg, mVisit.getDepartment())) {
            if(mVisit.isVisitStarted() && !mVisit.isVisitStopped()) {
                if (verifyCanStopVisit()) {
                    final Date visitEndDate = new Date();
                    // The non-NFC stop goes through endVisit, which may lock and then closes the
                    // screen. The NFC stop checks for a short visit, then finishes with RFID and
                    // keeps the screen.
                    if (!nfc) {
                        endVisit(visitEndDate);
                    } else {
                        validateShortVisit(new DialogHelper.YesNoDialogCallback() {
                            @Override
                            public void onYes() {
                                finishVisit(VerificationMethod.RFID, false, visitEndDate);
                            }

                            @Override
                            public void onNo() {

                            }
                        });
                    }
                }
            }else if(!mVisit.isVisitStarted()) {
                // NFC starts are verified by RFID; other automatic starts count as lock-verified.
                if (nfc) {
                    startVisit(VerificationMethod.RFID);
                } else {
                    startVisit(VerificationMethod.Lock);
                }
                mLockAction = false;
            }
        }
    }

    @Override
    public void unsubscribe() {
        // Each subscription is disposed only if it was ever created.
        if (mRelaySub != null) {
            mRelaySub.dispose();
        }

        if (mRelayAckSub != null) {
            mRelayAckSub.dispose();
        }

        if (mNotesSub != null) {
            mNotesSub.dispose();
        }
    }

    @Override
    public void subscribe() {
        // Watches for notes only with the NotesModule feature, for visits that are neither done
        // nor grouped; a true value shows the notes entry.
        if (mFeature.hasFeature(TesFeature.NotesModule) && !mVisit.isDone() && !mVisit.isGroupedVisit()) {
            mNotesSub = mNotesInteractor.hasNotes(mVisit.getFirstPerson().getID())
                    .subscribe(hasNotes -> {
                        if (hasNotes) {
                            mView.showNotes();
                        }
                    });
        }
    }

    private void actionExceptionSelected(Action action, Parameter parameter) {
        // The exception is stored before the list is redrawn.
        mDataManager.setActionException(action, parameter);
        mView.refreshActionList();
    }

    private void showCustomerNotes() {
        if (!mFeature.hasFeature(TesFeature.NotesModule)) {
            return;
        }

        // Done or grouped visits hide the add-note icon and skip the refresh.
        if (mVisit.isDone() || mVisit.isGroupedVisit()) {
            if (mView != null) {
                mView.hideAddNote();
            }
            return;
        }

        Person person = mVisit.getFirstPerson();
        // Check if there is new Notes
        mNotesInteractor.updateNotes(person.getID()).subscribe();

        // Always show the add-note-icon if visit is not done
        if (mView != null) {
            mView.showAddNote();
        }
    }

    /**
     * Adds the note, and when that completes, refreshes the person's notes and shows them on the
     * main thread. Errors from adding go to an empty handler, so the view is not updated in that
     * case.
     */
    private class AddNoteListener implements AddNoteDialog.AddNoteListener {
        @Override
        public void onNoteAdded(String note) {
            final String personId = mVisit.getFirstPerson().getID();
            mNotesInteractor.addNote(personId, note)
                    .doOnComplete(() -> mNotesInteractor.updateNotes(personId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> {
                                if (mView != null) {
                                    mView.showNotes();
                                }
                            })
                            .subscribe())
                    .subscribe((aVoid) -> {

                    }, throwable -> { });
        }
    }

    /**
     * Routes the edit-action dialog's choices: delete removes the action from the list and then
     * from the visit, exception opens the combined exception list, restore clears the exception,
     * and edit opens the time/count dialog.
     */
    private class ActionEditListener implements EditActionDialog.EditActionDialogListener {

        @Override
        public void onDelete(Action action) {
            mView.removeActionList(action);
            mDataManager.removeOneActionFromVisit(mVisit, action);
        }

        @Override
        public void onException(Action action) {
            showActionException(action);
        }

        @Override
        public void onRestore(Action action) {
            mDataManager.restoreActionFromException(action);
            mView.refreshActionList();
        }

        @Override
        public void onEdit(Action action) {
            mView.showEditActionEditTimeDialog(action, new ActionEditTimeListener());
        }
    }

    /**
     * newValue is stored as a time when the action uses time selection, otherwise as a count. The
     * manual-selection flag is always stored before the list is redrawn.
     */
    private class ActionEditTimeListener implements EditActionEditTimeDialog.EditActionEditTimeDialogListener {

        @Override
        public void onSave(Action action, int newValue, boolean manuallySelected) {
            if (action.isTimeSelection()) {
                mDataManager.setActionTime(action, newValue);
            } else {
                mDataManager.setActionCount(action, newValue);
            }
            mDataManager.setActionManualSelection(action, manuallySelected);
            mView.refreshActionList();
        }

    }

    @Override
    protected boolean isInactive() {
        // A planned visit takes its inactive state from its schedule visit; other visits are
        // checked against their department.
        if (mVisit.isPlanned()) {
            return mVisit.getScheduleVisit().isInactive();
        } else {
            Department dept = mDataManager.getDepartment(mVisit.getDepartment());
            return isInactiveInDepartment(dept);
        }
    }

    /**
     * onLockSelected is called when the first person has exactly one lock, and
     * onScannedLockSelected when a lock is picked in the keychain dialog. Both implementations in
     * this class handle the two calls the same way.
     */
    public interface LockSelectedCallback {
        void onLockSelected(LockInfo lockInfo);

        void onScannedLockSelected(LockInfo lockInfo);
    }

}
