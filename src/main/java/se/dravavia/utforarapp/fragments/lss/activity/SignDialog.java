package se.dravavia.utforarapp.fragments.lss.activity;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.StringRes;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * Asks for the user's password (the username with federated login) to sign with. The dialog stays
 * open after the sign button, so a wrong entry can be retried; the caller dismisses it on success.
 */
public class SignDialog extends TESDialog {

    public interface SignListener {
        void sign(String password);
    }

    public SignDialog(Context context, SignListener listener, @StringRes int title) {
        super(context);
        boolean federated = TESApp.staticComponent().applicationSettings().isFederatedAuth();

        EditText password = new EditText(context);
        password.setHint(federated ? R.string.enter_username : R.string.password);
        password.setInputType(federated ? InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        setTitle(title);
        setContent(password);
        showCancelButton();
        setPrimaryButton(R.string.sign, v -> listener.sign(password.getText().toString()), false);
    }
}
