/*
 * Dialog fragment that shows a lock firmware update and forwards its controls to the presenter.
 * newInstance stores the lock address in the arguments. initPresenter reads the address back,
 * hands it to the presenter's init and then starts the upgrade. The presenter drives the view back
 * through updateProgressbar, hideCancelButton and dismissDialog.
 */
package se.dravavia.utforarapp.fragments.lock.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.mvp.presenters.UpgradeLockPresenter;
import se.dravavia.utforarapp.mvp.views.UpgradeLockView;

/**
 * Progress dialog of a lock firmware update. The update starts as soon as the dialog is shown.
 */
public class UpgradeLockDialog extends PresenterFragment<UpgradeLockPresenter, UpgradeLockView> implements UpgradeLockView {

    /**
     * Argument key shared by newInstance and initPresenter; both must use it for the address to
     * arrive.
     */
    private static final String ARG_LOCK_ADDRESS = "lock_address";

    private ProgressBar mProgressBar;
    private TextView mPercentage;

    public static UpgradeLockDialog newInstance(String deviceAddress) {
        UpgradeLockDialog dialog = new UpgradeLockDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LOCK_ADDRESS, deviceAddress);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mProgressBar = view.findViewById(R.id.upgrade_progress);
        mProgressBar.setIndeterminate(false);
        // With a maximum of 100 the progress value is a percentage, so one number feeds both the
        // bar and the text.
        mProgressBar.setMax(100);
        mPercentage = view.findViewById(R.id.percentage);
        ((TextView) view.findViewById(R.id.download_message)).setText(R.string.upgrade_ongoing);

        dialog().setTitle(R.string.upgrade_title);
        // Cancel goes through the presenter so it can close the lock connection and suppress the
        // result alert.
        dialog().showCancelButton(() -> mPresenter.cancel());
    }

    @Override
    protected void initPresenter() {
        // init must come first, because upgrade works on the lock that init looked up.
        mPresenter.init(getArguments().getString(ARG_LOCK_ADDRESS));
        mPresenter.upgrade();
    }

    @Override
    public void updateProgressbar(int progress) {
        mProgressBar.setProgress(progress);
        mPercentage.setText(getString(R.string.progress_percentage, progress));
    }

    @Override
    public void dismissDialog() {
        // The presenter may report after the fragment was removed, and dismiss() needs the
        // fragment to belong to a fragment manager.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void hideCancelButton() {
        dialog().hideCancelButton();
        // Both the wrapped dialog and the fragment are made non-cancelable, so back press cannot
        // end the dialog either.
        dialog().setCancelable(false);
        setCancelable(false);
    }

    @Override
    protected boolean shouldManipulateKeyChain() {
        return false;
    }

    @Override
    public String viewName() {
        return "Upgrade Lock";
    }
}
