/*
 * Tests RealmActionPersister across a simulated restart. Actions are added to an ActionQueue
 * backed by a persister for p-anna. A second RealmFactory, persister and queue then stand in for
 * the next start of the app, and the test checks which actions come back, in what order and with
 * what stored data. It then checks that another user sees none of them, that a failed action can
 * be restored exactly once, and that finishing the remaining actions leaves p-anna with nothing
 * stored.
 */
package se.dravavia.utforarapp.data.actionpersistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.tesrest.actionhandler.ActionQueue;
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetScheduleAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.MessageReadAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PostNoteAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.note.PostNoteSentData;

@RunWith(RobolectricTestRunner.class)
public class RealmActionPersisterTest {

    @Test
    public void queuedActionsOutliveTheAppForTheirUserUntilFinished() {
        RealmFactory factory = TESApp.staticComponent().realmFactory();
        // Stored action data from earlier runs is deleted first, so only this test's actions can
        // be restored.
        factory.actionDataTransaction(realm -> realm.delete(ActionDataImpl.class));
        ActionQueue queue = new ActionQueue(new RealmActionPersister(factory, "p-anna"));
        queue.asFlowable().subscribe();
        PostNoteAction note = new PostNoteAction();
        note.setPostNoteData("c-1", new PostNoteSentData("Ring dottern", new Date(1_700_000_000_000L)));
        note.setDepartmentGuid("d-north");
        MessageReadAction read = new MessageReadAction();
        read.setMessageId("m-1");
        queue.add(note);
        queue.add(read);
        // Three actions are added, but only the note and the read mark come back below; the
        // schedule request is not among the restored ones.
        queue.add(new GetScheduleAction());

        // The next start of the app: a new factory, persister and queue on actiondata.realm.
        RealmFactory restartedFactory = new RealmFactory(RuntimeEnvironment.getApplication());
        ActionQueue restarted = new ActionQueue(new RealmActionPersister(restartedFactory, "p-anna"));
        List<BaseAction> restored = new ArrayList<>();
        // The restored actions arrive during subscribe, so the list is already filled when the
        // next line checks it.
        restarted.asFlowable().subscribe(restored::add);
        assertEquals(2, restored.size());
        // Actions come back in the order they were added, so the note is first.
        PostNoteAction restoredNote = (PostNoteAction) restored.get(0);
        assertEquals(note.getId(), restoredNote.getId());
        assertEquals("d-north", restoredNote.getDepartmentGuid());
        // The restored note is checked by its stored form, not only by its id.
        assertEquals(stored(note), stored(restoredNote));
        assertEquals(read.getId(), restored.get(1).getId());
        // Stored actions are kept per personnel id, so a persister for p-bo finds none.
        assertTrue(new RealmActionPersister(restartedFactory, "p-bo").getPersistedActions().isEmpty());

        restarted.failed(restoredNote);
        RealmActionPersister persister = new RealmActionPersister(restartedFactory, "p-anna");
        List<String> failed = new ArrayList<>();
        for (PersistableAction action : persister.restoreFailedActions()) failed.add(action.getId());
        // Marking the note as failed makes the next restoreFailedActions return it, and only it.
        assertEquals(List.of(note.getId()), failed);
        // A second call returns nothing: failed actions are handed back once.
        assertFalse(persister.restoreFailedActions().iterator().hasNext());

        restarted.finished(restoredNote);
        restarted.finished(restored.get(1));
        // After both restored actions finish, DataManager reports nothing stored for p-anna.
        assertFalse(TESApp.staticComponent().dataManager().hasStoredMessages("p-anna"));
    }

    /**
     * Writes the action into a fresh ActionDataImpl and joins the class name with the data, giving
     * one string to compare.
     */
    private static String stored(PersistableAction<?, ?> action) {
        ActionDataImpl data = new ActionDataImpl();
        action.writeToData(data);
        return data.getClassName() + data.getData();
    }
}
