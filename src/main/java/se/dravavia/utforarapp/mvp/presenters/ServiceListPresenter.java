/*
 * Declares the presenter calls for a ServiceListView, set up with a group string; save receives
 * the Service list, and cancel takes no arguments.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.List;

import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.mvp.views.ServiceListView;

public interface ServiceListPresenter extends Presenter<ServiceListView> {
    void init(String group);

    void onCancelServiceListClick();

    void onSaveServiceListClick(List<Service> services);
}
