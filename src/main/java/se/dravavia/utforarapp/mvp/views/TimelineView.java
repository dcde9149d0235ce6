/*
 * Shows timeline entries with refresh and loading states, an approve mode from ApproveHandler,
 * signing and password errors, and scrolling to a list position.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandler;
import se.dravavia.utforarapp.views.models.TimelineEntry;

public interface TimelineView extends View
{

	void showTimelineEntries(List<TimelineEntry> items);
	void showRefreshFailed();
	void showRefreshSuccess();
	void hideRefresh();

	void setApproveUI(ApproveHandler.ApproveMode mode);

	void showApprovingToast();

	void showTextEmptyError();

	void dismissSignDialog();



	void showLoading();
	void hideLoading();
	void showPasswordError();
	void enableRefresh();
	void scrollTo(int position);
	void showCannotOpenEntry();
	void showTitle(String title);
	/**
	 * This overload takes an int id instead of a String; setEmptyView likewise takes an int id.
	 */
	void showTitle(int titleResId);
	void setEmptyView(int emptyResId);
}
