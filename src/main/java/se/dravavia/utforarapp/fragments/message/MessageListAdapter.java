/*
 * List adapter that binds Message items to rows of list_item_message, keeping each row's three
 * text views in a ViewHolder. createViewHolder looks the views up once per row view, and
 * updateView fills them on every bind, showing unread messages in bold.
 */
package se.dravavia.utforarapp.fragments.message;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class MessageListAdapter extends ViewHolderAdapter<Message, MessageListAdapter.ViewHolder> {

    public MessageListAdapter(Context context) {
        super(context, R.layout.list_item_message);
    }

    @Override
    protected void updateView(Message item, ViewHolder viewHolder, int position) {

        // The plain typeface is set explicitly as well. If a row view is bound again for a
        // different item, a bold typeface would otherwise carry over to a read message.
        if (!item.isRead()) {
            viewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.sender.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewHolder.title.setTypeface(Typeface.DEFAULT);
            viewHolder.sender.setTypeface(Typeface.DEFAULT);
        }

        viewHolder.title.setText(item.getSubject());
        viewHolder.sender.setText(item.getFrom());
        // The sent date is shown as a relative time through CalendarUtil, which is given the
        // localized "now" string.
        viewHolder.received.setText(CalendarUtil.getRelativeTime(item.getSentDate(),
                getContext().getString(R.string.now), false));
    }

    @Override
    protected ViewHolder createViewHolder(View itemView) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.sender = itemView.findViewById(R.id.sender);
        viewHolder.title = itemView.findViewById(R.id.title);
        viewHolder.received = itemView.findViewById(R.id.received);

        return viewHolder;
    }

    public class ViewHolder {
        TextView sender;
        TextView title;
        TextView received;
    }
}
