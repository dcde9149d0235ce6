/*
 * Contract for storing persistable actions, removing them by id, marking one failed by guid, and
 * reading back stored or failed actions.
 */
package se.dravavia.utforarapp.tesrest.persistence;

import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;

public interface ActionPersister {
    void addAction(PersistableAction action);

    void removeAction(String idToRemove);

    Iterable<PersistableAction> restoreFailedActions();

    void failedAction(String actionGuid);

    List<PersistableAction> getPersistedActions();
}
