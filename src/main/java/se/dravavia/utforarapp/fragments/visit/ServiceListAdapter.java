/*
 * Binds each Action to a reused list row, showing its name, a done or not-done icon, any exception
 * text, a manual time or count, an auto-journal icon and, when planned grouping is on, a section
 * header. createViewHolder looks up the row's views once, and updateView fills them on every bind.
 * The public setters turn on display flags that updateView reads, and each setter calls
 * notifyDataSetChanged so visible rows are redrawn under the new flags.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class ServiceListAdapter extends ViewHolderAdapter<Action, ServiceListAdapter.ViewHolder> {

    /**
     * Keyed by isPlanned, so it holds at most two entries: the first action of each group that
     * reaches addSectionHeader. Entries are never removed, so that action keeps the header on
     * every later bind.
     */
    private HashMap<Boolean, Action> mSections = new HashMap<>();
    private boolean mHasPlanned;
    /**
     * These flags start false, and the setters below only ever set them to true.
     */
    private boolean mHideEditAction;
    private boolean mHidePerformedIcon;
    private boolean mVisitIsStopped;

    public ServiceListAdapter(Context context) {
        super(context, R.layout.list_item_service);
    }

    @Override
    protected void updateView(Action action, ViewHolder viewHolder, int position) {
        // Rows for invalid actions return before any view is touched.
        if (!action.isValid()) {
            return;
        }

        viewHolder.text.setText(action.getName());
        viewHolder.done.setImageResource(action.isDone() ? R.drawable.ic_list_circle_check : R.drawable.ic_list_circle_cross);

        // A planned action always shows the icon. An unplanned done action hides it while the
        // visit runs and shows it after setVisitIsStopped. For example, an unplanned, done action
        // with mVisitIsStopped false gets GONE.
        if (action.isPlanned()) {
            viewHolder.done.setVisibility(View.VISIBLE);
        } else {
            if (!mVisitIsStopped && action.isDone()) {
                viewHolder.done.setVisibility(View.GONE);
            } else {
                viewHolder.done.setVisibility(View.VISIBLE);
            }
        }

        if (hasException(action)) {
            viewHolder.exception.setVisibility(View.VISIBLE);
            viewHolder.exception.setText(action.getExceptionText());
        } else {
            viewHolder.exception.setVisibility(View.GONE);
        }

        // The view is reset to GONE first because rows are recycled. It only reappears when there
        // is no exception and the selection is manual, formatted as a time or as a count.
        viewHolder.manualSelection.setVisibility(View.GONE);
        if (!hasException(action) && action.isManualSelection()) {
            viewHolder.manualSelection.setVisibility(View.VISIBLE);
            if (action.isTimeSelection()) {
                viewHolder.manualSelection.setText(getContext().getString(R.string.manual_time, action.getTime()));
            } else {
                viewHolder.manualSelection.setText(getContext().getString(R.string.manual_count, action.getCount()));
            }
        }

        viewHolder.autoJournal.setVisibility(action.isAutoJournal() ? View.VISIBLE : View.GONE);

        // The header's visibility is only updated when setList was given hasPlanned true.
        if (mHasPlanned) {
            addSectionHeader(action, viewHolder);
        }

        // These flags are checked last so they override the visibility chosen above, hiding the
        // done icon even for planned actions.
        if (mHideEditAction) {
            viewHolder.editAction.setVisibility(View.GONE);
        }

        if (mHidePerformedIcon) {
            viewHolder.done.setVisibility(View.GONE);
        }
    }

    private boolean hasException(Action action) {
        return !TextUtils.isEmpty(action.getExceptionID());
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.text = (TextView) convertView.findViewById(R.id.text);
        viewHolder.exception = (TextView) convertView.findViewById(R.id.action_exception);
        viewHolder.manualSelection = (TextView) convertView.findViewById(R.id.action_manual);
        viewHolder.done = (ImageView) convertView.findViewById(R.id.done);
        viewHolder.autoJournal = (ImageView) convertView.findViewById(R.id.auto_journal);
        viewHolder.header = (TextView) convertView.findViewById(R.id.action_header);
        viewHolder.editAction = (ImageView) convertView.findViewById(R.id.edit_action);
        return viewHolder;
    }

    // Shows a header above the first action of the planned group and of the extra group.
    private void addSectionHeader(Action action, ViewHolder viewHolder) {
        if (!mSections.containsKey(action.isPlanned())) {
            mSections.put(action.isPlanned(), action);
        }

        // The stored action is compared with equals, so only the group's recorded first action
        // gets the header text.
        if (mSections.get(action.isPlanned()).equals(action)) {
            viewHolder.header.setText(action.isPlanned() ? R.string.planned_actions : R.string.extra_actions);
            viewHolder.header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
    }

    public void setList(List<Action> serviceActions, boolean hasPlanned) {
        // mHasPlanned is set after addAll, and notifyDataSetChanged then triggers the redraw that
        // reads it.
        addAll(serviceActions);
        mHasPlanned = hasPlanned;
        notifyDataSetChanged();
    }

    public void hideEditAction() {
        mHideEditAction = true;
        notifyDataSetChanged();
    }

    public void hidePerformedIcon() {
        mHidePerformedIcon = true;
        notifyDataSetChanged();
    }

    public void setVisitIsStopped() {
        mVisitIsStopped = true;
        notifyDataSetChanged();
    }

    /**
     * The fields are filled once per row in createViewHolder and reused on every bind.
     */
    public static class ViewHolder {
        TextView text;
        TextView exception;
        TextView manualSelection;

        ImageView autoJournal;

        TextView header;
        ImageView done;
        ImageView editAction;
    }
}
