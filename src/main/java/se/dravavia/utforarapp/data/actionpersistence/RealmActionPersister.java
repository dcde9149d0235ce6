package se.dravavia.utforarapp.data.actionpersistence;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.persistence.ActionPersister;

import timber.log.Timber;

/**
 * Keeps one user's persistable actions in actiondata.realm, so actions not yet accepted by the
 * server survive a restart and are sent again. Every call opens its own Realm instance, so it may
 * run on any thread.
 */
public class RealmActionPersister implements ActionPersister {

    private final RealmFactory mRealmFactory;
    private final String mPersonnelId;

    public RealmActionPersister(RealmFactory realmFactory, String personnelId) {
        mRealmFactory = realmFactory;
        mPersonnelId = personnelId;
    }

    /**
     * All stored actions of the given user.
     */
    public static RealmQuery<ActionDataImpl> getActionDataQuery(Realm realm, String personnelId) {
        return realm.where(ActionDataImpl.class).equalTo("mPersonnelId", personnelId);
    }

    @Override
    public void addAction(PersistableAction action) {
        final ActionDataImpl actionData = new ActionDataImpl(action.getId(), mPersonnelId);
        action.writeToData(actionData);
        actionData.setTimeStamp(System.currentTimeMillis());
        mRealmFactory.actionDataTransaction(realm -> realm.copyToRealmOrUpdate(actionData));
    }

    @Override
    public void removeAction(String idToRemove) {
        mRealmFactory.actionDataTransaction(realm -> {
            ActionDataImpl actionData = findAction(realm, idToRemove);
            if (actionData != null)
                actionData.deleteFromRealm();
        });
    }

    @Override
    public void failedAction(String actionGuid) {
        mRealmFactory.actionDataTransaction(realm -> {
            ActionDataImpl actionData = findAction(realm, actionGuid);
            if (actionData != null)
                actionData.setFailed(true);
        });
    }

    /**
     * The failed actions, oldest first. They are no longer marked failed, since they are sent
     * again.
     */
    @Override
    public Iterable<PersistableAction> restoreFailedActions() {
        return restore(true);
    }

    /**
     * Every stored action, oldest first, as when the queue starts.
     */
    @Override
    public List<PersistableAction> getPersistedActions() {
        return restore(false);
    }

    private static ActionDataImpl findAction(Realm realm, String id) {
        return realm.where(ActionDataImpl.class).equalTo("mId", id).findFirst();
    }

    private List<PersistableAction> restore(boolean onlyFailed) {
        final List<PersistableAction> actions = new ArrayList<>();
        mRealmFactory.actionDataTransaction(realm -> {
            RealmQuery<ActionDataImpl> query = getActionDataQuery(realm, mPersonnelId);
            if (onlyFailed)
                query.equalTo("mFailed", true);

            for (ActionDataImpl actionData : query.findAllSorted("mTimeStamp", Sort.ASCENDING)) {
                actionData.setFailed(false);
                PersistableAction action = toAction(actionData);
                if (action != null)
                    actions.add(action);
            }
        });
        return actions;
    }

    /**
     * Rebuilds the action from its class name and stored request. Null if the class cannot be
     * created; the data is then kept.
     */
    private static PersistableAction toAction(ActionDataImpl actionData) {
        try {
            PersistableAction action = (PersistableAction) Class.forName(actionData.getClassName())
                    .getDeclaredConstructor().newInstance();
            action.setId(actionData.getId());
            action.readFromData(actionData);
            return action;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Timber.e(e, "Could not restore action %s", actionData.getClassName());
            return null;
        }
    }
}
