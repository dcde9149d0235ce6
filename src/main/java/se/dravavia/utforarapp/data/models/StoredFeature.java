package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import se.dravavia.utforarapp.domain.Dm80Feature;

/**
 * A Dm80Feature, by name, kept in a SessionUser's enabled or disabled list.
 */
public class StoredFeature extends RealmObject {

    @PrimaryKey
    private String StoredFeature;

    public StoredFeature() {
    }

    public StoredFeature(String storedFeature) {
        StoredFeature = storedFeature;
    }

    public Dm80Feature getStoredFeature() {
        return Dm80Feature.valueOf(StoredFeature);
    }
}
