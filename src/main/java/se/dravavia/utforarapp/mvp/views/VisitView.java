/*
 * Declares the display contract for a single visit, extending PersonView so the person-name and
 * keychain calls also apply. It covers the start, stop and undo controls and their times, the
 * action list and its edit dialogs, and person selection. It also covers exception reasons, notes,
 * relay recording, finding a lock and launching external apps. Many controls come in show/hide
 * pairs, so each control's visibility is set by explicit calls rather than a single state value.
 */
package se.dravavia.utforarapp.mvp.views;

import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.activities.delegates.OnPermissionGranted;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.fragments.visit.AddNoteDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;

public interface VisitView extends PersonView
{
	void showDescription(String desc);
	void showNextVisit(Date start, String name, String city);
	void showExceptionReason(String reason);
	/**
	 * Takes the requested step as an int rather than as a typed value.
	 */
	void showAskToStartOrStop(int action);
	void showUndoButton();
	void showStartButton();
	void showStopButton();
	void hideUndoButton();
	void hideStartStopButton();
	void setVisitIsStopped();
	void hideEditVisitButton();
	void showTimeStarted(Date start);
	void showTimeStopped(Date stop);
	void showActions(List<Action> actions, boolean showNewAction);
	void showActionsNoEditMode();
	void refreshActionList();
	void removeActionList(Action action);
	void showEditActionDialog(Action action, EditActionDialog.EditActionDialogListener listener, boolean hasPersons, boolean hasActions);
	/**
	 * Receives a Realm query result and a plain List of persons, with a flag for showing all
	 * scheduled persons.
	 */
	void showPersonSelection(RealmResults<Person> realmResults, boolean showAllScheduledPersons, List<Person> realmPersons);
	void showEditActionEditTimeDialog(Action action, EditActionEditTimeDialog.EditActionEditTimeDialogListener listener);
	void showVisitExceptionSelection();
	void showNoActionsSelectedError();
	void showNoPersonSelectedError();
	void showEditVisitButton();
	void showExceptionButton();
	void hideExceptionButton();
	void showCoWorker(String name, boolean show);
	void showPlannedTime(Date plannedTimeStart, Date plannedTimeStop);
	void showVisitName(String visitName, boolean showChange);
	void hideVisitName();
	void showVisitAlreadyFinished();
	void showVisitFinished();
	void hidePerformedIcon();
	void showAddAction();
	void hideAddAction();
	void hideEditAction();
	void showAddNoteDialog(AddNoteDialog.AddNoteListener listener);

	void showTemporaryNote(String note);

	void showNotes();

	void showNotesDialog(List<Note> notes);

	void showNotMatchingTagError();

	void showNotEditableOnPlannedVisit();

	void hideAddNote();

	void showAddNote();

	void showMissingPhoneNumber();

	void hideRelay();

	void showRelay();

	void showRecordRelay();

	void hideAddRelay();

	void leaveView();

	void showFindingLockDialog();

	void dismissFindingLockDialog();

	void showLockNotFound();

	/**
	 * Takes an OnPermissionGranted callback and returns void, so any outcome comes back through
	 * that object.
	 */
	void ensureLockPermission(OnPermissionGranted onPermissionGranted);

	void showVisitOngoing();

	void hideVisitOngoing(boolean show);

	void addExternalAppItems(List<ExternalAppConfiguration> appConfigurations);

    /**
     * Takes a configuration plus a personal number String, whereas addExternalAppItems only lists
     * the configurations.
     */
    void launchExternalApp(ExternalAppConfiguration config, String personalNumber);

	void showVisitStarted();


}
