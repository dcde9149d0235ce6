/*
 * Keeps the in-memory sets of enabled Dm80 and Tes features that other code queries through
 * hasFeature. updateFeatures rebuilds both sets from the session's feature-name strings, skipping
 * and logging names that match no enum constant. It then hands a task to the data manager's thread
 * runner that applies the session user's stored overrides to the Dm80 set only. Tes features come
 * solely from the session.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Observable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.data.models.StoredFeature;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.login.Session;

import timber.log.Timber;

/**
 * Interactor for checking enabled features
 */

@ApplicationScope
public class CheckFeature {

    private static String TES_410 = "4.1.0";

    @Inject
    DataManager mDataManager;

    /**
     * Sorted concurrent sets keep enum values in declaration order and can be read while the
     * data thread applies stored overrides.
     */
    private Set<Dm80Feature> mEnabledDm80Features = new ConcurrentSkipListSet<>();
    private Set<TesFeature> mEnabledTesFeatures = new ConcurrentSkipListSet<>();

    @Inject
    public CheckFeature() {

    }

    /**
     * True only if the feature was parsed from the session or later added by a stored override or
     * a direct addFeature call.
     */
    public boolean hasFeature(Dm80Feature feature) {
        return mEnabledDm80Features.contains(feature);
    }

    public boolean hasFeature(TesFeature feature) {
        return mEnabledTesFeatures.contains(feature);
    }

    /**
     * Called by the stored-override task as well as from outside; adding a present feature leaves
     * the set unchanged.
     */
    public void addFeature(Dm80Feature feature){
        mEnabledDm80Features.add(feature);
    }

    public void removeFeature(Dm80Feature feature){
        mEnabledDm80Features.remove(feature);
    }

    /**
     * Dm80 is handled first because its handler also schedules the stored-override step for the
     * session's personnel id.
     */
    public void updateFeatures(final Session session) {
        Set<String> dm80Features = session.getEnabledDm80Features();

        final Set<String> tesFeatures = session.getEnabledTesFeatures();
        handleDm80Features(dm80Features, session);
        handleTesFeatures(tesFeatures);
    }

    private void handleDm80Features(Set<String> dm80Features, Session session) {
        // Clearing first drops any feature absent from the new session, including earlier
        // overrides, which are reapplied afterwards from storage.
        mEnabledDm80Features.clear();
        for (String stringFeature : dm80Features) {
            try {
                // valueOf needs an exact, case-sensitive constant name: "Chatting" maps to
                // Dm80Feature.Chatting, while "chatting" throws IllegalArgumentException and is
                // only logged.
                Dm80Feature feat = Dm80Feature.valueOf(stringFeature);
                mEnabledDm80Features.add(feat);
            } catch (IllegalArgumentException e) {
                Timber.w("Unknown feature %s ", stringFeature);
            }
        }
        handledStoredFeatures(session.getPersonnelId());
    }

    private void handleTesFeatures(Set<String> tesFeatures) {
        // No stored-override step follows for Tes features, so this set always mirrors the
        // session.
        mEnabledTesFeatures.clear();
        for (String stringFeature : tesFeatures) {
            try {
                TesFeature feat = TesFeature.valueOf(stringFeature);
                mEnabledTesFeatures.add(feat);
            } catch (IllegalArgumentException e) {
                Timber.w("Unknown feature %s ", stringFeature);
            }
        }
    }

    /**
     * Without a scheduler, each Observable forEach runs synchronously, so the list is full before
     * it is returned. Dm80 names come first, then Tes names, each in enum declaration order
     * because the sorted sets order enums by ordinal.
     */
    public ArrayList<String> getEnabledFeatures(){
        ArrayList<String> allFeatures = new ArrayList<>();
        Observable.fromIterable(mEnabledDm80Features).forEach( f -> allFeatures.add(f.toString()));
        Observable.fromIterable(mEnabledTesFeatures).forEach( f -> allFeatures.add(f.toString()));
        return allFeatures;
    }

    private void handledStoredFeatures(String personnelId){
        // Removals are applied before additions, so a feature listed as both disabled and enabled
        // ends up enabled.
        mDataManager.runOnDataManagerThread(() -> {
            SessionUser sessionUser = mDataManager.getSessionUser(personnelId);
            // With no stored user for this personnel id, the set parsed from the session stands
            // unchanged.
            if (sessionUser != null) {
                RealmList<StoredFeature> disabledFeatures = sessionUser.getDisabledFeatures();
                for (StoredFeature storedFeature: disabledFeatures) {
                    removeFeature(storedFeature.getStoredFeature());
                }

                RealmList<StoredFeature> enabledFeatures = sessionUser.getEnabledFeatures();
                for (StoredFeature storedFeature: enabledFeatures){
                    addFeature(storedFeature.getStoredFeature());
                }
            }
        });
    }


}
