/*
 * Shows ongoing alarms at a pager position, hides them, and toggles the ongoing Lss display with a
 * boolean.
 */
package se.dravavia.utforarapp.mvp.views;

public interface ViewPagerView extends View
{
	void showOngoingAlarms(int position);
	void hideOngoingAlarms();
	void showOngoingLss(boolean show);
}
