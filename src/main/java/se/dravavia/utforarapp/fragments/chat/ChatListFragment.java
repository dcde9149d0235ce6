/*
 * Hosts a single chat with one colleague, whose id arrives through the fragment arguments. On bind
 * it initialises the presenter with the session's and colleague's ids, wires the adapter and the
 * send button, and then receives the colleague name and message list through the ChatListView
 * callbacks. While resumed it tells the notification manager which colleague is open, and clears
 * this on pause.
 */
package se.dravavia.utforarapp.fragments.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.views.TitleBar;

/**
 * Fragment for showing one chat.
 */

public class ChatListFragment extends SessionFragment<ChatListPresenter, ChatListView> implements
        ChatListView {

    /**
     * Argument key shared by newInstance and bindView.
     */
    private static final String COLLEAGUE_ID = "COLLEAGUE_ID";

    @Inject
    NotificationManager mNotificationManager;

    /**
     * Empty until the presenter supplies a name, so viewName returns "" before then.
     */
    private String mColleagueName = "";
    private String mColleagueId;

    private TitleBar mTitleBar;
    private RecyclerView mChatRecyclerView;
    private ChatListAdapter mAdapter;
    private List<ChatMessage> mChatList;
    private EditText mEditText;
    private RelativeLayout mRootContainer;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param colleagueId Id of the colleague to chat with.
     * @return A new instance of fragment ChatListFragment.
     */

    public static ChatListFragment newInstance(String colleagueId) {
        Bundle args = new Bundle();
        args.putString(COLLEAGUE_ID, colleagueId);
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only between resume and pause; onPause resets it to null.
        mNotificationManager.setChattingWithPersonId(mColleagueId);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNotificationManager.setChattingWithPersonId(null);
    }

    @Override
    public String viewName() {
        return mColleagueName;
    }

    @Override
    public void colleagueName(String name) {
        mColleagueName = name;
        mTitleBar.setTitle(name);
    }

    @Override
    public void setChatList(List<ChatMessage> list) {
        // Kept so scrollToBottom knows the current size; the same list is handed to the adapter.
        mChatList = list;
        mAdapter.setList(list);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Jumps to the last index, e.g. size 5 scrolls to position 4.
        if (mChatList != null)
            mChatRecyclerView.scrollToPosition(mChatList.size() - 1);
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        // Read before presenter init, which needs both ids.
        mColleagueId = getArguments().getString(COLLEAGUE_ID);
        mPresenter.init(mSession.getPersonnelId(), mColleagueId);
        mRootContainer = view.findViewById(R.id.chat_container);
        mTitleBar = view.findViewById(R.id.titlebar_chat);

        mChatRecyclerView = view.findViewById(R.id.rv_chat);
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatListAdapter(getActivity(), mSession.getPersonnelId());
        mChatRecyclerView.setAdapter(mAdapter);

        mEditText = view.findViewById(R.id.edit_chat);
        // Scrolls to the newest message when the input gains focus.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollToBottom();
            }
        });

        // Empty input is ignored; otherwise the text goes to the presenter and the field is
        // cleared.
        view.findViewById(R.id.iv_send_chat).setOnClickListener(button -> {
            String text = mEditText.getText().toString();
            if (!text.isEmpty()) {
                mPresenter.onSendButtonClick(text);
                mEditText.setText("");
            }
        });
    }

}
