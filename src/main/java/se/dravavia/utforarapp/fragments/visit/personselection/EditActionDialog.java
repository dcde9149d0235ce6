/*
 * Shows the options for one visit action and forwards the user's choice to an
 * EditActionDialogListener as edit, restore, exception or delete. The constructor decides which
 * buttons appear. An action with an exception ID gets only a restore button. An action without one
 * gets an exception button, plus an edit button when editAction is set. Unplanned actions also get
 * a remove button when showRemove is set, and auto-journal actions show a tappable note explaining
 * direct actions.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class EditActionDialog extends TESDialog {

	private BaseActivity mBaseActivity;
	private EditActionDialogListener mListener;

	private View mView;
	private final TextView mAutoJournal;

	private final Action mAction;

	public EditActionDialog(BaseActivity ctx, Action action, EditActionDialogListener listener, boolean showRemove, boolean editAction) {
		super(ctx);
		mBaseActivity = ctx;
		mListener = listener;
		mAction = action;

		mView = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_action, getContentViewGroup(), false);

		mAutoJournal = (TextView) mView.findViewById(R.id.direct_action);
		if (action.isAutoJournal()) {
			mAutoJournal.setVisibility(View.VISIBLE);
			mAutoJournal.setOnClickListener(v -> ctx.showAlertDialog(R.string.direct_action_title, R.string.direct_action_desc));
		}

		// Actions without an exception ID get the edit set of buttons. The content view stays
		// visible only when it has the auto-journal note to show.
		if (TextUtils.isEmpty(action.getExceptionID())) {
			if (!action.isAutoJournal()) {
				// There are no buttons in this view that is visible if the action does not have a exception ID or is auto journal
				mView.setVisibility(View.GONE);
			}
			setButtons(R.string.action_edit, action, showRemove, editAction);
		} else {
			mView.setVisibility(View.GONE);
			setButtons(R.string.action_restore, action, showRemove, true);
		}

		setTitle(action.getName());
		setCancelButton(R.string.cancel);
		setContent(mView);
	}

	private void onEditActionClicked(View view) {
		TESApp.analytics().sendAnalyticsEvent("Visit", "Edit Action", mAction.isPlanned() ? "Planned" : "Unplanned", 1L);
		mListener.onEdit(mAction);
		dismiss();
	}

	/**
	 * The button id both selects the branch and labels the primary button. Any other id sets only
	 * the optional remove button.
	 */
	private void setButtons(int button, final Action action, boolean showRemove, boolean editAction) {
		if (showRemove) {
			showThirdButton(action);
		}

		switch (button) {
			case R.string.action_edit:
				showSecondaryButton(action);
				if (editAction) {
					setPrimaryButton(R.string.action_edit, this::onEditActionClicked);
				}
				break;

			case R.string.action_restore:
				hideSecondaryButton();

				setPrimaryButton(R.string.action_restore, v -> {
                    mListener.onRestore(action);
                    dismiss();
                });

				break;
		}
	}

	/**
	 * Planned actions never get a remove button here, even when showRemove is true. Pressing
	 * remove shows an error-style notice naming the action and then calls onDelete.
	 */
	private void showThirdButton(final Action action) {
		if (!action.isPlanned()) {
			setThirdButton(R.string.remove, v ->  {
				mBaseActivity.error(R.string.action_deleted, action.getName());
				mListener.onDelete(action);
			});
		}
	}

	/**
	 * Only called from the edit branch, where the exception ID is already known to be empty, so
	 * the else branch acts as a guard.
	 */
	private void showSecondaryButton(final Action action) {
		if (TextUtils.isEmpty(action.getExceptionID())) {
			setSecondaryButton(R.string.exception, v -> mListener.onException(action));
		} else {
			hideSecondaryButton();
		}
	}

	public interface EditActionDialogListener {
		void onEdit(Action action);

		void onRestore(Action action);

		void onException(Action action);

		void onDelete(Action action);
	}
}
