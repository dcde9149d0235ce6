/*
 * Shows schedule visits for selection, one row per visit with its name, the person's name and a
 * formatted start time. Each holder finds its three text views once per inflated row, and
 * updateView fills them for the current item.
 */
package se.dravavia.utforarapp.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class VisitSelectionAdapter extends ViewHolderAdapter<ScheduleVisit, VisitSelectionAdapter.VisitSelectionViewHolder> {

    public VisitSelectionAdapter(Context context, List<ScheduleVisit> objects) {
        super(context, R.layout.list_item_visit_selection, objects);
    }

    @Override
    protected void updateView(ScheduleVisit item, VisitSelectionViewHolder viewHolder, int position) {
        // Expects every visit to have a person, since its name is read without a null check; the
        // start time is formatted by CalendarUtil.getFormatTime.
        viewHolder.title.setText(item.getVisitName());
        viewHolder.person.setText(item.getPerson().getName());
        viewHolder.time.setText(CalendarUtil.getFormatTime(item.getStartDateTime()));
    }

    @Override
    protected VisitSelectionViewHolder createViewHolder(View view) {
        VisitSelectionViewHolder h = new VisitSelectionViewHolder();
        h.title = (TextView) view.findViewById(R.id.title);
        h.time = (TextView) view.findViewById(R.id.time);
        h.person = (TextView) view.findViewById(R.id.person_name);
        return h;
    }

    /**
     * Static, so each holder keeps only its three views and no reference to the adapter.
     */
    public static class VisitSelectionViewHolder {
        TextView title;
        TextView time;
        TextView person;
    }
}
