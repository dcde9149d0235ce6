/*
 * Binds a list of TimelineEntry items to RecyclerView rows using two layouts: a full card for
 * visits and activities, and a slim marker row for work-shift and schedule start and stop times.
 * getItemViewType picks the layout and onCreateViewHolder inflates it. ViewHolder then looks up
 * only the subviews that layout has, and onBindViewHolder hands each position to updateView. Card
 * binding compares each entry with the one before it to decide day headers and travel time. It
 * reads Session and ApplicationSettings to decide what to show, and asks the TimelineFragment for
 * approval mode and checkbox selection. The list is filled through clear and addAll, and the first
 * card's reference time through setStart; setFragment must be called before visit cards are bound
 * and setOnEntryClickListener before any card is clicked.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.models.TimelineEntry;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Backing list in display order; adapter positions index it directly, and each card is
     * compared with the entry at the previous position.
     */
    private ArrayList<TimelineEntry> mEntries = new ArrayList<>();
    /**
     * Optional reference time for the first card's travel time; while null, the first card hides
     * its travel line.
     */
    private Date mStart;
    /**
     * View-type codes returned by getItemViewType and mapped to row layouts by
     * getLayoutResourceForViewType.
     */
    private static final int VISIT_VIEW_TYPE = 0;
    private static final int SCHEDULE_VIEW_TYPE = 1;
    private EntryClickListener mListener;
    /**
     * Both are fetched once from the app's static component when the adapter is constructed, not
     * on each bind.
     */
    private ApplicationSettings mApplicationSettings = TESApp.staticComponent().applicationSettings();
    private Session mSession = TESApp.staticComponent().session();
    /**
     * Supplied through setFragment and read when visit cards are bound and when their approval
     * checkbox is clicked.
     */
    private TimelineFragment mTimelineFragment;

    public TimelineAdapter(Context context) {
        mContext = context;
    }

    public void setOnEntryClickListener(EntryClickListener entryClickListener) {
        mListener = entryClickListener;
    }

    /**
     * Cards go to updateTimelineEntry; every other type is a start or stop marker, whose single
     * text line shows a localized label followed by the day, date and clock time.
     */
    private void updateView(TimelineEntry entry, ViewHolder holder, int position) {
        if (entry.type == TimelineEntry.Type.Visit || entry.type == TimelineEntry.Type.Activity) {
            updateTimelineEntry(entry, holder, position);
        } else {
            // Italic is set on each bind because holders are recycled; a work-shift start then
            // overrides it with bold, and the other three marker types stay italic.
            holder.startTime.setTypeface(null, Typeface.ITALIC);
            if (entry.type == TimelineEntry.Type.WorkShiftStart ||
                    entry.type == TimelineEntry.Type.ScheduleStart) {
                // Start markers show the start line decoration and hide the stop one; stop markers
                // do the reverse.
                holder.timeLineStart.setVisibility(View.VISIBLE);
                holder.timeLineStop.setVisibility(View.GONE);
                if (entry.type == TimelineEntry.Type.WorkShiftStart){
                    holder.startTime.setTypeface(null, Typeface.BOLD);
                    holder.startTime.setText(getContext().getString(R.string.workshift_start, getClockTime(entry.startTime, entry.sortingDate)));
                } else {
                    holder.startTime.setText(getContext().getString(R.string.schedule_start, getClockTime(entry.startTime, entry.sortingDate)));
                }
            } else {
                holder.timeLineStart.setVisibility(View.GONE);
                holder.timeLineStop.setVisibility(View.VISIBLE);
                if (entry.type == TimelineEntry.Type.WorkShiftStop) {
                    holder.startTime.setText(getContext().getString(R.string.workshift_stop, getClockTime(entry.startTime, entry.sortingDate)));
                } else {
                    holder.startTime.setText(getContext().getString(R.string.schedule_stop, getClockTime(entry.startTime, entry.sortingDate)));
                }
            }
            // Marker rows are made non-clickable, so the click listener attached in ViewHolder
            // does not fire for them.
            holder.itemView.setClickable(false);
        }
    }

    /**
     * Prefixes the entry's already formatted time text with CalendarUtil's day-and-date text for
     * the sorting date, separated by one space.
     */
    private String getClockTime(String startTime, Date date) {
        return CalendarUtil.getDayAndDate(date, mContext) + " " + startTime;
    }

    /**
     * Shows the day header above a card, labelled from the entry's sorting date.
     */
    private void setDay(TimelineEntry entry, ViewHolder holder) {
        holder.newDay.setVisibility(View.VISIBLE);
        holder.newDay.setText(CalendarUtil.getDayAndDate(entry.sortingDate, mContext));
    }

    /**
     * Every optional part of the card is explicitly shown or hidden on each bind, because a
     * recycled holder still carries the visibility and text of the entry it showed before.
     */
    private void updateTimelineEntry(TimelineEntry entry, ViewHolder holder, int position) {
        // Stored so the row click and checkbox listeners act on the entry that is currently bound.
        holder.entry = entry;
        holder.newDay.setVisibility(View.GONE);
        holder.approveCheckbox.setVisibility(View.GONE);
        // From the second row on, the header appears only when the previous entry, of any type,
        // falls on a different day, and travel time is measured from that previous entry.
        if (position > 0) {
            TimelineEntry previousEntry = getItem(position - 1);
            if (!CalendarUtil.isSameDay(previousEntry.sortingDate, entry.sortingDate)) {
                setDay(entry, holder);
            }
            holder.travelTime.setVisibility(View.VISIBLE);
            showTravelMode(entry, holder);

            // The travel text is written only when the session enables it; the travel icon and
            // visibility are set either way.
            if (mSession.showTravelTime()) {
                holder.travelTime.setText(getTravelTime(previousEntry.getTravelTime(entry)));
            }

        } else {
            // The first row always gets a day header; its travel time, when mStart is set, is the
            // minutes from mStart to the entry's sorting date.
            setDay(entry, holder);
            if (mStart != null) {
                holder.travelTime.setVisibility(View.VISIBLE);
                showTravelMode(entry, holder);
                if (mSession.showTravelTime()) {
                    holder.travelTime.setText(getTravelTime(CalendarUtil.minutesBetween(mStart, entry.sortingDate)));
                }
            } else {
                holder.travelTime.setVisibility(View.GONE);
            }
        }

        // createStartTime may also change the start text's visibility, so it needs the holder as
        // well as the entry.
        holder.startTime.setText(createStartTime(entry, holder));

        holder.title.setText(entry.title);
        showDepartment(entry, holder);
        showDuration(entry, holder);

        // Only visits can swap the status icon for an approval checkbox; activities always go
        // straight to the icon.
        if (entry.type == TimelineEntry.Type.Visit) {
            showStatusIconOrCheckbox(entry, holder);
        } else {
            setStatusIcon(entry, holder);
        }

        // showKeyInfo fills the key view and its true result shows the divider; a null keyInfo or
        // a false result hides both the key view and the divider.
        if (entry.keyInfo != null && entry.keyInfo.showKeyInfo(getContext(), holder.keyInfo)) {
            holder.keyDivider.setVisibility(View.VISIBLE);
        } else {
            holder.keyDivider.setVisibility(View.GONE);
            holder.keyInfo.setVisibility(View.GONE);
        }

        // Finished entries are drawn at half opacity; alpha is reset to full otherwise, since the
        // holder may be reused.
        if (entry.isDone) {
            holder.background.setAlpha(0.5f);
        } else {
            holder.background.setAlpha(1.0f);
        }

        // The mirrored icon is used when isDoubleStaffingMain is false.
        if (entry.isDoubleStaffing) {
            holder.doubleStaffing.setVisibility(View.VISIBLE);
            holder.doubleStaffing.setImageResource(entry.isDoubleStaffingMain ?
                    R.drawable.ic_group_of_two_users :
                    R.drawable.ic_group_of_two_users_mirrored);
        } else {
            holder.doubleStaffing.setVisibility(View.GONE);
        }

        // Reset before the per-type branches, which may hide the subtitle again or show the
        // exception line.
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.exception.setVisibility(View.GONE);

        // Activity cards use white text on the activity selector background; visit cards use the
        // timeline colours on the white pressed-state background.
        if (entry.type == TimelineEntry.Type.Activity) {
            if (TextUtils.isEmpty(entry.subTitle)) {
                holder.subtitle.setVisibility(View.GONE);
            }
            holder.subtitle.setText(entry.subTitle);
            setupColors(Color.WHITE, Color.WHITE, holder,
                    ContextCompat.getDrawable(getContext(), R.drawable.selector_timeline_activity));
        } else {
            if (TextUtils.isEmpty(entry.subTitle)) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setText(entry.subTitle);
            }
            // The exception line is only ever shown on non-activity cards with hasException set.
            if (entry.hasException) {
                holder.exception.setVisibility(View.VISIBLE);
            }
            setupColors(ContextCompat.getColor(getContext(), R.color.timeline_primary), ContextCompat.getColor(getContext(), R.color.timeline_secondary), holder,
                    ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_white_bg_pressed));
        }
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * The department line appears only on visits with a non-empty department; activities always
     * hide it.
     */
    private void showDepartment(TimelineEntry entry, ViewHolder holder) {
        if (entry.type == TimelineEntry.Type.Visit) {
            if (!TextUtils.isEmpty(entry.department)) {
                holder.department.setVisibility(View.VISIBLE);
                holder.department.setText(entry.department);
            } else {
                holder.department.setVisibility(View.GONE);
            }
        } else {
            holder.department.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a view-type code to its row layout resource; any other code yields -1.
     */
    protected int getLayoutResourceForViewType(int type) {
        switch (type) {
            case VISIT_VIEW_TYPE:
                return R.layout.list_item_timeline;
            case SCHEDULE_VIEW_TYPE:
                return R.layout.list_item_timeline_workshift;
            default:
                return -1;
        }
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches rows itself, and
     * passes the view type so the holder binds only that layout's views.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceForViewType(viewType), parent, false);

        return new ViewHolder(listItem, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        updateView(mEntries.get(position), holder, position);
    }

    /**
     * Visits and activities share the card layout; all four start and stop types share the marker
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        TimelineEntry entry = getItem(position);
        switch (entry.type){
            case Visit:
            case Activity:
                return VISIT_VIEW_TYPE;
            case WorkShiftStart:
            case WorkShiftStop:
            case ScheduleStart:
            case ScheduleStop:
                return SCHEDULE_VIEW_TYPE;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    /**
     * Formats minutes with the localized abbreviations: 135 gives 2, the hour abbreviation, 15 and
     * the minute abbreviation; 120 gives only the hour part with a trailing space; 0 gives 0 and
     * the minute abbreviation.
     */
    private String getTravelTime(int minutes) {
        int hours = minutes / 60;
        int min = minutes % 60;

        StringBuilder builder = new StringBuilder();

        if (hours > 0) {
            builder.append(hours);
            builder.append(" ");
            builder.append(getContext().getString(R.string.abbr_hour));
            builder.append(" ");
        }

        // The minute part is kept when there are no whole hours so the text is never empty; a
        // negative input such as -5 gives hours 0 and min -5, which the max prints as 0.
        if (min > 0 || hours == 0) {
            builder.append(Math.max(0, min));
            builder.append(" ");
            builder.append(getContext().getString(R.string.abbr_minutes));
        }

        return builder.toString();
    }

    /**
     * Shown for finished entries, or for positive planned durations when the session allows
     * planned visit times; otherwise the views become INVISIBLE rather than GONE, so they keep
     * their space in the layout.
     */
    private void showDuration(TimelineEntry entry, ViewHolder viewHolder) {
        if ((entry.durationMinutes > 0 && mSession.showPlannedVisitTime()) || entry.isDone) {
            viewHolder.duration.setVisibility(View.VISIBLE);
            viewHolder.durationDescriptor.setVisibility(View.VISIBLE);
            viewHolder.duration.setText(getDuration(entry));
            viewHolder.durationDescriptor.setText(getDurationDescriptor(entry.durationMinutes));
        } else {
            viewHolder.duration.setVisibility(View.INVISIBLE);
            viewHolder.durationDescriptor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Started entries get the started label; otherwise the start label is used when visit times
     * are enabled in settings, and if not, the text is blanked while the view is kept visible.
     */
    private String createStartTime(TimelineEntry entry, ViewHolder holder) {
        if (entry.isStarted && (!mApplicationSettings.getShowVisitTime() || mApplicationSettings.getShowVisitTime())) {
            return String.format(getContext().getString(R.string.timeline_started), entry.startTime);
        } else if (mApplicationSettings.getShowVisitTime()) {
            return String.format(getContext().getString(R.string.timeline_start), entry.startTime);
        } else {
            holder.startTime.setVisibility(View.VISIBLE);
            return String.format("", "");
        }
    }

    /**
     * In approval or signing mode, a done visit that is neither approved nor attested shows a
     * checkbox in place of the status icon, checked when the fragment has its ID selected; every
     * other visit or mode shows the status icon.
     */
    private void showStatusIconOrCheckbox(TimelineEntry entry, ViewHolder holder) {
        switch (mTimelineFragment.getApproveMode()) {
            case APPROVAL_ONGOING:
            case SIGNING_ONGOING:
                if (entry.isDone && !entry.approved && !entry.attested) {
                    holder.status.setVisibility(View.GONE);
                    holder.approveCheckbox.setVisibility(View.VISIBLE);
                    holder.approveCheckbox.setChecked(mTimelineFragment.isSelectedId(holder.entry.ID));
                } else {
                    holder.approveCheckbox.setVisibility(View.GONE);
                    setStatusIcon(entry, holder);
                }
                break;
            default:
                holder.approveCheckbox.setVisibility(View.GONE);
                setStatusIcon(entry, holder);
                break;
        }
    }

    /**
     * Picks one icon by priority: attested, approved, skipped, done, planned, started, so the
     * first flag set wins and an attested entry shows the attested icon even when also done.
     * Activities get alternate done and ongoing icons, and with no flag set the icon is hidden.
     */
    private void setStatusIcon(TimelineEntry entry, ViewHolder holder) {
        holder.status.setVisibility(View.VISIBLE);
        if (entry.attested) {
            holder.status.setImageResource(R.drawable.ic_list_attested);
        } else if (entry.approved) {
            holder.status.setImageResource(R.drawable.ic_list_approved);
        } else if (entry.skipped) {
            holder.status.setImageResource(R.drawable.ic_list_skipped);
        } else if (entry.isDone) {
            if (entry.type.equals(TimelineEntry.Type.Activity)) {
                holder.status.setImageResource(R.drawable.ic_list_done_alt);
            } else {
                holder.status.setImageResource(R.drawable.ic_list_done);
            }
        } else if (entry.planned) {
            holder.status.setImageResource(R.drawable.ic_list_planned);
        } else if (entry.isStarted) {
            if (entry.type.equals(TimelineEntry.Type.Activity)) {
                holder.status.setImageResource(R.drawable.ic_list_ongoing_alt);
            } else {
                holder.status.setImageResource(R.drawable.ic_list_ongoing);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * Places the travel mode icon left of the travel time text; a mode other than car, bike or
     * walk leaves resId at 0, which removes any icon.
     */
    private void showTravelMode(TimelineEntry entry, ViewHolder holder) {
        int resId = 0;
        switch (entry.travelMode) {
            case Car:
                resId = R.drawable.ic_travel_car;
                break;
            case Bike:
                resId = R.drawable.ic_travel_bike;
                break;

            case Walk:
                resId = R.drawable.ic_travel_walk;
                break;
        }

        holder.travelTime.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Uses the hour abbreviation only from 120 minutes on, because 60 to 119 minutes divide to 1;
     * this matches getDuration, which prints that range as plain minutes.
     */
    private int getDurationDescriptor(int durationMinutes) {
        if (durationMinutes / 60 > 1) {
            return R.string.abbr_hour;
        } else {
            return R.string.abbr_minutes;
        }
    }

    /**
     * Two hours or more print as hours, with :mm only when minutes remain, so 150 gives 2:30 and
     * 120 gives 2. One whole hour prints as total minutes, so 90 gives 90, and under an hour gives
     * the minutes, as 45.
     */
    private Spanned getDuration(TimelineEntry entry) {
        int hours = entry.durationMinutes / 60;
        int minutes = entry.durationMinutes % 60;
        String output;

        if (hours > 1) {
            output = String.valueOf(hours);
            if (minutes > 0) {
                output += String.format(":%02d", minutes);
            }
        } else if (hours == 1) {
            output = String.valueOf(minutes + 60);
        } else {
            output = String.valueOf(minutes);
        }

        // Started but unfinished entries are italicised through HTML markup.
        if (entry.isStarted && !entry.isDone) {
            return Html.fromHtml("<i>" + output + "</i>");
        }

        return Html.fromHtml(output);
    }

    /**
     * The primary colour goes to title and duration texts, the secondary to start time and
     * subtitle.
     */
    public void setupColors(int primary, int secondary, ViewHolder holder, Drawable backgroundDrawable) {
        holder.duration.setTextColor(primary);
        holder.durationDescriptor.setTextColor(primary);
        holder.startTime.setTextColor(secondary);
        holder.title.setTextColor(primary);
        holder.subtitle.setTextColor(secondary);

        holder.background.setBackground(backgroundDrawable);
    }

    /**
     * Redraws all rows because the first card's travel time depends on this value.
     */
    public void setStart(Date start) {
        mStart = start;
        notifyDataSetChanged();
    }

    public void setFragment(TimelineFragment fragment) {
        mTimelineFragment = fragment;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, as ArrayList.get does.
     */
    public TimelineEntry getItem(int position) {
        return mEntries.get(position);
    }

    /**
     * Neither clear nor addAll notifies the RecyclerView, so rows refresh only after a later
     * notify call such as the one in setStart.
     */
    public void clear() {
        mEntries.clear();
    }

    /**
     * Appends in the given order without sorting; day headers and travel times in binding depend
     * on that order.
     */
    public void addAll(List<TimelineEntry> entries) {
        mEntries.addAll(entries);
    }

    /**
     * Receives the bound entry when a card is clicked.
     */
    public interface EntryClickListener {
        void onEntryClick(TimelineEntry entry);
    }

    /**
     * Only the fields belonging to its view type are looked up; for marker rows everything except
     * startTime, timeLineStart and timeLineStop stays null, so marker binding must not touch card
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView startTime;
        TextView duration;
        TextView durationDescriptor;
        TextView subtitle;
        TextView travelTime;
        View timeLineStart;
        View timeLineStop;
        TextView newDay;
        TextView department;
        TextView key;
        TextView gateKey;
        ImageView personalLock;
        ImageView gateLock;
        ImageView gateLockBattery;
        ImageView personalLockBattery;
        ImageView status;
        CheckBox approveCheckbox;
        ImageView doubleStaffing;
        View keyInfo;
        View keyDivider;
        View background;
        TextView exception;
        TimelineEntry entry;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // The listener reads entry at click time, so it reports whatever the holder last
            // bound; marker rows never set entry.
            itemView.setOnClickListener(v -> mListener.onEntryClick(entry));
            switch (type) {
                case VISIT_VIEW_TYPE:
                    startTime = (TextView) itemView.findViewById(R.id.start_text);
                    title = (TextView) itemView.findViewById(R.id.title);
                    newDay = (TextView) itemView.findViewById(R.id.new_day);
                    department = (TextView) itemView.findViewById(R.id.department);
                    background = (View) itemView.findViewById(R.id.background);
                    travelTime = (TextView) itemView.findViewById(R.id.travel_time);
                    subtitle = (TextView) itemView.findViewById(R.id.subtitle);
                    duration = (TextView) itemView.findViewById(R.id.duration);
                    durationDescriptor = (TextView) itemView.findViewById(R.id.duration_descriptor);
                    status = (ImageView) itemView.findViewById(R.id.status_icon);

                    approveCheckbox = (CheckBox) itemView.findViewById(R.id.approve_checkbox);
                    // Forwards only the entry ID; the fragment keeps the selection that
                    // showStatusIconOrCheckbox later reads through isSelectedId.
                    approveCheckbox.setOnClickListener(v -> {
                        mTimelineFragment.onCheckBoxClicked(entry.ID);
                    });

                    doubleStaffing = (ImageView) itemView.findViewById(R.id.double_staffing);

                    key = (TextView) itemView.findViewById(R.id.key_nbr);
                    gateKey = (TextView) itemView.findViewById(R.id.gate_key);
                    personalLock = (ImageView) itemView.findViewById(R.id.lock_icon);
                    gateLock = (ImageView) itemView.findViewById(R.id.lock_gate_icon);
                    keyInfo = (View) itemView.findViewById(R.id.key_info);
                    keyDivider = (View) itemView.findViewById(R.id.divider);
                    exception = (TextView) itemView.findViewById(R.id.exception_reason);
                    break;
                case SCHEDULE_VIEW_TYPE:
                    startTime = (TextView) itemView.findViewById(R.id.start_text);
                    timeLineStart = (View) itemView.findViewById(R.id.timeline_start);
                    timeLineStop = (View) itemView.findViewById(R.id.timeline_stop);
                    break;
            }
        }
    }
}
