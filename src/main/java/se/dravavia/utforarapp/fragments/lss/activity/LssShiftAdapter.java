/*
 * Binds each LssShift to a list row that shows its type and its start and end times, and tints the
 * row red when the shift overlaps any other shift in the same adapter. Rows come from the
 * ViewHolderAdapter base class. createViewHolder looks up a row's child views once, and updateView
 * fills them for each item. The overlap check scans every item on each bind, so binding a whole
 * list costs time that grows with the square of its size. hideEditImage sets a flag that later
 * binds read.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class LssShiftAdapter extends ViewHolderAdapter<LssShift, LssShiftAdapter.LssViewHolder> {
    private SimpleDateFormat sdf;
    private boolean mHideImage;

    public LssShiftAdapter(Context context) {
        super(context, R.layout.list_item_lss_shift);
        // The pattern gives an abbreviated weekday and a 24-hour time, in the locale from the
        // device configuration.
        sdf = CalendarUtil.sdf("EEE HH:mm", context.getResources().getConfiguration().locale);
    }

    @Override
    protected void updateView(LssShift item, LssViewHolder viewHolder, int position) {
        viewHolder.type.setText(item.getType());
        // When a shift starts and ends on the same day, its end is written with
        // CalendarUtil.getFormatTime. Otherwise both ends use the weekday pattern, so the reader
        // can see that the shift crosses midnight.
        if (CalendarUtil.isSameDay(item.getFrom(), item.getTo())) {
            viewHolder.startStop.setText(String.format("%1$s - %2$s",
                    sdf.format(item.getFrom()),
                    CalendarUtil.getFormatTime(item.getTo())));
        } else {
            viewHolder.startStop.setText(String.format("%1$s - %2$s",
                    sdf.format(item.getFrom()),
                    sdf.format(item.getTo())));
        }

        // This branch only hides the icon. Nothing here makes it visible again, so once the flag
        // is set, recycled rows stay hidden as well.
        if (mHideImage) {
            viewHolder.editImage.setVisibility(View.GONE);
        }

        // Both branches set a background, so a recycled row that was red for an earlier item is
        // reset to white.
        if (hasOverlapShift(item)) {
            viewHolder.container.setBackgroundResource(R.color.transparent_red);
        } else {
            viewHolder.container.setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected LssViewHolder createViewHolder(View view) {
        LssViewHolder viewHolder = new LssViewHolder(view);
        viewHolder.type = (TextView) view.findViewById(R.id.lss_shift_type);
        viewHolder.startStop = (TextView) view.findViewById(R.id.lss_shift_time);
        viewHolder.editImage = (ImageView) view.findViewById(R.id.lss_edit_shift);
        return viewHolder;
    }

    /**
     * The reference comparison keeps a shift from matching itself. A distinct object with equal
     * times is still tested and can count as an overlap.
     */
    private boolean hasOverlapShift(LssShift shift) {
        for (int i = 0; i < getCount(); i++) {
            LssShift item = getItem(i);
            if (shift != item && shift.shiftOverlaps(item))
                return true;
        }
        return false;
    }

    /**
     * Rebinds the rows so that icons already on screen are hidden, not just rows bound later.
     */
    public void hideEditImage() {
        mHideImage = true;
        notifyDataSetChanged();
    }

    public static class LssViewHolder {
        TextView type;
        TextView startStop;
        ImageView editImage;
        /**
         * This is the row's root view, and the overlap tint is applied to it.
         */
        private final View container;

        public LssViewHolder(View container) {
            this.container = container;
        }
    }
}
