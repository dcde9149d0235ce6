/*
 * Shows a list of alarms as cards in a RecyclerView. Each row holds a card and an undo panel.
 * Swiping a card left hides it and shows the undo panel, with buttons to reject the alarm or
 * restore the card. Each of these actions is passed to an OnItemClickListener. Rows are drawn from
 * the list given to setList, and only while the session reports one exists. onBindViewHolder
 * decides which panel is visible from each Alarm's rejected and swiped flags. A received time
 * rendered as the "now" string blinks unless the alarm is accepted.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.utils.Utility;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {

    /**
     * Used to resolve the "now" string, the alarm color and the accepted-by text and color.
     */
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Null until setList and again after clear; getItemCount treats null as zero rows. Adapter
     * positions index straight into this list.
     */
    private List<Alarm> mAlarms;
    /**
     * Kept so the undo button created in onSwiped can call clearView on the list that owns the
     * swiped row.
     */
    private RecyclerView mRecyclerView;

    private final Session mSession;

    private CheckFeature mCheckFeature;

    public AlarmListAdapter(Context context, CheckFeature checkFeature, Session session) {
        mContext = context;
        mCheckFeature = checkFeature;
        mSession = session;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Swiping is wired when the adapter is attached, and a fresh ItemTouchHelper is made on
        // each attach.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new AlarmTouchHelper();
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    public void clear() {
        mAlarms = null;
        notifyDataSetChanged();
    }

    public void setList(List<Alarm> alarms) {
        mAlarms = alarms;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public Alarm getItemByPosition(int position) {
        return mAlarms.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can be NO_POSITION while an update is pending, so the checks below
        // guard both that and an index past the list end before reading the status.
        int position = holder.getAdapterPosition();
        boolean accepted = mAlarms != null && position != RecyclerView.NO_POSITION
                && position < mAlarms.size()
                && AlarmStatus.Accepted.equals(mAlarms.get(position).getStatus());
        // Tests the text onBindViewHolder already wrote into the time view, not the alarm's
        // timestamp. For example, an alarm whose relative time rendered as the "now" string blinks
        // unless its status is Accepted.
        if (!accepted && holder.time.getText().toString().equals(mContext.getString(R.string.now))) {
            holder.startBlinking();
        } else {
            holder.stopBlinking();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the infinite animation so rows that leave the window stop animating.
        holder.stopBlinking();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Alarm alarm = mAlarms.get(position);

        // A rejected alarm keeps its position but renders as an empty row with both panels gone;
        // onlyRejectedAlarms lets the fragment show its empty view in that case.
        if (alarm.isRejected()) {
            viewHolder.cardLayout.setVisibility(View.GONE);
            viewHolder.undoLayout.setVisibility(View.GONE);
        } else if (!alarm.isSwiped()) {
            viewHolder.undoLayout.setVisibility(View.GONE);
            viewHolder.cardLayout.setVisibility(View.VISIBLE);

            // Despite its name, this holds the person's name. When it is empty, the alarm code
            // becomes the title and the second line is hidden.
            String socialSecurityNbr = alarm.getPersonName();

            // A previous bind of this holder may have hidden the second line, so it is made
            // visible again before the branch below decides.
            viewHolder.ssn.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(socialSecurityNbr)) {
                viewHolder.name.setText(alarm.getCode());
                viewHolder.ssn.setVisibility(View.GONE);
            } else {
                viewHolder.name.setText(socialSecurityNbr);
                // With the ShowSSN feature, the second line shows the SSN, falling back to the
                // code when the SSN is empty. Without the feature, it always shows the code.
                if (mCheckFeature.hasFeature(Dm80Feature.ShowSSN)) {
                    if (!TextUtils.isEmpty(alarm.getSSN())) {
                        viewHolder.ssn.setText(alarm.getSSN());
                    } else {
                        viewHolder.ssn.setText(alarm.getCode());
                    }
                } else {
                    viewHolder.ssn.setText(alarm.getCode());
                }
            }

            viewHolder.type.setText(alarm.getTypeDescription());
            viewHolder.color.setBackgroundColor(
                    Utility.getColorAsInt(mContext, alarm.getColor())
            );

            // Get the time during which the alarm has occurred
            String relativeTime = CalendarUtil.getRelativeTime(
                    alarm.getTimeReceived(),
                    mContext.getString(R.string.now),
                    false);

            viewHolder.time.setText(relativeTime);

            // Accepted alarms are dimmed to 75% opacity, made non-clickable and never blink. Other
            // alarms stay fully opaque and open through the listener.
            if (alarm.getStatus().equals(AlarmStatus.Accepted)) {
                viewHolder.cardLayout.setAlpha(0.75f);
                viewHolder.cardLayout.setClickable(false);
                viewHolder.stopBlinking();
            } else {
                viewHolder.cardLayout.setAlpha(1.0f);
                viewHolder.cardLayout.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(alarm);
                        // Blinking stops only when a listener handled the click.
                        viewHolder.stopBlinking();
                    }
                });
            }

            // The extra-info line is only ever filled from the response person, so it stays hidden
            // when nobody has accepted the alarm.
            String text = null;

            String responsePerson = alarm.getResponsePerson();
            if (!StringUtil.isNullOrEmpty(responsePerson)) {
                text = mContext.getString(R.string.alarm_accepted_by, responsePerson);
                viewHolder.extraInfoField.setTextAppearance(
                        R.style.Text_Body_Bold);

                viewHolder.extraInfoField.setTextColor(
                        ContextCompat.getColor(
                                mContext,
                                R.color.button_green_color_pressed
                        )
                );
            }

            if (!StringUtil.isNullOrEmpty(text)) {
                viewHolder.extraInfoField.setText(text);
                viewHolder.extraInfoField.setVisibility(View.VISIBLE);
            } else {
                viewHolder.extraInfoField.setVisibility(View.GONE);
            }

            final String indoorPositionName = alarm.getIndoorPositionName();
            if (!StringUtil.isNullOrEmpty(indoorPositionName)) {
                viewHolder.indoorPositionName.setText(indoorPositionName);
                viewHolder.indoorPositionName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indoorPositionName.setVisibility(View.GONE);
            }
        } else {
            viewHolder.cardLayout.setVisibility(View.GONE);
            viewHolder.undoLayout.setVisibility(View.VISIBLE);
            viewHolder.undoAlarmOwner.setText(alarm.getPersonNameOrCode());
            viewHolder.undoAlarmType.setText(alarm.getTypeDescription());

            // The alarm is looked up by the holder's position at click time, not captured at bind
            // time.
            viewHolder.busyButton.setOnClickListener(v ->
                    mItemClickListener.onAlarmRejected(
                            mAlarms.get(viewHolder.getAdapterPosition())
                    )
            );

            viewHolder.undoButton.setOnClickListener(v -> {
                viewHolder.undoLayout.setVisibility(View.GONE);
                viewHolder.cardLayout.setVisibility(View.VISIBLE);
                // Reporting swiped=false and rebinding every row lets the card branch above draw
                // this alarm normally again.
                mItemClickListener.onAlarmSwiped(mAlarms.get(viewHolder.getAdapterPosition()), false);
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public AlarmListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_alarm, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Non-recyclable holders are not pooled for reuse at another position. The visibility and
        // animation changes made outside onBindViewHolder, in onSwiped and the blink calls,
        // therefore stay on the holder they were made on.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        int result = 0;
        // Without a session the list shows no rows, even when mAlarms is filled.
        if (mSession.hasSession()) {
            result = mAlarms != null ? mAlarms.size() : 0;
        }
        return result;
    }

    private class AlarmTouchHelper extends ItemTouchHelper.SimpleCallback {

        public AlarmTouchHelper() {
            // Up and down drag flags are given, but onMove always returns false, so rows never
            // reorder. Only a left swipe has an effect.
            super(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.LEFT
            );
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // isShown also requires every ancestor to be visible. While the undo panel is on
            // screen the row cannot be swiped again, until undo or a rebind hides the panel.
            final View undo = viewHolder.itemView.findViewById(R.id.undo);
            if (undo.isShown()) {
                return 0;
            } else {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The swiped alarm is resolved from the adapter position at the moment of the swipe.
            final Alarm alarm = mAlarms.get(viewHolder.getAdapterPosition());
            final View card = viewHolder.itemView.findViewById(R.id.card_include);

            // The card is hidden right away. The listener is then told swiped=true, the undo panel
            // is filled and shown, and every row is rebound; on that rebind the undo branch of
            // onBindViewHolder is used only if the alarm then reports isSwiped().
            card.setVisibility(View.GONE);

            mItemClickListener.onAlarmSwiped(alarm, true);

            final View undo = viewHolder.itemView.findViewById(R.id.undo);
            final TextView alarmOwner = viewHolder.itemView.findViewById(R.id.larm_owner);
            final TextView alarmType = viewHolder.itemView.findViewById(R.id.alarmType);

            final Button busyButton = viewHolder.itemView.findViewById(R.id.reject);
            final Button undoButton = viewHolder.itemView.findViewById(R.id.undo_button);

            alarmOwner.setText(alarm.getPersonNameOrCode());
            alarmType.setText(alarm.getTypeDescription());

            busyButton.setOnClickListener(v -> mItemClickListener.onAlarmRejected(alarm));
            undoButton.setOnClickListener(v -> {
                // clearView returns the item view from where the swipe animation left it, so the
                // restored card is visible in place.
                clearView(mRecyclerView, viewHolder);
                undo.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                mItemClickListener.onAlarmSwiped(alarm, false);
                AlarmListAdapter.this.notifyDataSetChanged();
            });

            undo.setVisibility(View.VISIBLE);

            AlarmListAdapter.this.notifyDataSetChanged();

        }
    }

    /**
     * Returns false for a null list. For an empty list allMatch returns true; for [rejected,
     * rejected] it returns true, and one unrejected alarm makes it false.
     */
    public boolean onlyRejectedAlarms() {
        if (mAlarms != null) {
            return mAlarms.stream().allMatch(Alarm::isRejected);
        } else {
            return false;
        }
    }

    /**
     * Looks up each view once. Card views are searched inside card_include and undo views inside
     * undo, so matching ids in the two panels do not collide.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final View cardLayout;
        final View undoLayout;
        final View color;
        final TextView undoAlarmOwner;
        final TextView undoAlarmType;
        final TextView ssn;
        final TextView time;
        final TextView type;
        final TextView name;
        final TextView extraInfoField;
        final TextView indoorPositionName;
        final TextView undoButton;
        final TextView busyButton;
        public ViewHolder(View v) {
            super(v);
            cardLayout = v.findViewById(R.id.card_include);
            undoLayout = v.findViewById(R.id.undo);

            time = cardLayout.findViewById(R.id.time);
            name = cardLayout.findViewById(R.id.name);
            ssn = cardLayout.findViewById(R.id.social_security_nbr);
            type = cardLayout.findViewById(R.id.alarm_type);
            color = cardLayout.findViewById(R.id.alarm_color);
            extraInfoField = cardLayout.findViewById(R.id.extra_info_field);
            indoorPositionName = cardLayout.findViewById(R.id.inddor_position_name);

            undoButton = undoLayout.findViewById(R.id.undo_button);
            busyButton = undoLayout.findViewById(R.id.reject);
            undoAlarmOwner = undoLayout.findViewById(R.id.larm_owner);
            undoAlarmType = undoLayout.findViewById(R.id.alarmType);
        }

        void startBlinking() {
            // Fades the time text from invisible to opaque and back, repeating with no end until
            // stopBlinking clears it.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(400); //You can manage the blinking time with this parameter
            anim.setStartOffset(20); // time between blinks
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            if (time != null) {
                time.startAnimation(anim);
            }
        }

        void stopBlinking() {
            if (time != null) {
                time.clearAnimation();
            }
        }

    }

    /**
     * onAlarmSwiped receives true when a card is swiped away and false when undo restores it.
     * onAlarmRejected comes from the busy button on the undo panel.
     */
    public interface OnItemClickListener {
        void onItemClick(Alarm alarm);
        void onAlarmRejected(Alarm alarm);
        void onAlarmSwiped(Alarm alarm, boolean state);
    }

}
