/*
 * Lets the user set an action's minutes or count in a numeric field with plus and minus buttons,
 * then passes the number to an EditActionEditTimeDialogListener on save. For time-selected actions
 * the field starts at the action's time, or at 1 when the time is not positive; otherwise it
 * starts at the count. Minus clamps at 1 with an error, and a typed value that parses to 0 clears
 * the field with an error. Saving with an empty field shows an error and does not call the
 * listener.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class EditActionEditTimeDialog extends TESDialog {

    private BaseActivity mBaseActivity;
    private EditActionEditTimeDialogListener mListener;

    private View mView;
    private EditText mEditText;

    private final Action mAction;

    public EditActionEditTimeDialog(BaseActivity ctx, Action action, EditActionEditTimeDialogListener listener) {
        super(ctx);

        mBaseActivity = ctx;
        mAction = action;

        mListener = listener;
        mView = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_action_edit_time, getContentViewGroup(), false);

        Button minusButton = (Button) mView.findViewById(R.id.minus_button);
        Button plusButton = (Button) mView.findViewById(R.id.plus_button);
        plusButton.setOnClickListener(v -> increaseValue());
        minusButton.setOnClickListener(v -> decreaseValue());

        TextView type = (TextView) mView.findViewById(R.id.action_type);
        mEditText = (EditText) mView.findViewById(R.id.edit_value);

        if (action.isTimeSelection()) {
            type.setText(ctx.getString(R.string.time, ctx.getString(R.string.abbr_minutes)));
            if (action.getTime() > 0) {
                mEditText.setText(String.valueOf(action.getTime()));
            } else {
                // Default to one minute when no time is set
                mEditText.setText("1");
            }

            // Places the cursor after the text so further typing appends to the value.
            mEditText.setSelection(mEditText.length());
        } else {
            type.setText(R.string.count);
            mEditText.setText(String.valueOf(action.getCount()));
            mEditText.setSelection(mEditText.length());
        }

        mEditText.addTextChangedListener(new EditTextWatcher());

        setButtons(R.string.save, action);

        setTitle(action.getName());
        setCancelButton(R.string.cancel);

        setContent(mView);
    }

    private void increaseValue() {
        String s = mEditText.getText().toString();
        // An empty field counts as 0, so plus from empty gives 1. For example, "4" becomes "5".
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }

        int value = Integer.parseInt(s);
        mEditText.setText(String.valueOf(++value));

        mEditText.setSelection(mEditText.length());
    }

    private void decreaseValue() {
        String s = mEditText.getText().toString();

        // Minus does nothing on an empty field rather than jumping to 1.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        int value  = Integer.parseInt(s);
        int tempValue = --value;

        // Clamps at 1. From "1" the decrement yields 0, which is reset to 1 and reported as an
        // error; from "3" it yields "2".
        if (tempValue < 1) {
            tempValue = 1;
            mBaseActivity.error(R.string.action_value_error);
        }

        mEditText.setText(String.valueOf(tempValue));
        mEditText.setSelection(mEditText.length());
    }

    /**
     * The field's text is parsed as an int, and the third listener argument is always true for
     * saves from this dialog.
     */
    private void saveAction(Action action) {
        String s = mEditText.getText().toString();

        if (TextUtils.isEmpty(s)) {
            mBaseActivity.error(R.string.action_value_error);
            return;
        }

        mListener.onSave(action, Integer.parseInt(s), true);
    }

    private void setButtons(int button, final Action action) {

        hideThirdButton();
        hideSecondaryButton();
        // Saves and then dismisses. When the field is empty, saveAction only shows the error, and
        // the dialog still closes.
        setPrimaryButton(R.string.save, v -> {
            saveAction(action);
            dismiss();
        });
    }

    public interface EditActionEditTimeDialogListener {
        void onSave(Action action, int value, boolean editActionSaved);
    }

    private class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The empty check skips empty input. It also ends the cycle caused by setText("")
            // below, which fires this watcher again with an empty value.
            if (!TextUtils.isEmpty(s.toString())) {
                if (Integer.parseInt(s.toString()) == 0) {
                    mBaseActivity.error(R.string.action_value_error);
                    mEditText.setText("");
                }
            }
        }
    }
}
