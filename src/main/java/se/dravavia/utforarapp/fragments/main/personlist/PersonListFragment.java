/*
 * Shows the session's people in a searchable, pull-to-refresh list, acting as the view that
 * PersonListPresenter drives. A "grouped visit" header sits at list position 0 above the people,
 * and it is visible only after the presenter calls showJointVisit and while neither a search nor a
 * lock filter other than ALL is active. The search box stays disabled until showPersons delivers
 * data. A lock-filter popup passes the chosen filter to the presenter. The person adapter is
 * attached in onResume and detached in onPause, so bindView must have run first.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.PersonListPresenter;
import se.dravavia.utforarapp.mvp.views.PersonListView;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.models.LockFilterListItem;
import se.dravavia.utforarapp.views.widgets.SearchEditText;

public class PersonListFragment extends SessionFragment<PersonListPresenter, PersonListView> implements PersonListView {
    public static final String SHOW_TITLE = "show_title";

    private PersonListAdapter mPersonListAdapter;
    private SearchEditText mInputSearch;
    private ProgressBar mLoading;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Set only by showJointVisit; until then showJointVisitView does nothing, while
     * hideJointVisitView always hides.
     */
    private boolean mJointVisitEnabled;
    private Dialog mFilterDialog;
    private View mHeaderView;
    private View mView;

    /**
     * Adds a non-selectable-looking "*" section row titled as a grouped visit, with no subtitle,
     * as the list's first header row. Header rows take list positions before adapter items, which
     * is why the click handler subtracts one.
     */
    private void createHeaderView(ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_person_list_header, root, false);

        TextView title = rootView.findViewById(R.id.title);
        TextView sectionLetter = rootView.findViewById(R.id.section_letter);
        View subtitle = rootView.findViewById(R.id.subtitle);

        sectionLetter.setText("*");
        sectionLetter.setVisibility(View.VISIBLE);
        title.setText(R.string.grouped_visit);
        subtitle.setVisibility(View.GONE);
        mListView.addHeaderView(rootView);

        // The grouped-visit view is looked up through the list rather than the inflated header and
        // starts hidden until the presenter enables joint visits.
        mHeaderView = root.findViewById(R.id.grouped_visit);
        mHeaderView.setVisibility(View.GONE);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_person_list;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mView = view;
        mLoading = view.findViewById(R.id.loading);
        mListView = view.findViewById(R.id.list);
        // The header must be added before the adapter is attached in onResume, because the click
        // offset assumes exactly one header row.
        createHeaderView(mListView);

        // mPerm and mPresenter must already be injected here; the CameraViewer role decides
        // whether camera info is shown per row.
        mPersonListAdapter = new PersonListAdapter(getActivity(), mPerm.checkPermission(Role.CameraViewer));
        mListView.setOnItemClickListener((adapterView, view1, position, id) -> {
            // Calculate offset now that we're using a header view.
            int offset = position - 1;
            // Position 0 is the header. For example, tapping position 3 opens the adapter's item
            // 2.
            if (offset < 0) {
                mPresenter.onGroupedVisitClick();
            } else {
                Person person = mPersonListAdapter.getItem(offset);
                mPresenter.onPersonClick(person);
            }
        });

        mInputSearch = view.findViewById(R.id.search);
        // Disabled until showPersons runs, so filtering never runs against an adapter with no
        // data.
        mInputSearch.setEnabled(false);
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                mPersonListAdapter.filter(cs.toString());

                // While a query is typed the grouped-visit header is hidden. Clearing the text
                // brings it back, but only if joint visits were enabled.
                if (cs.length() > 0) {
                    hideJointVisitView();
                } else {
                    showJointVisitView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // N/A
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // N/A
            }
        });

        mSwipeContainer = view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(mPresenter::onRefreshRequested);

        Bundle args = getArguments();
        // The title bar is shown only when the fragment was created with SHOW_TITLE set to true,
        // as newInstance does; a missing argument bundle leaves it hidden.
        if (args != null && args.getBoolean(SHOW_TITLE, false)) {
            view.findViewById(R.id.titlebar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showJointVisit() {
        mJointVisitEnabled = true;
        showJointVisitView();
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideRefresh() {
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showRefreshFailed() {
        error(R.string.person_refresh_failed);
    }

    @Override
    public void showRefreshSuccess() {
        success(R.string.person_refresh_success);
    }

    @Override
    public void showFailedFetchingDepartmentData() {
        error(R.string.failed_fetching_department_data);
    }

    @Override
    public void hideCriticalWarning() {
        ImageView warning = mView.findViewById(R.id.critical_warning);
        warning.setVisibility(View.GONE);
    }

    private void showJointVisitView() {
        if (mJointVisitEnabled) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    private void hideJointVisitView() {
        mHeaderView.setVisibility(View.GONE);
    }

    /**
     * Builds a title-less, wrap-content dialog listing the lock filters, with no dim behind it and
     * dismissal on outside touch. Its position comes from Utility.calcPopupXY relative to the
     * tapped filter widget.
     */
    private void popupFilterOptions(View view, List<LockFilterListItem> items) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        ViewGroup rootView = (ViewGroup) mInflater.inflate(R.layout.widget_filter_list, (ViewGroup) getView(), false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = rootView.findViewById(R.id.list);

        LockFilterAdapter adapter = new LockFilterAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Dismisses first, then adjusts the header and notifies the presenter. Any filter
            // other than ALL hides the grouped-visit header, because the list is then narrowed
            // just as with a search.
            mFilterDialog.dismiss();
            LockFilterListItem item = adapter.getItem(position);

            if (item.Filter != LockFilterListItem.LockFilter.ALL) {
                hideJointVisitView();
            } else {
                showJointVisitView();
            }

            mPresenter.onFilterSelection(item.Filter);
        });

        // A new dialog is created on each tap and stored in mFilterDialog, which the item click
        // handler dismisses.
        mFilterDialog = new Dialog(getActivity());
        mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFilterDialog.setContentView(rootView);
        Window window = mFilterDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int[] coords = Utility.calcPopupXY(rootView, view);

        // Top-left gravity makes lp.x and lp.y absolute offsets from the window's top-left corner
        // rather than from the centre.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = coords[0];
        lp.y = coords[1];
        mFilterDialog.setCanceledOnTouchOutside(true);
        //Show dialog
        mFilterDialog.show();
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public String viewName() {
        return "Person List";
    }

    @Override
    protected boolean shouldTrackAsScreen() {
        // Not reported as a screen of its own; viewName still identifies it.
        return false;
    }

    @Override
    public void showPersons(RealmResults<Person> persons, List<Person> inactivePersons, boolean orderByLastname) {
        mInputSearch.setEnabled(true);
        // The ordering must be set before the new results are loaded so the adapter applies it to
        // that data.
        mPersonListAdapter.setOrderByLastName(orderByLastname);
        mPersonListAdapter.updateRealmResults(persons, inactivePersons);
    }

    @Override
    public void showCriticalWarning() {
        ImageView warning = mView.findViewById(R.id.critical_warning);
        warning.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLockFilter(List<LockFilterListItem> items) {
        View filterView = mView.findViewById(R.id.widget_filter_lock);
        filterView.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so the popup always shows the most recent item
        // list.
        filterView.setOnClickListener(view -> popupFilterOptions(filterView, items));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restored search text means the list is still filtered, so the header is hidden again to
        // match, as the text watcher would do.
        if (!TextUtils.isEmpty(mInputSearch.getText().toString())) {
            hideJointVisitView();
        }

        mListView.setAdapter(mPersonListAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list holds no adapter while paused; onResume reattaches the same adapter, keeping
        // its filter and data.
        mListView.setAdapter(null);
    }

    public static PersonListFragment newInstance(boolean showTitle) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TITLE, showTitle);
        PersonListFragment f = new PersonListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void update() {
        // Redraws rows from the adapter's current data without reloading it.
        mPersonListAdapter.notifyDataSetChanged();
    }
}
