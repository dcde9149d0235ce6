/*
 * Fragment that shows the message list and forwards user actions to a MessageListPresenter. The
 * presenter pushes messages and refresh outcomes back through the MessageListView methods. Two
 * swipe-to-refresh layouts are used: one is the list's empty view, the other wraps the list. Both
 * call the same refresh handler, and hideRefresh stops both.
 */
package se.dravavia.utforarapp.fragments.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.MessageListPresenter;
import se.dravavia.utforarapp.mvp.views.MessageListView;

public class MessageListFragment extends SessionFragment<MessageListPresenter, MessageListView>
        implements MessageListView {
    private SwipeRefreshLayout mEmptySwipe;
    private SwipeRefreshLayout mSwipeContainer;
    private MessageListAdapter mMessageListAdapter;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void bindView(View parent, Bundle savedInstanceState) {
        mEmptySwipe = parent.findViewById(R.id.empty_swipe);
        mEmptySwipe.setOnRefreshListener(mPresenter::onRefreshRequested);

        ListView listView = parent.findViewById(R.id.list);
        // The empty swipe layout replaces the list when the adapter has no items, so
        // pull-to-refresh still works on an empty list.
        listView.setEmptyView(mEmptySwipe);
        listView.setAdapter(mMessageListAdapter = new MessageListAdapter(getActivity()));
        // The redraw lets the row's typeface follow the item's read state after the presenter has
        // handled the selection.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            mPresenter.onMessageSelected(mMessageListAdapter.getItem(i));
            mMessageListAdapter.notifyDataSetChanged();
        });

        mSwipeContainer = parent.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(mPresenter::onRefreshRequested);
    }

    @Override
    public void showMessages(List<Message> messageList) {
        // Replaces the whole contents instead of merging, so the adapter mirrors the latest list
        // the presenter sent.
        mMessageListAdapter.clear();
        mMessageListAdapter.addAll(messageList);
    }

    @Override
    public void hideRefresh() {
        mEmptySwipe.setRefreshing(false);
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showRefreshSuccess() {
        success(R.string.fetch_new_messages_success);
    }

    @Override
    public void showRefreshFailed() {
        error(R.string.fetch_new_messages_fail);
    }

    @Override public String viewName() {
        return "Message List";
    }
}
