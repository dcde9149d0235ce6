package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

/**
 * Id of a service granted to a person.
 */
public class ServiceId extends RealmObject {

    private String Id;

    @LinkingObjects("GrantedServices") //Back link to person.
    private final RealmResults<Person> persons = null;

    public ServiceId() {
    }

    public ServiceId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }
}
