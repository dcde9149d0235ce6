package se.dravavia.utforarapp.fragments.chat;

import java.util.List;

import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.mvp.views.View;

/**
 * View interface for {@link ChatListFragment}
 */

public interface ChatListView extends View {

    /**
     * Sets the name of the coworker.
     * @param name to show.
     */
    void colleagueName(String name);

    /**
     * Sets the chat messages.
     * @param list messages to show.
     */
    void setChatList(List<ChatMessage> list);
}
