/*
 * Shows a dialog where the user types a visit name or picks one from a list of parameters, then
 * reports the name through VisitNameDialogCallback. Tapping a list row only copies that row's text
 * into the field. The name is reported when the keyboard's done or enter action fires or when the
 * primary button is pressed, and cancel goes to onCancel.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.views.adapters.ParameterAdapter;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class VisitNameDialog extends TESDialog {

	public VisitNameDialog(final Context ctx, List<Parameter> visitNames, String currentVisitName,
                           final VisitNameDialogCallback callback) {
		super(ctx);

		View content = View.inflate(ctx, R.layout.dialog_visit_name, null);
		final EditText editText = (EditText) content.findViewById(R.id.edit_visit_name);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setText(currentVisitName);

		final ParameterAdapter adapter = new ParameterAdapter(ctx, visitNames);

		ListView list = (ListView) content.findViewById(R.id.list);
		// Copies the tapped parameter's text into the field instead of reporting it, so the user
		// can still edit the choice before confirming.
		list.setOnItemClickListener((parent, view, position, id) -> editText.setText(adapter.getItem(position).getText()));

		list.setAdapter(adapter);

		// Handles both the IME done action and a hardware enter key. The event may be null, hence
		// the null check before reading its key code. Returning false lets the default editor
		// handling run as well.
		editText.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                callback.onVisitNameSelected(editText.getText().toString());
                dismiss();
            }

            return false;
        });


		setTitle(R.string.select_visit_name);
		hideTitleDivider();
		setContent(content);

		setPrimaryButton(R.string.done, v -> callback.onVisitNameSelected(editText.getText().toString()));

		setCancelButton(R.string.cancel, callback::onCancel);
	}

	public static interface VisitNameDialogCallback {
		void onCancel();

		void onVisitNameSelected(String visitName);
	}

}
