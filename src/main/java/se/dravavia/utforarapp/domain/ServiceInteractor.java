/*
 * Builds the grouped service lists shown to a user. The first group holds the services granted to
 * the person, titled with the injected GrantedServices string. It is followed by the other
 * services, grouped by type and sorted by group name. The public overloads default the person and
 * the exclusion list to null and fetch the granted services; the private pair does the grouping.
 */
package se.dravavia.utforarapp.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.views.models.ServiceList;

public class ServiceInteractor {
    private DataManager mDataManager;
    private ApplicationSettings mApplicationSettings;
    private String mGrantedServicesTitle;

    @Inject
    public ServiceInteractor(DataManager dataManager, ApplicationSettings applicationSettings, @Named(value = "GrantedServices") String grantedServicesTitle) {
        mDataManager = dataManager;
        mApplicationSettings = applicationSettings;
        mGrantedServicesTitle = grantedServicesTitle;
    }

    public List<ServiceList> getServices() {
        return getServices(null);
    }
    public List<ServiceList> getServices(Person p) {
        return getServices(p, null);
    }
    public List<ServiceList> getServices(Person person, List<String> excludeThese) {
        List<Service> grantedServices = mDataManager.getGrantedServices(person, excludeThese);
        return getServices(person, grantedServices, excludeThese);
    }

    /**
     * Each granted id is added to the exclusion list so that service does not also appear in a
     * type group. When excludeThese is given, that same list is the one that grows, so the
     * caller's list ends up holding the granted ids too.
     */
    private List<ServiceList> getServices(Person person, List<Service> grantedServices, List<String> excludeThese) {
        List<ServiceList> serviceLists = new ArrayList<>();
        List<String> filteredIds;

        if(excludeThese == null) {
            filteredIds = new ArrayList<>();
        }
        else {
            filteredIds = excludeThese;
        }

        // Add granted services at the top of the list
        if(grantedServices != null && grantedServices.size() > 0) {
            ServiceList serviceList = new ServiceList(mGrantedServicesTitle);
            for(Service item : grantedServices) {
                serviceList.add(item);
                filteredIds.add(item.getId());
            }

            serviceLists.add(0, serviceList);
        }

        // Type groups are added unless the person exists and is set to see only granted services;
        // a null person always gets them.
        if (!(person != null && person.isShowOnlyGrantedServices())) {
            List<ServiceList> remainingLists = getServiceLists(filteredIds);
            serviceLists.addAll(remainingLists);
        }

        return serviceLists;

    }

    /**
     * Groups the services not in filter by their type, or by type and subtype joined with " / "
     * when the sub-category setting is on. For example, type Care with subtype Meals goes into
     * group "Care / Meals". Services with no type are left out. Each service finds its group by a
     * linear scan of the groups built so far.
     */
    private List<ServiceList> getServiceLists(List<String> filter) {
        List<Service> tesItems = mDataManager.getServices(filter);

        List<ServiceList> serviceLists = new ArrayList<>();
        for (Service item : tesItems) {
            ServiceList list = null;
            String listName = item.getType();
            if(listName == null) {
                continue;
            }
            if(mApplicationSettings.getSortBySubCategory()) {
                listName = listName + " / " + item.getSubType();
            }

            for (ServiceList l : serviceLists) {
                if (l.Type.equals(listName)) {
                    list = l;
                }
            }

            if (list == null) {
                list = new ServiceList(listName);
                serviceLists.add(list);
            }

            list.add(item);
        }

        // Sort list
        Collections.sort(serviceLists, (first, second) -> first.Type.compareTo(second.Type));

        return serviceLists;
    }
}
