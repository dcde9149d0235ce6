package se.dravavia.utforarapp.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;

/**
 * A department the user works in, with its persons and the user's modules and roles there.
 */
public class Department extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private RealmList<Person> persons;
    private RealmList<Person> inactives;
    private RealmList<RealmModule> modules;
    private RealmList<RealmRole> roles;

    @LinkingObjects("department") //Back link to lock info.
    private final RealmResults<LockInfo> locks = null;

    @LinkingObjects("department") //Back link to TBDN.
    private final RealmResults<TBDN> TBDNs = null;

    public Department() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Person> getPersons() {
        return persons;
    }

    public RealmList<Person> getInactives() {
        return inactives;
    }

    public RealmList<RealmModule> getModules() {
        return modules;
    }

    public void setModules(RealmList<RealmModule> modules) {
        this.modules = modules;
    }

    public RealmList<RealmRole> getRoles() {
        return roles;
    }

    public void setRoles(RealmList<RealmRole> roles) {
        this.roles = roles;
    }

    /**
     * Null for an unmanaged Department.
     */
    public RealmResults<LockInfo> getLocks() {
        return locks;
    }

    /**
     * Modules are stored by name, so the names of ModuleType and Module must match.
     */
    public boolean hasModule(Module module) {
        for (RealmModule realmModule : modules) {
            if (module.toString().equals(realmModule.getModule()))
                return true;
        }
        return false;
    }

    public boolean hasRole(Role role) {
        for (RealmRole realmRole : roles) {
            if (role.toString().equals(realmRole.getRole()))
                return true;
        }
        return false;
    }
}
