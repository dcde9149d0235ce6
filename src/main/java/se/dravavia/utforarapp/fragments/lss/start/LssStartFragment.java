/*
 * Shows the LSS start screen: a searchable person list, an NFC scan hint, a loading view and a
 * banner for an ongoing shift. User actions (row tap, NFC scan, banner tap, pull-to-refresh) are
 * forwarded to mPresenter, which calls back through the LssStartView methods to switch loading
 * state, fill the list or show messages. bindView wires the views; onResume registers the NFC
 * listener, refreshes the ongoing-shift banner, removes an unstarted shift and attaches the
 * adapter; onPause detaches the adapter; onDestroyView removes the NFC listener.
 */
package se.dravavia.utforarapp.fragments.lss.start;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListAdapter;
import se.dravavia.utforarapp.mvp.presenters.LssStartPresenter;
import se.dravavia.utforarapp.mvp.views.LssStartView;
import se.dravavia.utforarapp.views.layouts.KeyboardLayout;
import se.dravavia.utforarapp.views.widgets.SearchEditText;

public class LssStartFragment extends SessionFragment<LssStartPresenter, LssStartView>
                                    implements LssStartView, NFCListener {

    private View mScanHint;
    private View mLoading;
    private TextView mOngoingShift;

    private PersonListAdapter mPersonListAdapter;
    private ListView mListView;
    private SearchEditText mInputSearch;
    /**
     * Set by showLoading and cleared by hideLoading; the keyboard-hide callback reads it so the
     * scan hint does not reappear while the loading view is shown.
     */
    private boolean mIsLoading;

    private SwipeRefreshLayout mSwipeContainer;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lss_start;
    }

    /**
     * The root view is cast to KeyboardLayout, so the layout must have one at its root or a
     * ClassCastException is thrown.
     */
    @Override
    protected void bindView(View view, Bundle savedInstanceState) {

        ((KeyboardLayout)view).setKeyboardToggleListener(new KeyboardLayout.KeyboardToggleListener() {
            @Override
            public void onKeyboardShow() {
                mScanHint.setVisibility(View.GONE);
            }
            @Override
            public void onKeyboardHide() {
                // The hint comes back only when the search field is empty and no load is running;
                // with "an" typed, hiding the keyboard leaves it hidden.
                if (mInputSearch.getText().length() == 0 && !mIsLoading) mScanHint.setVisibility(View.VISIBLE);
            }
        });
        
        mScanHint = view.findViewById(R.id.scan_hint);
        mLoading = view.findViewById(R.id.loading);

        mOngoingShift = view.findViewById(R.id.ongoing_lss_shift);

        mListView = view.findViewById(R.id.list);
        // The last argument is true only for users with the CameraViewer role; mPerm must already
        // be injected when this runs.
        mPersonListAdapter = new PersonListAdapter(getActivity(), true, mPerm
                .checkPermission(Role.CameraViewer));
        mListView.setOnItemClickListener((parent, clickedView, position, id) -> {
            // The row position is resolved through the adapter, and the presenter decides where
            // the chosen person leads.
            Person person = mPersonListAdapter.getItem(position);
            mPresenter.onPersonClick(person);
        });

        mInputSearch = view.findViewById(R.id.search);
        // Stays disabled until showPersons enables it when the first person list arrives.
        mInputSearch.setEnabled(false);
        mOngoingShift.setOnClickListener(v -> mPresenter.onOngoingShiftClicked());
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Filters with the whole current text on every change, so deleting back to empty
                // passes "" to the adapter.
                mPersonListAdapter.filter(cs.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSwipeContainer = view.findViewById(R.id.swipe_container);
        // The spinner started by the swipe is stopped only when the presenter calls hideRefresh.
        mSwipeContainer.setOnRefreshListener(mPresenter::onRefreshRequested);
    }

    @Override
    public String viewName() {
        return "LSS Start";
    }

    @Override
    public void onResume() {
        super.onResume();

        mContract.setNFCListener(this);

        mPresenter.checkOngoingShift();
        // Runs on every resume, so an unstarted shift left behind by a later screen is removed
        // when the user comes back.
        mPresenter.removeUnstartedShift();

        // Paired with onPause, which clears the adapter, so the list is bound only while the
        // fragment is resumed.
        mListView.setAdapter(mPersonListAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        mListView.setAdapter(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Registered in onResume but removed only here, so scans still reach the presenter while
        // the fragment is paused.
        mContract.removeNFCListener(this);
    }

    @Override
    public void showLoading() {
        mIsLoading = true;
        mScanHint.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mInputSearch.setVisibility(View.GONE);
        mSwipeContainer.setVisibility(View.GONE);

        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Shows the scan hint regardless of any text in the search field.
        mIsLoading = false;
        mInputSearch.setVisibility(View.VISIBLE);
        mScanHint.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mSwipeContainer.setVisibility(View.VISIBLE);

        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPersons(RealmResults<Person> persons, List<Person> inactives) {
        // Enables search first, so filtering can start as soon as the adapter holds the active and
        // inactive persons.
        mInputSearch.setEnabled(true);
        mPersonListAdapter.updateRealmResults(persons, inactives);
    }

    @Override
    public void showFailedFetchingDepartmentData() {
        error(R.string.failed_fetching_department_data);
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        mPresenter.onNfcTagScanned(tagId);
    }

    @Override
    public void onYubicoTagScanned(String tagId) {

    }

    @Override
    public void nfcTagNotFound() {
        error(R.string.rfid_no_person_found);
    }

    @Override
    public void showOngoingNotification(boolean hasOngoing) {
        mOngoingShift.setVisibility(hasOngoing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void warningNotSamePerson() {
        error(R.string.lss_cannot_start_new_shift);
    }

    @Override
    public void warningNotSamePersonRFID() {
        error(R.string.lss_rfid_not_match_ongoing);
    }

    @Override
    public void hideRefresh() {
        // Stops the swipe spinner; the presenter calls it on both success and failure.
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showRefreshSuccess() {
        success(R.string.person_refresh_success);
    }

    @Override
    public void showRefreshFailed() {
        error(R.string.person_refresh_failed);
    }
}
