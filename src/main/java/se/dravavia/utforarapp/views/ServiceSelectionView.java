/*
 * Shows services grouped in expandable categories that the user ticks on and off. The ticked
 * services are kept in one list that is shared with the adapter and reported to a listener on
 * every change. setServices must come before search, because search filters mOriginalServices into
 * mFilterServices and swaps in a new adapter, while child clicks index into mFilterServices. A
 * warning view is shown whenever any selected service is marked as auto-journal.
 */
package se.dravavia.utforarapp.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.fragments.servicelist.CategoryServicesListAdapter;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.utils.Precondition;
import se.dravavia.utforarapp.views.models.ServiceList;

public class ServiceSelectionView extends LinearLayout {

    /**
     * Replaced by a new instance on every search.
     */
    private CategoryServicesListAdapter mCategoryServicesListAdapter;
    /**
     * The same list object is handed to the adapter and returned by getSelection, so callers see
     * later changes to the selection.
     */
    private List<Service> mSelectedServices = new ArrayList<>();
    private SelectionChangedListener mSelectionListener;
    private ExpandableListView mList;
    private List<ServiceList> mOriginalServices;
    /**
     * Child click positions index this list, so it must match the data the adapter is showing.
     */
    private List<ServiceList> mFilterServices;
    /**
     * Updated on every group click and used by search to choose which group to expand again.
     */
    private int mLastSelectedPosition;
    private TextView mAutoJournalWarning;

    public ServiceSelectionView(Context context) {
        super(context);
        init();
    }

    public ServiceSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ServiceSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        View layout = inflate(getContext(), R.layout.view_service_selection, this);

        mList = (ExpandableListView) layout.findViewById(R.id.list_exp);
        mCategoryServicesListAdapter = new CategoryServicesListAdapter(getContext());
        mList.setAdapter(mCategoryServicesListAdapter);
        // Returning false lets the list do its default expand and collapse after the position is
        // recorded.
        mList.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            mLastSelectedPosition = groupPosition;
            return false;
        });
        mList.setOnChildClickListener(new SelectionListener());

        mAutoJournalWarning = (TextView) layout.findViewById(R.id.direct_action);
        mAutoJournalWarning.setOnClickListener(v -> DialogHelper.showAlertDialog(getContext(),
                R.string.direct_action_title, R.string.direct_action_desc));
    }

    public void search(String search) {
        mCategoryServicesListAdapter = new CategoryServicesListAdapter(getContext());
        // TextUtils.isEmpty also treats null as empty, so a null or empty search restores the
        // unfiltered lists.
        if (TextUtils.isEmpty(search)) {
            mFilterServices = mOriginalServices;
        } else {
            mFilterServices = new ArrayList<>();
            for (ServiceList serviceList : mOriginalServices) {
                // Keeps the category Type but copies only the matching services. Categories with
                // no match are dropped, so group indices can shift.
                ServiceList newList = new ServiceList(serviceList.Type);

                for (Service s : serviceList.Services) {
                    // Matches a case-insensitive substring, lowercasing both strings with the
                    // default locale.
                    if (s.getText().toLowerCase().contains(search.toLowerCase())) {
                        newList.add(s);
                    }
                }
                if (!newList.Services.isEmpty()) {
                    mFilterServices.add(newList);
                }
            }
        }
        mCategoryServicesListAdapter.setServices(mFilterServices, mSelectedServices);
        mList.setAdapter(mCategoryServicesListAdapter);
        mCategoryServicesListAdapter.notifyDataSetChanged();
        if (!mFilterServices.isEmpty()) {
            // Falls back to group 0 when the stored position is out of range. For example, with a
            // last position of 3 and only 2 groups left, group 0 is expanded.
            mList.expandGroup(mFilterServices.size() <= mLastSelectedPosition ? 0 : mLastSelectedPosition);
        }
    }

    private void showAutoJournalWarning() {
        boolean hasAutoJournal = false;
        // Stops at the first auto-journal service, since a single one is enough to show the
        // warning.
        for (Service s : mSelectedServices) {
            if (s.isAutoJournal()) {
                hasAutoJournal = true;
                break;
            }
        }

        if (hasAutoJournal) {
            mAutoJournalWarning.setVisibility(VISIBLE);
        } else {
            mAutoJournalWarning.setVisibility(GONE);
        }
    }

    public void setSelectionChangedListener(SelectionChangedListener listener) {
        mSelectionListener = listener;
    }

    public List<Service> getSelection() {
        return mSelectedServices;
    }

    public void setServices(List<ServiceList> serviceLists, List<Action> services, boolean expand) {
        // Both fields point to the same list until a non-empty search replaces mFilterServices.
        mOriginalServices = mFilterServices = Precondition.checkNotNull(serviceLists, "service list");
        // Must run after mFilterServices is assigned, because the pre-selection search looks
        // there. It also notifies the listener.
        selectPreSelected(Precondition.checkNotNull(services, "pre selected"));
        mCategoryServicesListAdapter.setServices(mFilterServices, mSelectedServices);

        if (expand) {
            mList.expandGroup(0);
        }
    }

    private void notifySelectionChanged() {
        showAutoJournalWarning();
        if (mSelectionListener != null) {
            mSelectionListener.onSelectionChanged(mSelectedServices);
        }
    }

    /**
     * Rebuilds the selection by matching each action's service ID against the service IDs, taking
     * only the first match across all categories. Actions with no matching service are skipped.
     */
    private void selectPreSelected(List<Action> preSelectedServices) {
        mSelectedServices.clear();
        for (Action s : preSelectedServices) {
            boolean isFound = false;
            for (ServiceList serviceList : mFilterServices) {
                for (Service service : serviceList.Services) {
                    if (service.getId().equals(s.getServiceID())) {
                        mSelectedServices.add(service);
                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    break;
                }
            }
        }
        notifySelectionChanged();
    }

    private class SelectionListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            parent.deferNotifyDataSetChanged();
            // The positions refer to the filtered list, so this stays correct after a search.
            Service service = mFilterServices.get(groupPosition).Services.get(childPosition);

            CheckedTextView check = (CheckedTextView) v.findViewById(R.id.check);
            // Toggles by the row's checkbox state instead of by membership in mSelectedServices.
            // The remove call relies on Service equality.
            if (check.isChecked()) {
                mSelectedServices.remove(service);
                check.setChecked(false);
            } else {
                mSelectedServices.add(service);
                check.setChecked(true);
            }
            notifySelectionChanged();
            return false;
        }
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(List<Service> services);
    }
}
