/*
 * Lists finished LSS work shifts in a ListView and passes a tapped row's shift to the presenter.
 * bindView builds the list and its adapter, and the presenter later pushes the shifts through
 * showItems, which needs that adapter to exist. The private adapter turns each shift into a
 * two-line row: the person's name on the first line and the start–stop span on the second.
 */
package se.dravavia.utforarapp.fragments.lss.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.LssShiftHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.LssShiftHistoryView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

/**
 * The finished LSS work shifts, one row each with the person and the worked time.
 */
public class LssShiftHistoryFragment extends SessionFragment<LssShiftHistoryPresenter, LssShiftHistoryView>
        implements LssShiftHistoryView {

    private HistoryAdapter mAdapter;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lss_shift_history;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        ListView listView = view.findViewById(R.id.list);
        // The ListView shows the empty view on its own whenever the adapter holds no rows,
        // including before showItems has run.
        listView.setEmptyView(view.findViewById(R.id.empty));
        mAdapter = new HistoryAdapter(getActivity());
        listView.setAdapter(mAdapter);
        // The list has no header rows, so the clicked position is also the adapter index of the
        // shift.
        listView.setOnItemClickListener((parent, row, position, id) -> mPresenter.showLssShift(mAdapter.getItem(position)));
    }

    @Override
    public void showItems(List<LssWorkShift> shifts) {
        // Clearing first makes each call replace the rows rather than add to them, so pushing the
        // same list twice doesn't show every shift twice.
        mAdapter.clear();
        mAdapter.addAll(shifts);
    }

    @Override
    public String viewName() {
        return "LSS Shift History";
    }

    private static class HistoryAdapter extends ViewHolderAdapter<LssWorkShift, HistoryAdapter.ViewHolder> {
        private final SimpleDateFormat mFormat;

        HistoryAdapter(Context context) {
            super(context, R.layout.list_item_two_lines);
            // One formatter is built per adapter and reused for every row; the pattern gives an
            // abbreviated weekday, day/month and 24-hour time.
            mFormat = CalendarUtil.sdf("EEE dd/MM HH:mm", context);
        }

        @Override
        protected void updateView(LssWorkShift shift, ViewHolder holder, int position) {
            // A shift with no person still gets a row, with an empty first line.
            holder.person.setText(shift.getPerson() != null ? shift.getPerson().getName() : "");
            // For example "Mon 03/02 08:00 - 16:30"; a stop on the same day shows only its time.
            String stop = shift.getStop() == null ? ""
                    : shift.getStart() != null && CalendarUtil.isSameDay(shift.getStart(), shift.getStop())
                    ? CalendarUtil.getFormatTime(shift.getStop()) : mFormat.format(shift.getStop());
            // A shift running past midnight keeps the full stop format, for example "Mon 03/02
            // 22:00 - Tue 04/02 06:00". With no stop the row reads "Mon 03/02 08:00 - ", and with
            // no start only the stop follows the dash.
            holder.time.setText(String.format("%s - %s",
                    shift.getStart() == null ? "" : mFormat.format(shift.getStart()), stop));
        }

        @Override
        protected ViewHolder createViewHolder(View view) {
            ViewHolder holder = new ViewHolder();
            // The person goes on the layout's first line and the time on its second.
            holder.person = view.findViewById(R.id.item);
            holder.time = view.findViewById(R.id.sub_item);
            return holder;
        }

        /**
         * Holds the two text views of one row layout, so updateView can set them without looking
         * them up again.
         */
        static class ViewHolder {
            TextView person;
            TextView time;
        }
    }
}
