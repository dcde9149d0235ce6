/*
 * Declares the display callbacks for editing a visit, extending PersonView so the person-name and
 * keychain calls also apply. It shows the visit name, start and stop times and the action list. It
 * also opens dialogs for signing, editing an action, editing action times and editing the visit
 * time. The listener arguments carry the user's choice back to the caller.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.fragments.lss.activity.SignDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;

public interface EditVisitView extends PersonView
{
	void setExceptionText(String exceptionText);
	void showApprovingToast();
	void showVisitName(String customName);
	void showTimeStarted(Date start);
	void showTimeStopped(Date stop);
	void showActions(List<Action> actions, boolean showNewAction);
	void refreshActionList();
	void removeActionList(Action action);
	void showExceptionEdit(boolean showException);
	void showApproveButton(boolean show);
	void showSignVisitDialog(SignDialog.SignListener signListener);
	void showEditActionDialog(Action action, EditActionDialog.EditActionDialogListener listener, boolean hasPersons, boolean hasActions);
	void showEditActionEditTimeDialog(Action action, EditActionEditTimeDialog.EditActionEditTimeDialogListener listener);
	void showEditTimeDialog(Visit visit);
	void dismissSignDialog();
	void showPasswordError();
	void showTextEmptyError();
}
