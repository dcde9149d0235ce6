package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

/**
 * A role the user holds in a department, stored by its RoleType name.
 */
public class RealmRole extends RealmObject {

    private String Role;

    public RealmRole() {
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }
}
