/*
 * Shows a dialog with one text field for a note. Pressing the send button reads the text and, when
 * it is non-empty, hands it to the listener given at construction; otherwise the host activity
 * shows an error.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class AddNoteDialog extends TESDialog {
    private BaseActivity mBaseActivity;
    private AddNoteDialog.AddNoteListener mAddNoteListener;
    private EditText mEditText;
    private View mView;

    public AddNoteDialog(BaseActivity context, AddNoteDialog.AddNoteListener addNoteListener) {
        super(context);
        mBaseActivity = context;
        mAddNoteListener = addNoteListener;

        // Inflated against the dialog's content group without attaching to it, so layout params
        // are resolved from that parent and setContent does the adding.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_add_note,
                getContentViewGroup(), false);
        mEditText = (EditText) mView.findViewById(R.id.note_message);

        setContent(mView);
        setTitle(R.string.add_note);
        setCancelButton(R.string.cancel);
        setPrimaryButton(R.string.send, v -> onClick());

    }

    private void onClick() {
        String noteText = mEditText.getText().toString();

        // TextUtils.isEmpty treats only a zero-length string as empty, so a note made only of
        // spaces is still passed to the listener.
        if (TextUtils.isEmpty(noteText)) {
            mBaseActivity.error(R.string.note_nothing_to_send);
            return;
        }
        mAddNoteListener.onNoteAdded(noteText);
    }

    public interface AddNoteListener {
        void onNoteAdded(String note);

    }
}
