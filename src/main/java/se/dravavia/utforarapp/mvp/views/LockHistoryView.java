/*
 * Shows a single list of lock history items.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.LockHistory;

public interface LockHistoryView extends View
{
	void showItems(List<LockHistory> items);
}
