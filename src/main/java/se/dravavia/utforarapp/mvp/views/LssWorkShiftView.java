/*
 * Declares the display callbacks for a work shift screen, extending PersonView. It toggles the
 * start, stop and finish controls and shows the start and stop times and the ongoing state. It
 * also reports errors such as negative time, overlapping shifts, an undeletable shift or an
 * unmatched NFC tag.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.realm.LssWorkShift;

public interface LssWorkShiftView extends PersonView
{
	void showFinished();
	void showTimeMeasuringStarted();
	void showTimeMeasuringStopped();
	void showAlreadyStopped();
	void showEditLssShift(LssWorkShift workShift, LssShift shift, List<Parameter> parameters, boolean showPersonSelection);
	void workShiftStopped();
	void showNegativeTimeError();
	void showDeleteShiftNotPossible();
	void showShiftOverlapError();
	void showOngoing();
	void hideOngoing();
	void enableStop();
	void disableStop();
	void disableStart();
	void showFinishButton();
	void hideFinishButton();
	void hideStartStop();
	void showTimeStarted(Date start);
	void showTimeStopped(Date stop);
	void showAddShift();

	void showShifts(List<LssShift> shifts);

	void showNfcTagNotMatching();

	void hideEditIcon();
}
