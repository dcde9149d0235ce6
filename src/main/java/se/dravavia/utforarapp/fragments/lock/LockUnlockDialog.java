/*
 * Shows a blocking progress dialog with a Cancel button as soon as it is constructed, and keeps
 * the screen on while it is up. Pressing Cancel closes the dialog and then notifies the listener.
 * After dismissProgress clears the dialog reference, setMessage and the button methods silently do
 * nothing.
 */
package se.dravavia.utforarapp.fragments.lock;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;

public class LockUnlockDialog {
    private LockUnlockListener mListener;
    private ProgressDialog mProgressDialog;
    private final BaseActivity mActivity;

    public interface LockUnlockListener {
        void onDismissClicked();
    }

    public LockUnlockDialog(BaseActivity activity, int stringId, LockUnlockListener lockUnlockListener) {
        mListener = lockUnlockListener;
        mActivity = activity;
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getString(stringId));
        // Back presses and outside taps cannot close the dialog, so the Cancel button is the only
        // user path out, and it always reaches the listener.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> {
                        dismissProgress();
                        mListener.onDismissClicked();
                    }
                );
        mProgressDialog.show();
        //keep the screen on while the dialog is showing
        mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    public void removeCancelButton() {
        if (mProgressDialog != null) {
            mProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
    }

    public void dismissProgress() {
        // Skipped when the dialog is already dismissed or the activity is destroyed, so it never
        // touches a dialog whose activity window is gone. Repeated calls after a successful
        // dismiss do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isDestroyed()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    public void enableCancelButton() {
        if (mProgressDialog != null) {
            mProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        }
    }
}
