/*
 * Shows a person's registered locks and the dialogs for adding, updating and unregistering one, as
 * the view half of an MVP pair with LockInstallerPresenter. newInstance stores the person ID in
 * the arguments. bindView wires the list, both add buttons and the title bar to the presenter, and
 * onViewCreated then passes the ID to the presenter's init, which calls back into showLocks.
 * Choices made in the dialogs go back to the presenter, which in turn calls the show methods here.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PersonFragment;
import se.dravavia.utforarapp.mvp.presenters.LockInstallerPresenter;
import se.dravavia.utforarapp.mvp.views.LockInstallerView;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.helpers.TESDialog;

import timber.log.Timber;

public class LockInstallerFragment extends PersonFragment<LockInstallerPresenter, LockInstallerView> implements LockInstallerView
{
    /**
     * Bundle key shared by newInstance and onViewCreated; if the two used different keys, init
     * would receive null.
     */
    private static final String ARG_PERSON_ID = "person_id";

    private LockInstallerAdapter mAdapter;
    private ListView mList;
    private View mLayoutBottomAdd;
    private View mLayoutNoLocks;
    private TitleBar mTitleBar;

    public static LockInstallerFragment newInstance(String personID)
    {
        LockInstallerFragment fragment = new LockInstallerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PERSON_ID, personID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutToInflate()
    {
        return R.layout.fragment_lock_installer;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState)
    {
        mList = (ListView) view.findViewById(R.id.list);
        // The adapter gets the presenter so that row buttons report to it, and mAdapter is kept so
        // that showLocks can refill the rows.
        mList.setAdapter(mAdapter = new LockInstallerAdapter(getActivity(), mPresenter));

        ImageView add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(v -> mPresenter.onAddClick());

        ImageView addWhenNoLocks = (ImageView) view.findViewById(R.id.add_when_no_locks);
        addWhenNoLocks.setOnClickListener(v -> mPresenter.onAddClick());

        mLayoutBottomAdd = view.findViewById(R.id.layout_bottom_add);
        mLayoutNoLocks = view.findViewById(R.id.layout_no_locks);
        mTitleBar = (TitleBar) view.findViewById(R.id.titlebar);

        mTitleBar.setOnClickListener(v -> mPresenter.onPersonInfoClick());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to have been created through newInstance, because the person ID is
        // read only from its arguments.
        mPresenter.init(getArguments().getString(ARG_PERSON_ID));
    }

    @Override
    protected void inject(FragmentComponent component)
    {
        component.inject(this);
    }

    @Override
    public void showLocks(List<LockInfo> locks)
    {
        // With no locks, the list and the bottom add bar are hidden and the empty-state layout,
        // which has its own add button, is shown instead. For example, after the last lock is
        // unregistered, showLocks receives an empty list and this branch runs.
        if(locks.size() > 0)
        {
            mList.setVisibility(View.VISIBLE);
            mLayoutBottomAdd.setVisibility(View.VISIBLE);
            mLayoutNoLocks.setVisibility(View.GONE);
            // Clearing before addAll replaces the rows rather than appending to them, so repeated
            // calls (from init and after each unregister) do not duplicate locks.
            mAdapter.clear();
            mAdapter.addAll(locks);
        }
        else
        {
            mList.setVisibility(View.GONE);
            mLayoutBottomAdd.setVisibility(View.GONE);
            mLayoutNoLocks.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddLockDialog()
    {
        Timber.d("Showing add lock dialog");

        TESDialog dialog = new TESDialog(getActivity());
        // Inflated against the dialog's content group with attachToRoot false, so that parent's
        // layout parameters apply while setContent does the actual placing.
        View addLock = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_lock, dialog.getContentViewGroup(), false);
        final EditText lockName = (EditText) addLock.findViewById(R.id.edit_lock_name);

        dialog
            .setTitle(R.string.add_lock)
            .setContent(addLock)
            .showCancelButton(() ->
                  Timber.d("Cancel add lock dialog"))
            .setPrimaryButton(R.string.create, v ->
           {
               Timber.d("Create pressed in add lock dialog");
               hideKeyboard();
               // An empty name field falls back to the field's hint, so the presenter always gets
               // a name; an untouched field sends the hint text shown in it.
               mPresenter.onCreateLock(TextUtils.isEmpty(lockName.getText().toString()) ? lockName.getHint().toString() : lockName.getText().toString());
           })
            .show();
    }

    @Override
    public void showConfirmUnregisterDialog(final LockInfo item)
    {
        new TESDialog(getActivity())
            .setContent(R.string.confirm_unregister)
            .showCancelButton()
            .setPrimaryButton(R.string.unregister_lock, v ->
            {
                mPresenter.unregisterLock(item);
            })
            .show();
    }

    @Override
    public void showLockUnregistered()
    {
        success(R.string.lock_unregistered);
    }

    @Override
    public void showScanningForAdminLock()
    {
        // Cancelling this progress dialog calls onScanCancel, which stops the lock scan the
        // presenter started.
        mContract.progressDialog(R.string.lock_admin_searching, true, dialogInterface -> mPresenter.onScanCancel());
    }

    @Override
    public void showAdminModeDialog(LockInfo item)
    {
        // Shown before an existing lock's settings are opened; only the primary button goes on to
        // the presenter's showLockSettings for this item.
        new TESDialog(getActivity())
                .setTitle(R.string.reminder_title)
                .setContent(R.string.enable_admin_reminder)
                .showCancelButton()
                .setPrimaryButton(R.string.proceed, v -> mPresenter.showLockSettings(item))
                .show();
    }

    @Override
    public String viewName()
    {
        return "Lock Installer";
    }

    @Override
    protected boolean shouldHideKeyChain()
    {
        return true;
    }

    @Override
    protected void showPersonName(String name)
    {
        mTitleBar.setTitle(name);
    }
}
