/*
 * Supplies an expandable list of services grouped by category: each group is one ServiceList whose
 * Type is the header text, and its Services are the child rows. Each child row shows a checkable
 * label, checked when the service is in the selected list, and an auto-journal icon when the
 * service has that flag. setServices swaps both lists and triggers a rebind; until then both lists
 * are empty, so the list shows nothing. Row views are reused through convertView, so every bind
 * resets each piece of per-row state.
 */
package se.dravavia.utforarapp.fragments.servicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.views.models.ServiceList;

public class CategoryServicesListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInfl;
    /**
     * Group data; it starts empty so getGroupCount returns 0 before setServices is called.
     */
    private List<ServiceList> mServices = new LinkedList<>();
    /**
     * Checked state is looked up here with contains, so it depends on how Service defines equals.
     */
    private List<Service> mSelectedServices = new LinkedList<>();

    public CategoryServicesListAdapter(Context context) {
        mInfl = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return mServices.get(groupPosition).Services.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Service service = (Service) getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = mInfl.inflate(R.layout.list_item_selectable_service, parent, false);
            // The row is kept non-clickable so touches reach the ExpandableListView's own child
            // click handling.
            convertView.setClickable(false);
        }

        CheckedTextView check = convertView.findViewById(R.id.check);
        ImageView autoJournal = convertView.findViewById(R.id.autojournal);
        // Visibility is set in both branches because a reused row may still show the previous
        // service's icon.
        if (service.isAutoJournal()) {
            autoJournal.setVisibility(View.VISIBLE);
        } else {
            autoJournal.setVisibility(View.GONE);
        }

        check.setChecked(mSelectedServices.contains(service));
        check.setText(service.getText());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mServices.isEmpty() ? 0 : mServices.get(groupPosition).Services.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mServices.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mServices.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ServiceList group = (ServiceList) getGroup(groupPosition);

        if (convertView == null) {
            convertView = mInfl.inflate(R.layout.list_group_service, parent, false);
        }

        TextView header = convertView.findViewById(R.id.group_name);
        header.setText(group.Type);
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.ic_list_arrow_down : R.drawable.ic_list_arrow_right, 0);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setServices(List<ServiceList> services, List<Service> selectedServices) {
        mServices = services;
        mSelectedServices = selectedServices;
        notifyDataSetChanged();
    }
}
