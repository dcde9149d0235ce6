/*
 * Shows one list of presence records.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.Presence;

public interface PresenceHistoryView extends View
{
	void showItems(List<Presence> presences);
}
