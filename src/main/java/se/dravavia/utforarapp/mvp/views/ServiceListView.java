/*
 * Shows service lists together with their actions, or a notice that no services are available or
 * none were chosen.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.views.models.ServiceList;

public interface ServiceListView extends View
{
	void showActions(List<ServiceList> serviceListElements, List<Action> listActions);
	void showNoServicesAvailable();
	void showNoServicesChosen();
}
