/*
 * Shows a list of messages and reports whether a refresh was hidden, succeeded or failed.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.Message;

public interface MessageListView extends View
{
	void showMessages(List<Message> messages);
	void hideRefresh();
	void showRefreshSuccess();
	void showRefreshFailed();
}
