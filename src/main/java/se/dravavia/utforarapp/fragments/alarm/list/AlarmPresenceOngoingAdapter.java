/*
 * Shows alarms and presences together in one RecyclerView list, where each entry of a shared list
 * of objects is drawn with its own row layout. The view type of each position comes from an
 * instanceof check, and creation and binding both switch on it. Every new holder also gets
 * external app shortcuts, built from the configuration list present at the moment the holder is
 * created. So addExternalAppConfig must run before rows are first created, and the click listener
 * must be set before any row is clicked. Click handlers read the row's item from the list at click
 * time and pass it to that listener.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Utility;

public class AlarmPresenceOngoingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    /**
     * Holds Alarm and Presence objects in display order, or null after clear(). Any entry that is
     * not an Alarm is given the presence view type and later cast to Presence.
     */
    private List<Object> mItems;
    /**
     * The field is read both when holders are created and inside click lambdas when they fire.
     * Replacing it later changes which configuration a click sends, but not the labels already
     * drawn on existing holders.
     */
    private List<ExternalAppConfiguration> externalAppConfigurations;
    /** How many External App configurations is provided */
    enum ExternalAppQuantity {
        SINGLE,
        PAIR,
        MULTIPLE
    }

    public interface OnItemClickListener {
        void   onPresenceClicked(Presence presence);
        void   onAlarmClicked(Alarm alarm);
        void   onExternalAppClicked(String personIdentifier, ExternalAppConfiguration externalAppConfiguration);
        void   moreChoicesDialog(List<ExternalAppConfiguration> list, String personIdentifier);
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int ALARM = 0;
    private final int PRESENCE = 1;

    /**
     * Caches the alarm row's child views so binding does not search the view tree again for each
     * recycled row.
     */
    private static class AlarmViewHolder extends RecyclerView.ViewHolder {
        final Context mContext;
        final TextView time;
        final TextView title;
        final TextView subtitle;
        final View root;
        final ConstraintLayout externalAppBlock;
        final TextView externalAppTextView;
        final TextView externalAppTextView2;
        final TextView externalAppContainer;

        AlarmViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.alarm_type);
            subtitle = itemView.findViewById(R.id.person_name);
            root = itemView;
            externalAppBlock = itemView.findViewById(R.id.ongoing_alarm_external_app_block);
            externalAppTextView = itemView.findViewById(R.id.external_app_textview_one);
            externalAppTextView2 = itemView.findViewById(R.id.external_app_textview_two);
            externalAppContainer = itemView.findViewById(R.id.launch_external_app);
        }
    }

    private static class PresenceViewHolder extends RecyclerView.ViewHolder {
        final Context mContext;
        final TextView time;
        final TextView subtitle;
        final Button acknowledge;
        /**
         * Keeps the button's original text colors from the inflated layout. A recycled holder that
         * showed a paused row in black can then get its normal colors back.
         */
        final ColorStateList acknowledgeTextColors;
        final ConstraintLayout externalAppBlock;
        final TextView externalAppTextView;
        final TextView externalAppTextView2;
        final TextView externalAppContainer;

        PresenceViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            time = itemView.findViewById(R.id.time);
            subtitle = itemView.findViewById(R.id.person_name);
            acknowledge = itemView.findViewById(R.id.acknowledge_button);
            acknowledgeTextColors = acknowledge.getTextColors();
            externalAppBlock = itemView.findViewById(R.id.ongoing_alarm_external_app_block);
            externalAppTextView = itemView.findViewById(R.id.external_app_textview_one);
            externalAppTextView2 = itemView.findViewById(R.id.external_app_textview_two);
            externalAppContainer = itemView.findViewById(R.id.launch_external_app);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type. getItemViewType returns nothing but ALARM or
        // PRESENCE.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ALARM:
                View alarmView = inflater.inflate(R.layout.list_item_ongoing_alarm, parent, false);
                viewHolder = new AlarmViewHolder(alarmView, parent.getContext());
                // External app shortcuts are wired once per holder rather than on every bind.
                // Their lambdas look up the adapter position when clicked, so a recycled holder
                // still reports the row it currently shows.
                addExternalAppItemsToAlarm((AlarmViewHolder) viewHolder);
                break;
            case PRESENCE:
                View presenceView = inflater.inflate(R.layout.list_item_presence, parent, false);
                viewHolder = new PresenceViewHolder(presenceView, parent.getContext());
                addExternalAppItemsToPresence((PresenceViewHolder) viewHolder);
                break;
        }
        return viewHolder;
    }

    public void addExternalAppConfig(List<ExternalAppConfiguration> externalAppConfigurations) {
        this.externalAppConfigurations = externalAppConfigurations;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void clear() {
        mItems = null;
        notifyDataSetChanged();
    }

    public void setListObject(List<Object> listObject) {
        mItems = listObject;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns before the cast and switch if the holder is null.
        if (holder == null) return;

        switch (holder.getItemViewType()) {
            case ALARM:
                AlarmViewHolder alarmViewHolder = (AlarmViewHolder) holder;
                configureAlarmViewHolder(alarmViewHolder, position);
                break;
            case PRESENCE:
                PresenceViewHolder presenceViewHolder = (PresenceViewHolder) holder;
                configurePresenceViewHolder(presenceViewHolder, position);
                break;
        }
    }

    /**
     * Shows the shortcut block only when at least one configuration exists. For one configuration,
     * the first label opens it. For two, each label opens its own. For three or more, the first
     * label reads the "more choices" string and hands the whole list to moreChoicesDialog. The
     * person identifier sent is the presence's SSN.
     */
    private void addExternalAppItemsToPresence(PresenceViewHolder presenceViewHolder) {
        if (externalAppConfigurations != null && !externalAppConfigurations.isEmpty()) {
            presenceViewHolder.externalAppBlock.setVisibility(View.VISIBLE);
            switch (getConfigQuantity(externalAppConfigurations.size())) {
                case SINGLE:
                    decorateExternalAppTextView(presenceViewHolder.externalAppTextView, externalAppConfigurations.get(0).name);
                    presenceViewHolder.externalAppTextView.setOnClickListener(v -> {
                        // The item is resolved from the holder's current adapter position at click
                        // time, not the position it had when the holder was created.
                        Presence item = (Presence) mItems.get(presenceViewHolder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPersonSsn(), externalAppConfigurations.get(0));
                    });
                    break;
                case PAIR:
                    decorateExternalAppTextView(presenceViewHolder.externalAppTextView, externalAppConfigurations.get(0).name);
                    presenceViewHolder.externalAppTextView.setOnClickListener(v -> {
                        Presence item = (Presence) mItems.get(presenceViewHolder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPersonSsn(), externalAppConfigurations.get(0));
                    });
                    decorateExternalAppTextView(presenceViewHolder.externalAppTextView2, externalAppConfigurations.get(1).name);
                    presenceViewHolder.externalAppTextView2.setOnClickListener(v -> {
                        Presence item = (Presence) mItems.get(presenceViewHolder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPersonSsn(), externalAppConfigurations.get(1));
                    });
                    break;
                case MULTIPLE:
                    decorateExternalAppTextView(presenceViewHolder.externalAppTextView, presenceViewHolder.externalAppTextView.getResources().getString(R.string.more_choices));
                    presenceViewHolder.externalAppTextView.setOnClickListener(v -> {
                        Presence item = (Presence) mItems.get(presenceViewHolder.getAdapterPosition());
                        mItemClickListener.moreChoicesDialog(externalAppConfigurations, item.getPersonSsn());
                    });
                    break;
            }
        }
    }

    /**
     * Same layout rules as the presence version. The person identifier here comes from the alarm's
     * person through getPerson().getSSN().
     */
    private void addExternalAppItemsToAlarm(AlarmViewHolder holder) {
        if (externalAppConfigurations != null && !externalAppConfigurations.isEmpty()) {
            holder.externalAppBlock.setVisibility(View.VISIBLE);
            switch (getConfigQuantity(externalAppConfigurations.size())) {
                case SINGLE:
                    decorateExternalAppTextView(holder.externalAppTextView, externalAppConfigurations.get(0).name);
                    holder.externalAppTextView.setOnClickListener(v -> {
                        Alarm item = (Alarm) mItems.get(holder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPerson().getSSN(), externalAppConfigurations.get(0));
                    });
                    break;
                case PAIR:
                    decorateExternalAppTextView(holder.externalAppTextView, externalAppConfigurations.get(0).name);
                    holder.externalAppTextView.setOnClickListener(v -> {
                        Alarm item = (Alarm) mItems.get(holder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPerson().getSSN(), externalAppConfigurations.get(0));
                    });
                    decorateExternalAppTextView(holder.externalAppTextView2, externalAppConfigurations.get(1).name);
                    holder.externalAppTextView2.setOnClickListener(v -> {
                        Alarm item = (Alarm) mItems.get(holder.getAdapterPosition());
                        mItemClickListener.onExternalAppClicked(item.getPerson().getSSN(), externalAppConfigurations.get(1));
                    });
                    break;
                case MULTIPLE:
                    decorateExternalAppTextView(holder.externalAppTextView, holder.externalAppTextView.getResources().getString(R.string.more_choices));
                    holder.externalAppTextView.setOnClickListener(v -> {
                        Alarm item = (Alarm) mItems.get(holder.getAdapterPosition());
                        mItemClickListener.moreChoicesDialog(externalAppConfigurations, item.getPerson().getSSN());
                    });
                    break;
            }
        }
    }

    /**
     * Makes the label visible and bold while keeping its current typeface family. It then shows
     * either a configuration name or the "more choices" text.
     */
    private void decorateExternalAppTextView(TextView textView, String name) {
        textView.setVisibility(View.VISIBLE);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setText(name);
    }

    /**
     * Example: size 1 gives SINGLE, 2 gives PAIR, and 5 gives MULTIPLE. A size of 0 would also
     * give MULTIPLE, but both callers return early on an empty list.
     */
    private ExternalAppQuantity getConfigQuantity(int size) {
        if (size == 1) {
            return ExternalAppQuantity.SINGLE;
        }
        if (size == 2) {
            return ExternalAppQuantity.PAIR;
        }
        return ExternalAppQuantity.MULTIPLE;
    }

    /**
     * Fills a presence row from the item at the bound position. A paused presence gets a disabled
     * button with the paused label in black. Any other presence gets the finish label, the saved
     * original colors and a click handler.
     */
    private void configurePresenceViewHolder(PresenceViewHolder holder, int position) {
        final Presence item = (Presence) mItems.get(position);

        holder.subtitle.setText(item.getPresence());
        // Shows the presence time as relative text, with the "now" string passed in for the most
        // recent case.
        holder.time.setText(CalendarUtil.getRelativeTime(item.getPresenceTime(), holder.mContext.getString(R.string.now), true));
        holder.acknowledge.setEnabled(!item.isPause());
        boolean showPresencePaused = item.isPause();
        holder.acknowledge.setEnabled(!showPresencePaused);
        if (showPresencePaused) {
            holder.acknowledge.setText(R.string.player_paused);
            // A fixed black replaces the layout's color list here. This is why the else branch
            // must restore acknowledgeTextColors for recycled holders.
            int color = holder.mContext.getResources().getColor(R.color.black);
            holder.acknowledge.setTextColor(color);
        } else {
            holder.acknowledge.setText(R.string.finish_presence);
            holder.acknowledge.setTextColor(holder.acknowledgeTextColors);
            // A listener is attached only when the row is not paused. A recycled holder can keep
            // an older listener, but the button it sits on is disabled.
            holder.acknowledge.setOnClickListener(v -> mItemClickListener.onPresenceClicked((Presence) mItems.get(holder.getAdapterPosition())));
        }
    }

    /**
     * Fills an alarm row. The title is the type description, colored by the alarm's color resolved
     * through Utility. The subtitle reads as name-or-code followed by the code in parentheses, for
     * example "X (42)". The time is relative, and a click anywhere on the row reports the alarm.
     */
    private void configureAlarmViewHolder(AlarmViewHolder holder, int position) {
        final Alarm item = (Alarm) mItems.get(position);

        holder.title.setText(item.getTypeDescription());
        holder.title.setTextColor(Utility.getColorAsInt(holder.mContext, item.getColor()));
        holder.subtitle.setText(String.format("%s (%s)", item.getPersonNameOrCode(), item.getCode()));
        holder.time.setText(CalendarUtil.getRelativeTime(item.getTimeReceived(), holder.mContext.getString(R.string.now), true));
        // The whole row is clickable. Like the other handlers, it resolves the alarm through the
        // holder's adapter position when clicked.
        holder.root.setOnClickListener(v -> mItemClickListener.onAlarmClicked((Alarm) mItems.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so after clear() nothing is bound and mItems is never
        // indexed.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so mItems is non-null here. Any object
        // that is not an Alarm falls through to PRESENCE.
        if (mItems.get(position) instanceof Alarm) {
            return ALARM;
        }
        return PRESENCE;
    }
}
