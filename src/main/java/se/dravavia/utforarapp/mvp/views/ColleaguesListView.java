/*
 * Displays colleague list items, optionally with unseen chat messages, along with refresh outcomes
 * and a flag to split colleagues into groups.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.fragments.colleauges.ColleagueListAdapterItem;

public interface ColleaguesListView extends View
{
	void showColleaguesInfo(List<ColleagueListAdapterItem> items);
	/**
	 * This overload passes unseen chat messages alongside the items; the one-argument form leaves
	 * them out.
	 */
	void showColleaguesInfo(List<ColleagueListAdapterItem> items, List<ChatMessageUnseen> chatUnseenMessages);
	void hideRefresh();
	void showRefreshSuccess();
	void showRefreshFailed();
	void separateColleagues(boolean separate);
}
