/*
 * Shows one chat conversation as a scrolling list, picking between two row layouts by comparing
 * each message's sender id with the logged-in user's id. Sent rows also show a seen marker, and
 * received rows show only the time. A date header appears on the first row and on any row whose
 * day-and-date string differs from the row above. The list is replaced wholesale through setList
 * or cleared, and every bind reads it by position, so it must stay index-stable while shown.
 */
package se.dravavia.utforarapp.fragments.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {


    /**
     * View-type keys returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct from each other.
     */
    public static final int RECEIVED = 455;
    public static final int SENT = 954;
    private final Context mContext;

    /**
     * Compared with each message's sender id to decide whether a row is SENT or RECEIVED.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final String mCurrentUserId;

    /**
     * Stays null until setList is called and is null again after clear; getItemCount then reports
     * 0, so no position-based method is reached.
     */
    private List<ChatMessage> mMessageList;

    /**
     * A simple ViewHolder that can be resused by passing in a view of the correct viewModel
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Body text and date header views shared by both row layouts; each layout must contain
         * these ids.
         */
        final TextView mMessageBodyTextView;
        final View mDateContainer;
        final TextView mDateTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            mMessageBodyTextView = itemView.findViewById(R.id.body);
            mDateContainer = itemView.findViewById(R.id.date_container);
            mDateTextView = itemView.findViewById(R.id.tv_chat_date);

        }
    }

    /**
     * A ViewHolder for sent messages that contains all the fields that is used
     */

    public static class SendViewHolder extends ViewHolder {
        /**
         * Both subclasses read R.id.time, so both layouts must define a view with that id.
         */
        private final TextView mInternal;
        private final View mSeen;

        public SendViewHolder(View itemView) {
            super(itemView);
            mInternal = itemView.findViewById(R.id.time);
            mSeen = itemView.findViewById(R.id.seen);
        }
    }

    /**
     * A ViewHolder for received messages that contains all the fields that are used
     */

    public static class ViewHolderResponse extends ViewHolder {
        private final TextView mExternal;

        ViewHolderResponse(View itemView) {
            super(itemView);
            mExternal = itemView.findViewById(R.id.time);
        }
    }

    public ChatListAdapter(Context context, String currentUserId) {
        mContext = context;
        mCurrentUserId = currentUserId;
    }

    /**
     * Drops the list reference and redraws, which leaves the adapter with zero rows.
     */
    public void clear() {
        mMessageList = null;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list as given and redraws everything, so later changes to it show up on
     * the next bind.
     */
    public void setList(List<ChatMessage> messageList) {
        mMessageList = messageList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null sender id fails equals and yields RECEIVED, e.g. a message from "42" shown to
        // user "42" is SENT, while one from null or "7" is RECEIVED.
        ChatMessage chatMessage = mMessageList.get(position);
        String fromPersonnelId = chatMessage.getFromPersonnelId();
        return mCurrentUserId.equals(fromPersonnelId) ? SENT : RECEIVED;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        //Since there are two types of list items both the external and internal versions needs
        // their own viewholders.
        switch (viewType) {
            // Received rows inflate the response layout; attachToRoot is false because the
            // RecyclerView attaches rows itself.
            case RECEIVED: {

                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_chat_response, viewGroup, false);

                return new ViewHolderResponse(itemView);
            }
            case SENT: {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_chat, viewGroup, false);
                return new SendViewHolder(itemView);

            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder genericHolder, int position) {

        // fromMe is computed but the branch below uses getItemViewType, which applies the same id
        // comparison.
        ChatMessage currentMes = mMessageList.get(position);
        String fromPersonnelId = currentMes.getFromPersonnelId();
        boolean fromMe = mCurrentUserId.equals(fromPersonnelId);

        //All list items have a body text
        genericHolder.mMessageBodyTextView.setText(currentMes.getMessageBody());

        //This secton determines whether a date should be shown above the message or not.

        if (position != 0 && getDayAndDate(position).equals(getDayAndDate(position - 1))) {
            // Rows are recycled, so both branches must set visibility; otherwise a reused row
            // could keep a stale header.
            genericHolder.mDateContainer.setVisibility(View.GONE);

        } else {
            // Example: rows 0 and 1 on the same day and row 2 on the next give headers on rows 0
            // and 2 only.
            genericHolder.mDateContainer.setVisibility(View.VISIBLE);
            genericHolder.mDateTextView.setText(getDayAndDate(position));


        }



        // The holder was created for this same view type, so the cast in each case matches its
        // class.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case RECEIVED: {
                //Set the time for received messages
                ViewHolderResponse respHolder = (ViewHolderResponse) genericHolder;
                respHolder.mExternal.setText(CalendarUtil.getFormatTime(currentMes.getTime()));
                break;
            }
            case SENT: {
                //Set the time and whether the message is seen or not.
                SendViewHolder holder = (SendViewHolder) genericHolder;
                holder.mInternal.setText(CalendarUtil.getFormatTime(currentMes.getTime()));
                // GONE rather than INVISIBLE so an unseen message takes no space for the marker.
                holder.mSeen.setVisibility(currentMes.isSeen() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Formats the message time into a day-and-date string using the context, and this string is
     * what adjacent rows compare for equality.
     */
    private String getDayAndDate(int position) {
        ChatMessage message = mMessageList.get(position);
        return CalendarUtil.getDayAndDate(message.getTime(), mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before setList.
        return mMessageList != null ? mMessageList.size() : 0;
    }
}
