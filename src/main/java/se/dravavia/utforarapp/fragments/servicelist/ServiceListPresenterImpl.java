/*
 * Drives the visit's service selection screen. init loads the visit and collects the service ids
 * of planned actions so they are excluded. It then asks the interactor for category groups for the
 * visit's person, or for no person on a grouped visit. Saving reconciles the visit's actions with
 * the chosen services, then navigates back. takeView has to run before init or a save, since both
 * report through mView.
 */
package se.dravavia.utforarapp.fragments.servicelist;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.domain.ServiceInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.ServiceListPresenter;
import se.dravavia.utforarapp.mvp.views.ServiceListView;
import se.dravavia.utforarapp.views.models.ServiceList;

public class ServiceListPresenterImpl implements ServiceListPresenter {

    private DataManager mDataManager;
    private Navigator mNavigator;
    private Visit mVisit;
    private ServiceListView mView;
    private ServiceInteractor mServiceInteractor;

    @Inject
    public ServiceListPresenterImpl(DataManager dataManager, Navigator navigator, ServiceInteractor serviceInteractor) {
        mDataManager = dataManager;
        mNavigator = navigator;
        mServiceInteractor = serviceInteractor;
    }

    @Override
    public void onCancelServiceListClick() {
        mNavigator.goBack();
    }

    @Override
    public void onSaveServiceListClick(List<Service> selectedServices) {
        // An empty selection only shows a warning; nothing is saved and the screen stays open.
        if (selectedServices.size() == 0) {
            mView.showNoServicesChosen();
        } else {
            List<Action> actions = new LinkedList<>();
            List<Action> remove = new LinkedList<>();
            for (Action a : mVisit.getActions()) {
                // Planned actions are never removed here. Example: unplanned actions for A and B
                // with selection {B, C} put A in remove, and the loop below adds C while B stays.
                if (!a.isPlanned()) {
                    boolean found = false;
                    for (Service service : selectedServices) {
                        if (service.getId().equals(a.getServiceID())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        remove.add(a);
                    }
                }
            }

            for (Service tesItem : selectedServices) {
                // The query counts all actions for the service, planned ones included, so a
                // service that already has any action is not added twice.
                if (mVisit.getActions().where().equalTo("ServiceID", tesItem.getId()).count() == 0) {
                    //No action of that type exists, add it.
                    actions.add(new Action(tesItem));
                }
            }

            mDataManager.removeActionsFromVisit(mVisit, remove);
            mDataManager.saveVisit(mVisit, actions);

            mNavigator.goBack();
        }
    }

    @Override
    public void init(String visitId) {
        List<String> exclude = new LinkedList<>();

        mVisit = mDataManager.getVisit(visitId);

        // Get all plan actions to exclude
        for (Action a : mVisit.getActions()) {
            if (a.isPlanned()) {
                exclude.add(a.getServiceID());
            }
        }

        Person p;
        // A non-grouped visit uses its first person, so its person list must not be empty.
        if (mVisit.isGroupedVisit()) {
            p = null;
        } else {
            p = mVisit.getPersons().get(0);
        }

        showActions(p, exclude, mVisit.getActions());
    }

    private void showActions(Person p, List<String> exclude, List<Action> preSelected) {
        List<ServiceList> services = mServiceInteractor.getServices(p, exclude);

        // An empty result never reaches the view's showActions, which reads the first group.
        if (services.size() == 0)
            mView.showNoServicesAvailable();
        else {
            mView.showActions(services, preSelected);
        }
    }

    @Override
    public void takeView(ServiceListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * Both lifecycle hooks do nothing in this presenter.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
