/*
 * Declares the presenter calls for a MessageListView: a refresh request and a callback for the
 * selected Message.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.mvp.views.MessageListView;

public interface MessageListPresenter extends Presenter<MessageListView> {
    void onRefreshRequested();

    void onMessageSelected(Message item);
}
