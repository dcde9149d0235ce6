package se.dravavia.utforarapp.fragments.chat;

import se.dravavia.utforarapp.mvp.presenters.Presenter;

/**
 * Presenter interface for ChatListFragment
 */

public interface ChatListPresenter extends Presenter<ChatListView> {

    /**
     * Initializes the fragment with the correct data.
     *
     * @param currentUserId id of the logged in user.
     * @param colleagueId   id of the colleague to chat with.
     */
    void init(String currentUserId, String colleagueId);

    /**
     * Marks messages as seen.
     */
    void makeMessagesSeen();

    /**
     * Starts the send process when send has been clicked.
     * @param sentText The text to send to the server.
     */
    void onSendButtonClick(String sentText);
}
