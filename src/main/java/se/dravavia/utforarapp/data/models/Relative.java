/*
 * A Realm record of one relative's name, description and phone and mobile numbers, reached from
 * each Person whose Relatives list holds it.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

public class Relative extends RealmObject {

    private String Name;
    private String Desc;
    private String Phone;
    private String Mobile;

    /**
     * Realm fills this from those persons' Relatives lists; it is not stored, and the field stays
     * final.
     */
    @LinkingObjects("Relatives") //Back link to person.
    private final RealmResults<Person> persons = null;

    /**
     * Realm needs a no-argument constructor.
     */
    public Relative() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
