/*
 * Fills a RecyclerView with two kinds of rows: department header rows and colleague rows. setList
 * replaces the row list and the unseen-message counts together, then redraws everything.
 * getItemViewType turns each item's isHeader() into 0 or 1, and onCreateViewHolder uses that
 * number to choose the layout; onBindViewHolder depends on the same split when it casts the
 * holder. Three flags are fixed in the constructor for the adapter's lifetime and decide whether
 * the presence line, the chat icon with its badge, and the schedule icon are shown. Icon clicks go
 * to the listener set through setOnItemClickListener.
 */
package se.dravavia.utforarapp.fragments.colleauges;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class ColleaguesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Null until setList runs and again after clear; getItemCount reports 0 in that case, so the
     * RecyclerView asks for no positions.
     */
    private List<ColleagueListAdapterItem> mColleagues;
    private OnItemClickListener mItemClickListener;

    private final Context mContext;

    private final boolean mShowPresence;
    private final boolean mScheduleFeatureEnabled;
    /**
     * Looked up only when chat is enabled, to put an unread badge on the row whose personnel code
     * matches.
     */
    private List<ChatMessageUnseen> mUnSeenCountList;
    boolean mChatFeatureEnabled = false;

    public ColleaguesListAdapter(Context context, boolean chatFeatureEnabled, boolean showPresence, boolean scheduleFeature) {
        mContext = context;
        mShowPresence = showPresence;
        mChatFeatureEnabled = chatFeatureEnabled;
        mScheduleFeatureEnabled = scheduleFeature;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    /**
     * Drops the rows and redraws, so the list shows nothing until the next setList.
     */
    public void clear() {
        mColleagues = null;
        notifyDataSetChanged();
    }

    /**
     * Both lists are kept by reference, so later changes to them show up at the next bind.
     */
    public void setList(List<ColleagueListAdapterItem> colleagues, List<ChatMessageUnseen> messageUnseenCountList) {
        mColleagues = colleagues;
        mUnSeenCountList = messageUnseenCountList;
        notifyDataSetChanged();
    }

    /**
     * 0 means header and 1 means colleague; onCreateViewHolder checks these same two numbers.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isHeader = mColleagues.get(position).isHeader();

        return isHeader ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 0) {
            View header = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_header_colleague, viewGroup, false);

            return new HeaderViewHolder(header);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_colleagues, viewGroup, false);


            return new ViewHolder(itemView);
        }
    }

    /**
     * Holders are recycled, so every bind sets visibility and click listeners again; otherwise a
     * row could keep state from the item it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColleagueListAdapterItem  colleagueListAdapterItem = mColleagues.get(position);
        final ColleagueInfo colleague = colleagueListAdapterItem.getColleagueInfo();

        // A null or invalid colleague hides the row instead of removing it, so item positions stay
        // the same.
        if (colleague == null || !colleague.isValid()){
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        // Brings back a row that was hidden by an invalid item before it was recycled.
        holder.itemView.setVisibility(View.VISIBLE);
        if (colleagueListAdapterItem.isHeader()) {
            HeaderViewHolder mHolder = (HeaderViewHolder) holder;
            String departmentName;
            // A null or empty department name shows the shared "other" label, so colleagues with
            // no department are grouped under one title.
            if(TextUtils.isEmpty(colleague.getDepartmentName())) {
                departmentName = mContext.getString(R.string.other);
            } else {
                departmentName = colleague.getDepartmentName();
            }
            mHolder.titleTextView.setText(departmentName);
        } else {
            ViewHolder mHolder = (ViewHolder) holder;
            mHolder.coworkerName.setText(colleague.getName());

            // Status
            if (mShowPresence) {
                String type = colleague.getPresence();
                // State 0 shows the presence text inside the started_presence_at string, then a
                // space and the time. State 3 uses accepted_alarm_for, then " - " and the time.
                // Both use the blue dot. Any other state, for example 1, throws the presence text
                // away and shows presence_unknown with the green dot.
                switch (colleague.getState()) {
                    case 0:
                        mHolder.subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_blue, 0, 0, 0);
                        type = mContext.getString(R.string.started_presence_at, type);
                        type += " " + CalendarUtil.getFormattedTime(colleague.getPresenceTime());
                        break;
                    case 3:
                        mHolder.subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_blue, 0, 0, 0);
                        type = mContext.getString(R.string.accepted_alarm_for, type);
                        type += " - " + CalendarUtil.getFormattedTime(colleague.getPresenceTime());
                        break;
                    default:
                        type = mContext.getString(R.string.presence_unknown);
                        mHolder.subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_green, 0, 0, 0);
                }


                mHolder.subtitle.setText(type);
                mHolder.subtitle.setVisibility(View.VISIBLE);
            } else {
                mHolder.subtitle.setVisibility(View.GONE);
            }

            // Telephone
            if (TextUtils.isEmpty(colleague.getPhone())) {
                mHolder.phoneImage.setVisibility(View.GONE);
            } else {
                mHolder.phoneImage.setVisibility(View.VISIBLE);
            }


            // The badge appears only when chat is on and the count is above 0. Each other case
            // sets it to GONE, so a recycled row does not keep an old count.
            if (mChatFeatureEnabled) {
                int patchCount = getChatMessageUnseenCount(colleague);
                if (patchCount > 0) {
                    mHolder.patchCount.setText(String.valueOf(patchCount));
                    mHolder.patchCount.setVisibility(View.VISIBLE);
                }  else {
                    mHolder.patchCount.setVisibility(View.GONE);
                }
            }

            if (!mChatFeatureEnabled) {
                mHolder.patchCount.setVisibility(View.GONE);
            }
            mHolder.chatImage.setVisibility(mChatFeatureEnabled ? View.VISIBLE : View.GONE);
            mHolder.scheduleImage.setVisibility(mScheduleFeatureEnabled ? View.VISIBLE : View.GONE);
            // The lambdas capture this bind's colleague and are replaced on every bind, so a click
            // always reports the row's current item; the listener must be set before the user can
            // tap.
            mHolder.phoneImage.setOnClickListener(v -> mItemClickListener.onPhoneCallClicked(colleague.getPhone()));
            mHolder.chatImage.setOnClickListener(view -> mItemClickListener.onChatClicked(colleague));
            mHolder.scheduleImage.setOnClickListener(v -> mItemClickListener.onColleagueScheduleClicked(colleague.getPersonnelCode()));
        }
    }

    /**
     * Linear scan that returns the count of the first entry whose sender id equals the colleague's
     * personnel code, and 0 if no entry matches. For example, with entries {A:2, B:5}, colleague B
     * gives 5 and colleague C gives 0.
     */
    private int getChatMessageUnseenCount(ColleagueInfo colleague) {
        for (ChatMessageUnseen mKvp: mUnSeenCountList){
            if (mKvp.getFromPersonnelId().equals(colleague.getPersonnelCode())){
                return mKvp.getCount() ;
            }
        }
        return  0;
    }

    @Override
    public int getItemCount() {
        return mColleagues != null ? mColleagues.size() : 0;
    }

    public interface OnItemClickListener {
        void onPhoneCallClicked(String phoneNumber);
        void onColleagueScheduleClicked(String id);

        void onChatClicked(ColleagueInfo colleagueInfo);
    }

    /**
     * Looks up the child views once for each inflated row; the ids must exist in
     * list_item_colleagues.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout mRelativeLayout;
        TextView coworkerName;
        TextView subtitle;
        TextView patchCount;
        ImageView phoneImage;
        ImageView scheduleImage;

        ImageView chatImage;

        public ViewHolder(final View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.item_wrapper);
            coworkerName = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            patchCount = (TextView)itemView.findViewById(R.id.patch_count);
            chatImage = (ImageView)itemView.findViewById(R.id.chat_icon);
            phoneImage = (ImageView)itemView.findViewById(R.id.call_icon);
            scheduleImage = (ImageView)itemView.findViewById(R.id.schedule_icon);
        }
    }

    /**
     * Header rows hold only the department title, which is looked up by id in
     * list_header_colleague.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;


        public HeaderViewHolder(View headerView) {
            super(headerView);

            titleTextView = (TextView) headerView.findViewById(R.id.title);
        }
    }
}
