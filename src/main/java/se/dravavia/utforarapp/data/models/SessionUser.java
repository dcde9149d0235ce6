/*
 * Realm record of one user keyed by realmName, holding an identifier, a personnel id, an
 * alarm-mute flag and two lists of StoredFeature, one for enabled and one for disabled features.
 * The add and remove methods for both lists go through shared helpers that find an entry by its
 * Dm80Feature. Adding a feature already present does nothing, and removing one that is absent does
 * nothing. The lists are edited in place, so on a managed object these calls must run inside a
 * Realm write transaction.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user known on this device, kept in the app realm. The key names the user's session realm.
 */
public class SessionUser extends RealmObject {

    @PrimaryKey
    private String realmName;
    private String identifier;
    private String personnelId;
    private boolean alarmVolumeMuted;
    private RealmList<StoredFeature> enabledFeatures;
    private RealmList<StoredFeature> disabledFeatures;

    public SessionUser() {
    }

    public String getRealmName() {
        return realmName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public boolean isAlarmVolumeMuted() {
        return alarmVolumeMuted;
    }

    public void setAlarmVolumeMuted(boolean alarmVolumeMuted) {
        this.alarmVolumeMuted = alarmVolumeMuted;
    }

    public RealmList<StoredFeature> getEnabledFeatures() {
        return enabledFeatures;
    }

    public RealmList<StoredFeature> getDisabledFeatures() {
        return disabledFeatures;
    }

    public void addEnabledFeature(StoredFeature feature) {
        addFeature(enabledFeatures, feature);
    }

    public void removeEnabledFeature(StoredFeature feature) {
        removeFeature(enabledFeatures, feature);
    }

    public void addDisabledFeature(StoredFeature feature) {
        addFeature(disabledFeatures, feature);
    }

    public void removeDisabledFeature(StoredFeature feature) {
        removeFeature(disabledFeatures, feature);
    }

    /**
     * Features are compared by name, so a new unmanaged StoredFeature matches a stored one.
     */
    private static int indexOf(RealmList<StoredFeature> features, StoredFeature feature) {
        // Linear scan; an entry whose stored name is not a Dm80Feature constant makes
        // getStoredFeature throw IllegalArgumentException from valueOf, and so does the
        // argument's.
        for (int i = 0; i < features.size(); i++) {
            if (features.get(i).getStoredFeature().equals(feature.getStoredFeature()))
                return i;
        }
        return -1;
    }

    private static void addFeature(RealmList<StoredFeature> features, StoredFeature feature) {
        // Keeps at most one entry per feature within a list, but the enabled and disabled lists
        // are checked separately, so a feature can sit in both unless the caller removes it from
        // the other.
        if (indexOf(features, feature) < 0)
            features.add(feature);
    }

    private static void removeFeature(RealmList<StoredFeature> features, StoredFeature feature) {
        // Removes only the first match, which is the only one when every entry came in through
        // addFeature.
        int index = indexOf(features, feature);
        if (index >= 0)
            features.remove(index);
    }
}
