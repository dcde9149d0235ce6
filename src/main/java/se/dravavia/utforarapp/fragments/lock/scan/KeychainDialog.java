/*
 * Hosts the keychain list inside the dialog from dialog() and passes user actions to
 * KeychainPresenter, which pushes back the keychain rows through setLockFilter, the in-range
 * subset through showLocksInRange, and the spinner and no-lock messages. The dialog type comes
 * from the arguments and decides both the title and which row buttons are shown; the person id
 * goes to the presenter in init. Row clicks go through onLockClicked and onUnlockClicked, which
 * choose between the caller's callback and the presenter's own lock action.
 */
package se.dravavia.utforarapp.fragments.lock.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterDialog;
import se.dravavia.utforarapp.fragments.lock.LockRowAdapter;
import se.dravavia.utforarapp.mvp.presenters.KeychainPresenter;
import se.dravavia.utforarapp.mvp.views.KeychainView;
import se.dravavia.utforarapp.views.models.KeyChainLock;

/**
 * The keychain dialog: lists the locks searched for and enables lock and unlock on the ones in
 * range. Without a person it covers the whole department. Given a {@link LockActionCallback}, the
 * chosen lock is handed to the callback instead of being locked or unlocked here.
 */
public class KeychainDialog extends PresenterDialog<KeychainPresenter, KeychainView> implements KeychainView {

    /**
     * Argument keys written by newInstance and read in bindView and init.
     */
    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_DIALOG_TYPE = "dialog_type";

    /**
     * Which actions the rows offer.
     */
    public enum DialogType {
        LOCK_AND_UNLOCK,
        ONLY_LOCK,
        ONLY_UNLOCK
    }

    /**
     * Receives the lock the user picked, for a caller that runs the action itself.
     */
    public interface LockActionCallback {
        void onUnlock(LockInfo lockInfo);

        void onLock(LockInfo lockInfo);
    }

    private LockActionCallback mCallback;
    private KeychainAdapter mAdapter;

    /**
     * The single-argument form has no callback and offers both actions, so the presenter runs any
     * chosen action itself.
     */
    public static KeychainDialog newInstance(String personId) {
        return newInstance(personId, null, DialogType.LOCK_AND_UNLOCK);
    }

    public static KeychainDialog newInstance(String personId, LockActionCallback callback, DialogType type) {
        KeychainDialog dialog = new KeychainDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ID, personId);
        args.putSerializable(ARG_DIALOG_TYPE, type);
        dialog.setArguments(args);
        // Not kept in the arguments: a callback cannot be parcelled, so a recreated dialog acts itself.
        dialog.mCallback = callback;
        return dialog;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // Missing arguments or a missing type fall back to LOCK_AND_UNLOCK, the same as the
        // one-argument newInstance.
        DialogType type = getArguments() != null && getArguments().getSerializable(ARG_DIALOG_TYPE) != null
                ? (DialogType) getArguments().getSerializable(ARG_DIALOG_TYPE) : DialogType.LOCK_AND_UNLOCK;
        mAdapter = new KeychainAdapter(getActivity(), type);

        // ONLY_LOCK and ONLY_UNLOCK get their own titles; LOCK_AND_UNLOCK uses the plain keychain
        // title.
        dialog().setTitle(type == DialogType.ONLY_LOCK ? R.string.try_to_lock
                : type == DialogType.ONLY_UNLOCK ? R.string.try_to_unlock : R.string.keychain)
                .setList(mAdapter)
                .showCancelButton(() -> mPresenter.onCancelledClick())
                .setPrimaryButton(R.string.search_again, v -> mPresenter.onSearchAgainClick(), false);
    }

    @Override
    protected void init() {
        // A null person id, whether from missing arguments or from the caller, makes the presenter
        // gather every person with locks.
        mPresenter.init(getArguments() != null ? getArguments().getString(ARG_PERSON_ID) : null);
    }

    private void onLockClicked(KeyChainLock lock) {
        // With a callback, the presenter's cancel path runs first, stopping its scan and
        // dismissing this dialog, and only then does the caller get the lock; the presenter's own
        // lock action is skipped.
        if (mCallback != null) {
            mPresenter.onCancelledClick();
            mCallback.onLock(lock.mLockInfo);
        } else {
            mPresenter.onLockLock(lock);
        }
    }

    private void onUnlockClicked(KeyChainLock lock) {
        if (mCallback != null) {
            mPresenter.onCancelledClick();
            mCallback.onUnlock(lock.mLockInfo);
        } else {
            mPresenter.onLockUnlock(lock);
        }
    }

    @Override
    public void setLockFilter(List<KeyChainLock> locks) {
        mAdapter.clear();
        mAdapter.addAll(locks);
    }

    @Override
    public void showLocksInRange(List<KeyChainLock> locks) {
        mAdapter.setLocksInRange(locks);
    }

    @Override
    public void showLockOutOfRange() {
        info(R.string.no_lock_in_range);
    }

    @Override
    public void showLoadingSpinner() {
        dialog().showLoadingSpinner();
    }

    @Override
    public void hideLoadingSpinner() {
        dialog().hideLoadingSpinner();
    }

    @Override
    public void leaveView() {
        // dismiss is skipped when the fragment is no longer added, so a leaveView that arrives
        // after the dialog is gone does nothing.
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    protected boolean shouldManipulateKeyChain() {
        return false;
    }

    @Override
    public String viewName() {
        return "Keychain";
    }

    /**
     * One row per keychain lock: lock name and person, with the actions of the dialog type enabled
     * while the lock is in range.
     */
    private class KeychainAdapter extends LockRowAdapter<KeyChainLock> {
        private final DialogType mType;

        KeychainAdapter(Context context, DialogType type) {
            super(context);
            mType = type;
        }

        @Override
        protected LockInfo lockOf(KeyChainLock lock) {
            return lock.mLockInfo;
        }

        @Override
        protected void onLockClick(KeyChainLock lock) {
            onLockClicked(lock);
        }

        @Override
        protected void onUnlockClick(KeyChainLock lock) {
            onUnlockClicked(lock);
        }

        @Override
        protected void showDetails(KeyChainLock lock, ViewHolder holder, boolean inRange) {
            // The result line shows the owning person's name, which tells rows apart when the
            // keychain covers several persons.
            holder.result.setText(lock.mPerson.getName());
            // Each button is hidden only by the dialog type that excludes it, so LOCK_AND_UNLOCK
            // shows both.
            holder.lock.setVisibility(mType == DialogType.ONLY_UNLOCK ? View.GONE : View.VISIBLE);
            holder.unlock.setVisibility(mType == DialogType.ONLY_LOCK ? View.GONE : View.VISIBLE);
        }
    }
}
