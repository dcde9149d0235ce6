/*
 * Realm record of one named keyword value with a keyword id and an integer position; it declares
 * no primary key, so rows with the same id can coexist.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

public class HealthInformationKeyWord extends RealmObject {

    private String KeywordId;
    private String Name;
    private String Value;
    /**
     * Position is stored as given; no ordering or range is enforced here.
     */
    private int Position;

    public HealthInformationKeyWord() {
    }

    public void setKeywordId(String keywordId) {
        KeywordId = keywordId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
