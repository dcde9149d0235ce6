/*
 * Shows the locks of one person in a ListView and forwards every user action to LockListPresenter,
 * which calls back into the LockListView methods here. The person id travels in the fragment
 * arguments and reaches the presenter in onViewCreated, and onResume asks the presenter to recheck
 * the locks each time the screen returns. The presenter pushes the full list through showLocks
 * and, as its scan reports, the in-range subset through updateLocksInRange, which LockAdapter
 * passes on to its base row adapter.
 */
package se.dravavia.utforarapp.fragments.lock.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PersonFragment;
import se.dravavia.utforarapp.fragments.lock.LockRowAdapter;
import se.dravavia.utforarapp.mvp.presenters.LockListPresenter;
import se.dravavia.utforarapp.mvp.views.LockListView;
import se.dravavia.utforarapp.views.TitleBar;

/**
 * One person's locks, each with lock and unlock buttons that are enabled while the lock is in
 * range. Installers also get a button to the person's lock settings.
 */
public class LockListFragment extends PersonFragment<LockListPresenter, LockListView> implements LockListView {

    /**
     * Key shared by newInstance, which stores the person id, and onViewCreated, which reads it
     * back for the presenter; keeping the id in the arguments means a recreated fragment gets it
     * again.
     */
    private static final String ARG_PERSON_ID = "person_id";

    private TitleBar mTitleBar;
    private Button mSettingsButton;
    private LockAdapter mAdapter;

    public static LockListFragment newInstance(String personId) {
        LockListFragment fragment = new LockListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ID, personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lock_list;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mTitleBar = view.findViewById(R.id.titlebar);
        // A tap anywhere on the title bar, which holds the name set by showPersonName, goes to the
        // presenter's person info action.
        mTitleBar.setOnClickListener(v -> mPresenter.onPersonInfoClick());

        ListView list = view.findViewById(R.id.list);
        // The adapter is kept in mAdapter because showLocks and updateLocksInRange later replace
        // its rows and its in-range set.
        list.setAdapter(mAdapter = new LockAdapter(getActivity(), mPresenter));

        mSettingsButton = view.findViewById(R.id.lock_settings);
        mSettingsButton.setOnClickListener(v -> mPresenter.onSettingsClick());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is set up only after the base class has run its own view setup; an unknown
        // person id makes it report an error and call leaveView.
        mPresenter.init(getArguments().getString(ARG_PERSON_ID));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks may have been unregistered in the lock settings meanwhile.
        mPresenter.onCheckLockExists();
    }

    @Override
    public void showLocks(List<LockInfo> locks) {
        // Clearing first makes each call replace the rows, so the list matches the presenter's
        // list even after locks were removed.
        mAdapter.clear();
        mAdapter.addAll(locks);
    }

    @Override
    public void updateLocksInRange(List<LockInfo> locks) {
        mAdapter.setLocksInRange(locks);
    }

    @Override
    public void leaveView() {
        getActivity().onBackPressed();
    }

    @Override
    public void showSettingsButton() {
        mSettingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLockNotInRange() {
        error(R.string.lock_not_in_range);
    }

    @Override
    protected void showPersonName(String name) {
        mTitleBar.setTitle(name);
    }

    @Override
    public String viewName() {
        return "Lock List";
    }

    /**
     * Rows show the lock name and whether it is in range; the buttons act only on locks in range.
     */
    static class LockAdapter extends LockRowAdapter<LockInfo> {
        private final LockListPresenter mPresenter;

        LockAdapter(Context context, LockListPresenter presenter) {
            super(context);
            mPresenter = presenter;
        }

        @Override
        protected LockInfo lockOf(LockInfo lock) {
            return lock;
        }

        @Override
        protected void onLockClick(LockInfo lock) {
            mPresenter.onLockClick(lock);
        }

        @Override
        protected void onUnlockClick(LockInfo lock) {
            mPresenter.onUnlockClick(lock);
        }

        @Override
        protected void showDetails(LockInfo lock, ViewHolder holder, boolean inRange) {
            holder.result.setText(inRange ? R.string.lock_in_range : R.string.finding_lock);
        }
    }
}
