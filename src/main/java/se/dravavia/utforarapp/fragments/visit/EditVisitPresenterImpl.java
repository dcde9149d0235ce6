/*
 * Presents and edits a single visit: init loads the visit by id and pushes its name, times,
 * actions, first person, approve button and exception text to the view. Each later edit (name,
 * visit exception, times, action delete, exception, restore, time or count) is written through the
 * data manager or visit interactor as soon as it is made, and then the matching part of the view
 * is refreshed. On save, a visit that differs from its stored state is sent as a full snapshot
 * through the server handler under the session's department GUID. Approval asks for a password,
 * sends any pending update first, then requests approval and marks locally only the visits the
 * server reports approved. init must run before any other handler because they all read mVisit.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.NotesInteractor;
import se.dravavia.utforarapp.domain.TesFeature;
import se.dravavia.utforarapp.domain.VisitInteractor;
import se.dravavia.utforarapp.fragments.base.PersonPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.EditVisitPresenter;
import se.dravavia.utforarapp.mvp.views.EditVisitView;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.ApproveVisitsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.UpdateVisitAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;

public class EditVisitPresenterImpl extends PersonPresenterImpl<EditVisitView> implements EditVisitPresenter {
    private final VisitInteractor mVisitInteractor;
    private final CheckPermission mPerm;
    private final NotesInteractor mNotesInteractor;
    private final ServerHandler mActionHandler;
    private final Session mSession;
    private final CheckFeature mCheckFeature;
    private final ApplicationSettings mApplicationSettings;
    /**
     * Assigned only in init; every handler dereferences it, so calls made before init fail.
     */
    private Visit mVisit;
    @Inject
    public EditVisitPresenterImpl(DataManager dataManager, Navigator navigator,
                                  VisitInteractor visitInteractor, CheckPermission perm,
                                  NotesInteractor notesInteractor, ServerHandler actionHandler,
                                  Session session, CheckFeature checkFeature,
                                  ApplicationSettings applicationSettings) {
        super(navigator, dataManager);
        mVisitInteractor = visitInteractor;
        mPerm = perm;
        mNotesInteractor = notesInteractor;
        mActionHandler = actionHandler;
        mSession = session;
        mCheckFeature = checkFeature;
        mApplicationSettings = applicationSettings;
    }

    @Override
    public void onVisitNameClick() {
        // The dialog gets the current name plus the interactor's list of names; a selection is
        // saved at once and the name and time fields are redrawn.
        mNavigator.showVisitNameDialog(mVisit.getName(), mVisitInteractor.getVisitNames(),
                new VisitNameDialog.VisitNameDialogCallback() {
                    @Override
                    public void onVisitNameSelected(String visitName) {
                        mVisitInteractor.saveVisitName(mVisit, visitName);
                        updateViewState();
                    }

                    @Override
                    public void onCancel() {
                        // Ignore
                    }
                });
    }

    @Override
    public void init(String visitId) {
        mVisit = mVisitInteractor.getVisit(visitId);
        updateViewState();
        mView.showActions(mVisit.getActions(), mVisit.isPlanned());
        // The visit must hold at least one person, since get(0) throws on an empty list; only the
        // first person is passed to the base class setup.
        personInit(mVisit.getPersons().get(0));

        // The approve button is only switched on here and is never hidden by this code, so without
        // the feature it keeps whatever state the view gave it.
        if (mCheckFeature.hasFeature(TesFeature.VisitApproval)) {
            mView.showApproveButton(true);
        }

        // TextUtils.isEmpty treats both null and "" as no exception, so the exception editor stays
        // hidden for either.
        if (!TextUtils.isEmpty(mVisit.getExceptionId())) {
            mView.showExceptionEdit(true);
            mView.setExceptionText(mVisit.getExceptionReason());
        }
    }

    @Override
    public void onSelectMissedExceptionClicked() {
        showExceptionSelection(R.string.choose_exception_missed, mVisitInteractor.getVisitExceptMissed());
    }

    @Override
    public void onSelectCanceledExceptionClicked() {
        showExceptionSelection(R.string.choose_exception_canceled, mVisitInteractor.getVisitExceptCancel());
    }

    /**
     * Shared by the missed and canceled pickers, which differ only in title and choice list; the
     * chosen parameter is stored before its text is shown.
     */
    private void showExceptionSelection(int title, List<Parameter> choices) {
        mNavigator.showParameterDialog(title, choices, parameter -> {
            mDataManager.updateVisitException(mVisit, parameter);
            mView.setExceptionText(parameter.getText());
        });
    }

    @Override
    public void onActionClick(Action action, int numberOfActions) {
        // Without ActionReg permission for the visit's department the click is ignored with no
        // feedback. The flag numberOfActions > 1 is false for a visit with one action and true for
        // two or more.
        if(mPerm.checkPermissionDept(Module.ActionReg, mVisit.getDepartment())) {
            mView.showEditActionDialog(action, new ActionEditListener(), numberOfActions > 1,
                    mCheckFeature.hasFeature(Dm80Feature.EditActionTime));
        }
    }

    /**
     * Redraws only name and start/end times; actions and exception text are refreshed elsewhere.
     */
    private void updateViewState() {
        mView.showVisitName(mVisit.getName());
        mView.showTimeStarted(mVisit.getStartDate());
        mView.showTimeStopped(mVisit.getEndDate());
    }

    @Override
    protected boolean isInactive() {
        // Planned visits take their inactive state from the schedule visit; unplanned ones look up
        // the visit's department and use the base class department check.
        if (mVisit.isPlanned()) {
            return mVisit.getScheduleVisit().isInactive();
        } else {
            Department dept = mDataManager.getDepartment(mVisit.getDepartment());
            return isInactiveInDepartment(dept);
        }
    }

    @Override
    public void unsubscribe() {
        // Nothing to unsubscribe now
    }

    @Override
    public void subscribe() {
        // Nothing to subscribe to
    }

    @Override
    public void showActionException(final Action action) {
        // Missed exceptions come first, then canceled ones, so the dialog lists them in that
        // order.
        List<Parameter> parameters = new ArrayList<>();
        parameters.addAll(mVisitInteractor.getVisitExceptMissed());
        parameters.addAll(mVisitInteractor.getVisitExceptCancel());
        mNavigator.showParameterDialog(R.string.action_exception, parameters, parameter -> actionExceptionSelected(action, parameter));
    }

    @Override
    public void onAddServiceClick() {
        mNavigator.navigateToServiceSelection(mVisit.getID());
    }

    @Override
    public void onEditTimeClick() {
        mView.showEditTimeDialog(mVisit);
    }

    @Override
    public void onSaveVisitTime(Date start, Date stop) {
        // Times are stored before the view shows them, so the view never shows values that were
        // not saved.
        mDataManager.saveVisitTime(mVisit, start, stop);
        mView.showTimeStarted(start);
        mView.showTimeStopped(stop);
    }

    @Override
    public void rollbackVisit(boolean performRollback) {
        // true replaces the edited visit with its backup copy, discarding edits; false deletes the
        // backup, keeping the edits.
        if (performRollback) {
            mDataManager.restoreVisitFromBackup(mVisit);
        } else {
            mDataManager.removeBackupVisit(mVisit.getID());
        }
    }

    @Override
    public void onSavePressed() {
        // The update is queued only for a changed visit, and the return value of addAction is not
        // used here; navigation back happens in both cases.
        if (!mDataManager.isVisitUnchanged(mVisit)) {
            UpdateVisitAction updateVisitAction = createUpdateVisitAction();
            mActionHandler.addAction(updateVisitAction, mSession.getDepartmentGuid());
        }
        this.mNavigator.goBack();
    }

    @Override
    public void onApprovePressed() {
        // sign receives the password typed in the dialog and may run several times if earlier
        // attempts fail.
        mView.showSignVisitDialog(this::sign);
    }

    private UpdateVisitAction createUpdateVisitAction() {
        UpdateVisitSentData updateVisitSentData = new UpdateVisitSentData();
        // The action carries a complete snapshot of the visit, not just the fields that changed.
        copyAllDataFromVisitToUpdateVisitSentData(mVisit, updateVisitSentData);
        UpdateVisitAction updateVisitAction = new UpdateVisitAction();
        updateVisitAction.setUpdateVisitData(updateVisitSentData);
        return updateVisitAction;
    }

    private void sign(String password) {
        // An empty password is rejected without calling validate; the dialog is dismissed only
        // after a successful validation, so a wrong password leaves it open with an error.
        if (TextUtils.isEmpty(password)) {
            mView.showTextEmptyError();
        } else {
            if (mSession.validate(password, mApplicationSettings.isFederatedAuth())) {
                mView.dismissSignDialog();
                if (!mDataManager.isVisitUnchanged(mVisit)) {
                    // Send pending changes first, approve once the update has been handled
                    UpdateVisitAction updateVisitAction = createUpdateVisitAction();
                    // Results are observed on the main thread because performApproveVisit touches
                    // the view and navigator.
                    mActionHandler.addAction(updateVisitAction, mSession.getDepartmentGuid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(dto -> performApproveVisit());
                } else {
                    performApproveVisit();
                }
            } else {
                mView.showPasswordError();
            }
        }
    }

    private void performApproveVisit() {
        List<String> visitIdsToApprove = new ArrayList<>();
        visitIdsToApprove.add(mVisit.getID());
        // The request carries the signer's personnel id, the current time and a one-element list
        // holding this visit's id.
        ApproveVisitSentData approveVisitSentData = new ApproveVisitSentData(mSession.getPersonnelId(), new Date(), visitIdsToApprove);
        ApproveVisitsAction approveVisitsAction = new ApproveVisitsAction();
        approveVisitsAction.setApproveVisitSentData(approveVisitSentData);
        // Mark locally only the visits the server reports as approved
        mActionHandler.addAction(approveVisitsAction, mSession.getDepartmentGuid()).subscribeOn(Schedulers.computation())
                .flatMap(response -> Observable.fromIterable(response.visits))
                .filter(visit -> visit.approved)
                .map(visit -> visit.visitGuid)
                .toList()
                .toObservable()
                .subscribe(guidList -> mDataManager.approveVisits(guidList), e -> {
                });

        // Runs right after the request is queued, without waiting for the response; the local
        // approval mark arrives later. For example, a response listing visit A approved and visit
        // B not approved leads to approveVisits with only A's GUID.
        mView.showApprovingToast();
        mNavigator.goBack();
    }

    /**
     * Person ids keep the order of the visit's person list, and actions are converted through
     * RestMapper.
     */
    private static void copyAllDataFromVisitToUpdateVisitSentData(Visit visit, UpdateVisitSentData updateVisitSentData) {
        updateVisitSentData.id = visit.getID();
        updateVisitSentData.name = visit.getName();
        updateVisitSentData.status = visit.getStatus();
        List<String> personIds = new ArrayList<>();
        for (Person person : visit.getPersons()) {
            personIds.add(person.getID());
        }
        updateVisitSentData.personIds = personIds;
        updateVisitSentData.startTime = visit.getStartDate();
        updateVisitSentData.stopTime = visit.getEndDate();
        updateVisitSentData.exceptionId = visit.getExceptionId();
        updateVisitSentData.exceptionText = visit.getExceptionReason();
        updateVisitSentData.actions = RestMapper.actionsToDto(visit.getActions());
    }

    private void actionExceptionSelected(Action action, Parameter parameter) {
        // Stores the exception on the action, then redraws the list so the change appears.
        mDataManager.setActionException(action, parameter);
        mView.refreshActionList();
    }

    /**
     * Handles the edit-action dialog's choices; delete removes the row from the view before
     * removing the action from the visit's data.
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
            // Opens a second dialog for the action's time or count, handled by
            // ActionEditTimeListener.
            mView.showEditActionEditTimeDialog(action, new ActionEditTimeListener());
        }
    }

    private class ActionEditTimeListener implements EditActionEditTimeDialog.EditActionEditTimeDialogListener {

        @Override
        public void onSave(Action action, int value, boolean manualSelection) {
            // The same value means minutes of time for time-selection actions and a count
            // otherwise; the manual-selection flag is stored in both cases.
            if (action.isTimeSelection()) {
                mDataManager.setActionTime(action, value);
            } else {
                mDataManager.setActionCount(action, value);
            }
            mDataManager.setActionManualSelection(action, manualSelection);
            mView.refreshActionList();
        }
    }
}
