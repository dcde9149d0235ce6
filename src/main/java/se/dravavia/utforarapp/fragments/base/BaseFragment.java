/*
 * Base for fragments that can appear either as a regular view or inside a TESDialog. onAttach
 * casts the host activity to the contract type, onCreate fetches session, toast and analytics from
 * the app's static component, and onResume records the screen and shows or hides the toolbar
 * keychain. isDialog becomes true once onCreateDialog has created mDialog. In that case
 * setupDialog puts the view into the dialog, and onCreateView does not build it itself.
 */
package se.dravavia.utforarapp.fragments.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * Base fragment class for all Fragments
 * A Class extending BaseFragment needs to have a Contract
 */
public abstract class BaseFragment<T extends BaseContract> extends DialogFragment {

    /**
     * Host activity seen as the contract; null after onDetach.
     */
    protected T mContract;
    @Inject protected Session mSession;
    @Inject protected TESToast mToast;
    @Inject protected CheckPermission mPerm;
    @Inject protected AnalyticsDelegate mAnalytics;

    /**
     * Null unless onCreateDialog has run; its presence is what makes isDialog true.
     */
    private TESDialog mDialog;


    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Because of erasure, this cast only checks the BaseContract bound, so an activity
            // that implements a different contract type is not caught here.
            mContract = (T) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Fragments Contract");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs before mContract is cleared, because hideKeyboard goes through the contract.
        hideKeyboard();
        mContract = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Services
        mSession = TESApp.staticComponent().session();
        mToast = TESApp.staticComponent().toast();
        mAnalytics = TESApp.staticComponent().analytics();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isDialog()) {
            return createView(inflater, container, savedInstanceState);
        }
        // In dialog mode the content view was already built in setupDialog, so the superclass
        // default is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new TESDialog(getActivity());

        // Subclasses configure the dialog in setupDialog, so it must run before the dialog's
        // cancelable flag is copied to the fragment.
        setupDialog(savedInstanceState);

        setCancelable(dialog().isCancelable());
        return dialog().create();
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialog() != null) {
            dialog().onCancel();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dialog() != null) {
            dialog().onDismiss(dialogInterface);
        }
    }

    protected final boolean isDialog() {
        return dialog() != null;
    }

    protected void setupDialog(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // No container is passed because the view becomes the dialog's content rather than a child
        // of a parent layout. onViewCreated is called by hand because onCreateView does not return
        // this view.
        final View view = createView(layoutInflater, null, savedInstanceState);
        dialog().setContent(view);
        onViewCreated(view, savedInstanceState);
    }

    public void onBackPressed() {

    }

    private void hideKeyChain() {
        if (getActivity() instanceof ToolbarActivity) {
            ((ToolbarActivity) getActivity()).hideKeyChain();
        }
    }

    protected boolean shouldHideKeyChain() {
        return false;
    }

    protected boolean shouldTrackAsScreen() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Analytics
        if (shouldTrackAsScreen()) {
            mAnalytics.setScreen(viewName());
        }

        // Keychain visibility
        if (shouldManipulateKeyChain()) {
            if (shouldHideKeyChain()) {
                hideKeyChain();
            } else {
                showKeyChain();
            }
        }
    }

    protected boolean shouldManipulateKeyChain() {
        return true;
    }

    private void showKeyChain() {
        if (getActivity() instanceof ToolbarActivity) {
            ((ToolbarActivity) getActivity()).showKeyChain();
        }
    }

    /**
     * Hook for subclasses. onCreateView calls it in view mode, and setupDialog calls it in dialog
     * mode.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void hideKeyboard() {
        mContract.hideKeyboard();
    }

    public void success(int stringId) {
        mToast.success(stringId);
    }

    public void info(int msgId) {
        mToast.info(msgId);
    }

    public void info(String msg) {
        mToast.info(msg);
    }

    public void error(String msg) {
        mToast.error(msg);
    }

    public void error(int msgId) {
        mToast.error(msgId);
    }

    public void warning(int msgId) {
        mToast.warning(msgId);
    }

    public abstract String viewName();

    protected final TESDialog dialog() {
        return mDialog;
    }
}
