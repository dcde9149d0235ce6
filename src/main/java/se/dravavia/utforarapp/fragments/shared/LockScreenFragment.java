/*
 * Full-screen dialog that blocks work until the user submits a credential or chooses to switch
 * user. newInstance stores the username in the arguments, and onCreateDialog reads it back to
 * build the view. Both button presses are forwarded to the hosting contract, which must implement
 * OnInactivityLoginClickListener. With federated auth, the field asks for the username as visible
 * text instead of a password.
 */
package se.dravavia.utforarapp.fragments.shared;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.fragments.base.BaseContract;
import se.dravavia.utforarapp.fragments.base.BaseFragment;

/**
 * Fragment asking for the password to unlock the app before continuing to work
 */
public class LockScreenFragment
        extends BaseFragment<LockScreenFragment.OnInactivityLoginClickListener> {

    /**
     * Argument key shared by newInstance and onCreateDialog.
     */
    private static String USER_KEY = "username";

    public static LockScreenFragment newInstance(String username) {
        LockScreenFragment f = new LockScreenFragment();
        Bundle args = new Bundle();
        args.putString(USER_KEY, username);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String viewName() {
        return "Application Lock";
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        ApplicationSettings mAppSettings;

        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullscreen);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_lockscreen, (ViewGroup) getView(), false);
        TextView username = view.findViewById(R.id.username);
        // The leading space separates the name from its label, and Locale.US keeps the formatting
        // independent of the device locale. Create the fragment through newInstance so that the
        // arguments exist here.
        username.setText(
                String.format(Locale.US, " %s", getArguments().getString(USER_KEY)));

        final EditText password = view.findViewById(R.id.password);

        final Button login = view.findViewById(R.id.login);

        // Sends the field text unchanged to the contract; no check happens in this fragment.
        login.setOnClickListener(v -> ((OnInactivityLoginClickListener) mContract).onInactivityLoginClick(password.getText().toString()));

        // On the enter or 'done' keyboard key press, attempt to log in.
        password.setOnEditorActionListener((v, actionId, event) -> {
            // Because && binds tighter than ||, this fires either on a non-null Enter key event or
            // on the Done action, even when the event is null.
            if (event != null &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                login.performClick();
            }

            // Returning false leaves the event unconsumed, so default keyboard handling still
            // runs.
            return false;
        });

        Button switchUser = view.findViewById(R.id.switch_user);
        switchUser.setOnClickListener(v -> ((OnInactivityLoginClickListener) mContract).onInactivitySwitchUserClick());

        // Stretches the window to fill the screen, together with the fullscreen dialog style.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setContentView(view);
        // Back presses and outside taps do not dismiss the dialog, which leaves the two buttons as
        // the way out.
        setCancelable(false);

        mAppSettings = TESApp.staticComponent()
                .applicationSettings();

        // With federated auth the user types a username instead of a password, so the name line is
        // hidden and the field gets plain text input that shows what is typed.
        if (mAppSettings.isFederatedAuth()) {
            username.setVisibility(View.GONE);
            TextView usernameLabel = view.findViewById(R.id.username_label);
            usernameLabel.setText(R.string.enter_username_to_unlock);
            password.setHint(R.string.enter_username);

            password.setInputType(mAppSettings.isFederatedAuth() ?
                    InputType.TYPE_CLASS_TEXT :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        return dialog;
    }

    @Override
    protected boolean shouldManipulateKeyChain() {
        return false;
    }

    public interface OnInactivityLoginClickListener extends BaseContract {
        void onInactivityLoginClick(String password);

        void onInactivitySwitchUserClick();
    }


}
