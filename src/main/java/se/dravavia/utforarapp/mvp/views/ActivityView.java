/*
 * Declares the display callbacks for a single activity: its type, description, planned and actual
 * start and stop times, ongoing state and start/stop controls, all returning void.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.Date;

public interface ActivityView extends View
{
	void showActivityType(String type);
	void showDescription(String description);
	void showPlannedTime(Date start, Date stop);
	void showTimeStarted(Date start);
	void showTimeStopped(Date stop);
	void showOngoing();
	void hideOngoing();
	void showActivityStopped();
	void showActivityStarted();
	void showNoActivityChoosen();
	void hideStartStopButton();
	void showStopButton();
	void hideStopButton();
	void leaveView();
}
