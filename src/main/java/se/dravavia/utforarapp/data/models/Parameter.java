/*
 * Realm-persisted setting identified by id, holding a label, a type tag and a value, all as
 * Strings; the class does no parsing, so any conversion the type tag calls for happens in the code
 * that reads it.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Parameter extends RealmObject{

    @PrimaryKey
    private String id;
    private String text;
    private String type;
    private String value;

    public Parameter() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
