/*
 * Drives one chat screen from the local database. init looks up the colleague and stores the user
 * id; subscribe pushes the name and registers a live listener on the chat history. Whenever the
 * history changes, unseen messages are marked seen both locally and on the server before the list
 * is pushed to the view. Sending builds a message, posts it, and also saves a local copy under a
 * non-positive id.
 */
package se.dravavia.utforarapp.fragments.chat;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Date;
import java.util.Random;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;

import timber.log.Timber;

/**
 * See {@link se.dravavia.utforarapp.fragments.chat.ChatListFragment} for details.
 */
public class ChatListPresenterImp implements ChatListPresenter {


    private ChatListView mChatView;
    private DataManager mDataManager;
    private RestDataPoster mRestDataPoster;
    private ColleagueInfo mColleagueInfo;
    private String mCurrentUserId;
    private RestDataDownloader mRestDataDownloader;
    /**
     * Kept in a field because unsubscribe must remove the same listener instance that subscribe
     * added.
     */
    private RealmChangeListener<RealmResults<ChatMessage>> mRealmResultsRealmChangeListener;
    private RealmResults<ChatMessage> mChatRealmResult;

    @Inject
    public ChatListPresenterImp(DataManager dataManager, RestDataPoster restDataPoster,
                                RestDataDownloader restDataDownloader) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
        mRestDataDownloader = restDataDownloader;
    }

    @Override
    public void takeView(ChatListView view) {
        mChatView = view;
    }

    @Override
    public void detachView() {
        mChatView = null;
    }

    @Override
    public void unsubscribe() {
        // Depends on subscribe having run first, since both fields are assigned there.
        mChatRealmResult.removeChangeListener(mRealmResultsRealmChangeListener);
    }

    @Override
    public void subscribe() {
        mChatView.colleagueName(mColleagueInfo.getName());

        // Queried by the colleague's personnel code.
        mChatRealmResult = mDataManager.getChatHistory(mColleagueInfo.getPersonnelCode());

        // Runs on every later change to the results.
        mRealmResultsRealmChangeListener = chatMessages -> {
            makeMessagesSeen();
            mChatView.setChatList(chatMessages);
        };

        mChatRealmResult.addChangeListener(mRealmResultsRealmChangeListener);

        // The listener fires only on changes, so the initial state is pushed here by hand.
        makeMessagesSeen();
        mChatView.setChatList(mChatRealmResult);
    }

    @Override
    public void makeMessagesSeen() {

        String colleagueId = mColleagueInfo.getPersonnelCode();
        ChatMessageUnseen unSeenCount = mDataManager.getUnSeenCount(colleagueId);

        // A missing record or a zero count skips both the local update and the server call.
        if (unSeenCount != null && unSeenCount.getCount() != 0) {

            mDataManager.seenAllFrom(colleagueId);
            mRestDataPoster.sendSeenForChatsMessage(mCurrentUserId, colleagueId);
        }
    }

    @Override
    public void init(String currentUserId, String colleagueId) {
        // Needed by subscribe, makeMessagesSeen and onSendButtonClick, so this must run before
        // them.
        mColleagueInfo = mDataManager.getColleagueInfo(colleagueId);
        mCurrentUserId = currentUserId;
    }

    @Override
    public void onSendButtonClick(String sentText) {

        ChatMessageDto mess = new ChatMessageDto();
        mess.fromPersonnelId = mCurrentUserId;
        mess.toPersonnelId = mColleagueInfo.getPersonnelCode();
        mess.toPersonPhoneNumber = mColleagueInfo.getPhone();
        mess.time = new Date();
        mess.messageBody = sentText;

        // The local copy is saved below no matter what the post returns.
        mRestDataPoster.sendChatsMessage(mess).doOnError(Timber::e);
        ChatMessage chatMessage = RestMapper.toRealmObject(mess);
        // Local messages get a non-positive id
        int randomInt = new Random(new Date().getTime()).nextInt();
        // Seeded with the current time; e.g. 123 becomes -123, while negative values and 0 are
        // kept.
        if (randomInt > 0) {
            randomInt *= -1;
        }
        chatMessage.setId(randomInt);
        mDataManager.saveChatHistory(chatMessage);
    }
}
