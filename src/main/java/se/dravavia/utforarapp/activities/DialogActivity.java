/*
 * Shows a single message dialog over an invisible activity, using a title and message from the
 * intent extras. Pressing the dialog's OK button finishes the activity; with neither text present
 * it finishes immediately.
 */
package se.dravavia.utforarapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class DialogActivity extends BaseActivity {

    public static final String TITLE = "tilte";
    public static final String MESSAGE = "message";
    public static final String SHOW_MESSAGE = "com.dravavia.show.message_to_user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(false);

        Intent intent = getIntent();
        String message = intent.getStringExtra(MESSAGE);
        String title = intent.getStringExtra(TITLE);

        // The dialog is shown when either the title or the message has text; only when both are
        // empty does the activity close without one.
        if(TextUtils.isEmpty(message)&&TextUtils.isEmpty(title)){
            finish();
        }else {
            new TESDialog(this)
                    .setTitle(title)
                    .setContent(message)
                    .setPrimaryButton(R.string.ok, v -> finish())
                    .show();
        }
    }

    @Override
    public String toString() {
        return "DialogActivity";
    }

}
