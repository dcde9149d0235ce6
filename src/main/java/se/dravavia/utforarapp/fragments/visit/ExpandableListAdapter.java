/*
 * Adapts a list of ExpandableNoteListParent objects to an expandable list. Each note becomes a
 * group, its header becomes the group row, and its text becomes a single child row. The adapter
 * keeps the list it is given rather than a copy, so group counts and rows follow that list.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import se.dravavia.utforarapp.R;

/**
 * Customer notes as a two-level list: each group is a note header and its one child the note text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInfl;
    private final ArrayList<ExpandableNoteListParent> mNotes;

    public ExpandableListAdapter(Context context, ArrayList<ExpandableNoteListParent> notes) {
        mInfl = LayoutInflater.from(context);
        mNotes = notes;
    }

    @Override
    public int getGroupCount() {
        return mNotes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, even when the note's text is empty.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNotes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the note's text, whatever childPosition is asked for.
        return mNotes.get(groupPosition).getText();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them after data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text and arrow are reset.
            convertView = mInfl.inflate(R.layout.list_group_note, parent, false);
        }
        TextView header = convertView.findViewById(R.id.group_name);
        header.setText(mNotes.get(groupPosition).getHeader());
        // The arrow sits at the end of the header and points down when the group is open and right
        // when it is closed; the zeros clear the other three sides.
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.ic_list_arrow_down : R.drawable.ic_list_arrow_right, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInfl.inflate(R.layout.list_item_note, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.note_message)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Note text rows can't be selected, so tapping one does nothing.
        return false;
    }
}
