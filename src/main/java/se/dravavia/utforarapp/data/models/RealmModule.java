package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

/**
 * A module enabled in a department, stored by its ModuleType name.
 */
public class RealmModule extends RealmObject {

    private String Module;

    public RealmModule() {
    }

    public String getModule() {
        return Module;
    }

    public void setModule(String module) {
        Module = module;
    }
}
