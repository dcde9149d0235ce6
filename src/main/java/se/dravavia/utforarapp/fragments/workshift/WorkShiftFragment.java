/*
 * Shows the time stamping screen and forwards its two button clicks to the presenter. The
 * presenter in turn drives the screen through the WorkShiftView methods: it enables or disables
 * start and stop, shows or hides the running time and replaces the list of past shifts. bindView
 * must run before any of those calls, because it sets the buttons, the text view and the adapter
 * they use.
 */
package se.dravavia.utforarapp.fragments.workshift;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.WorkShiftPresenter;
import se.dravavia.utforarapp.mvp.views.WorkShiftView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

/**
 * Time stamping: start and stop buttons for the work shift, the running time and the shifts so
 * far, latest first.
 */
public class WorkShiftFragment extends SessionFragment<WorkShiftPresenter, WorkShiftView> implements WorkShiftView {

    private Button mStart;
    private Button mStop;
    private TextView mOngoing;
    private WorkShiftAdapter mAdapter;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_work_shift;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        ((TitleBar) view.findViewById(R.id.titlebar)).setTitle(R.string.time_stamping);
        mStart = view.findViewById(R.id.start);
        mStop = view.findViewById(R.id.stop);
        mOngoing = view.findViewById(R.id.ongoing);
        // The listeners only forward the clicks; the presenter decides whether a start or stop is
        // allowed and sets the buttons afterwards.
        mStart.setOnClickListener(v -> mPresenter.onStartClick());
        mStop.setOnClickListener(v -> mPresenter.onStopClick());

        ListView list = view.findViewById(R.id.list);
        // The adapter is kept in a field so that showWorkShiftHistory can refill the same list.
        list.setAdapter(mAdapter = new WorkShiftAdapter(getActivity()));
    }

    @Override
    public void disableStart() {
        mStart.setEnabled(false);
    }

    @Override
    public void enableStart() {
        mStart.setEnabled(true);
    }

    @Override
    public void disableStop() {
        mStop.setEnabled(false);
    }

    @Override
    public void enableStop() {
        mStop.setEnabled(true);
    }

    @Override
    public void showOngoingTime(Date time, int hours, int minutes) {
        // The format string gets the start time plus hours and minutes the presenter has already
        // split; for 125 minutes the presenter passes 2 and 5.
        mOngoing.setText(getString(R.string.workshift_ongoing, CalendarUtil.getFormatTime(time), hours, minutes));
        mOngoing.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOngoingTime() {
        mOngoing.setVisibility(View.GONE);
    }

    @Override
    public void showWorkShiftHistory(List<WorkShift> workShifts) {
        // Clearing first makes each call a full replacement, so a shift passed in two calls in a
        // row is listed once, not twice.
        mAdapter.clear();
        mAdapter.addAll(workShifts);
    }

    @Override
    public String viewName() {
        // A fixed English name, not a translated string resource.
        return "Work Shift";
    }

    /**
     * Binds each WorkShift to a two-line list item: the first line is the start day and the second
     * is the time span.
     */
    private static class WorkShiftAdapter extends ViewHolderAdapter<WorkShift, WorkShiftAdapter.ViewHolder> {
        private final SimpleDateFormat mDay;

        WorkShiftAdapter(Context context) {
            super(context, R.layout.list_item_two_lines);
            // The pattern gives a short weekday and then day/month, so a shift starting on the 3rd
            // of March shows its weekday followed by 03/03.
            mDay = CalendarUtil.sdf("EEE dd/MM", context);
        }

        @Override
        protected void updateView(WorkShift shift, ViewHolder holder, int position) {
            holder.day.setText(mDay.format(shift.getStartDate()));
            // For example "08:00 - 16:30 (8 h 30 min)"; a running shift shows only its start.
            if (shift.getStopDate() == null) {
                holder.time.setText(String.format("%s -", CalendarUtil.getFormatTime(shift.getStartDate())));
            } else {
                // Whole minutes between start and stop: 510 minutes gives 510 / 60 = 8 hours and
                // 510 % 60 = 30 minutes.
                int minutes = CalendarUtil.minutesBetween(shift.getStartDate(), shift.getStopDate());
                holder.time.setText(getContext().getString(R.string.workshift_span,
                        CalendarUtil.getFormatTime(shift.getStartDate()),
                        CalendarUtil.getFormatTime(shift.getStopDate()), minutes / 60, minutes % 60));
            }
        }

        @Override
        protected ViewHolder createViewHolder(View view) {
            ViewHolder holder = new ViewHolder();
            holder.day = view.findViewById(R.id.item);
            holder.time = view.findViewById(R.id.sub_item);
            return holder;
        }

        static class ViewHolder {
            TextView day;
            TextView time;
        }
    }
}
