package se.dravavia.utforarapp.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import se.dravavia.utforarapp.R;

/**
 * Clears a login settings field's verdict as soon as its text is edited, so an error or check mark
 * never describes a value that has since changed. The presenter validates again on save or verify.
 */
public class LoginSettingTextValidator implements TextWatcher {
    private final TextInputLayout mInputLayout;

    public LoginSettingTextValidator(TextInputLayout inputLayout) {
        mInputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mInputLayout.setError(null);
        mInputLayout.setEndIconDrawable(R.drawable.ic_input_clear);
    }
}
