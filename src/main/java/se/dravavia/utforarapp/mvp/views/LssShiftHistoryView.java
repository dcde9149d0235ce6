/*
 * Shows a list of LssWorkShift records from the data.realm package.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.realm.LssWorkShift;

public interface LssShiftHistoryView extends View
{
	void showItems(List<LssWorkShift> shifts);
}
