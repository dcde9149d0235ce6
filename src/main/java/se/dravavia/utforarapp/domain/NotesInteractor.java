/*
 * Reads, refreshes and adds customer notes for a person. hasNotes observes the locally stored
 * notes. updateNotes fetches the person's notes from the server, maps each one to a Note bound to
 * that person id, and writes the whole batch to Realm in the background. addNote posts a new note
 * straight to the server through RestDataPoster without storing it locally.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetCustomerNotesAction;
import se.dravavia.utforarapp.utils.Precondition;

import timber.log.Timber;

public class NotesInteractor {

    private DataManager mDataManager;
    private RestDataPoster mRestDataPoster;
    private ServerHandler mServerHandler;
    private final Session mSession;

    @Inject
    public NotesInteractor(DataManager dataManager, RestDataPoster restDataPoster,
                           ServerHandler serverHandler, Session session) {
        this.mDataManager = dataManager;
        this.mRestDataPoster = restDataPoster;
        this.mServerHandler = serverHandler;
        this.mSession = session;
    }

    public Flowable<Boolean> hasNotes(String personId) {
        // The Realm results are turned into a Flowable, and each emission maps to whether the
        // person has any notes, so true or false is emitted again as the stored notes change.
        return mDataManager.getNotes(personId).asFlowable()
                .map(r -> r.size() > 0);
    }

    public Completable updateNotes(String personId) {
        GetCustomerNotesAction getCustomerNotes = new GetCustomerNotesAction();
        // An empty or missing person id is rejected before any request is made.
        getCustomerNotes.setPersonId(Precondition.notEmpty(personId, "person id"));

        return mServerHandler.addAction(getCustomerNotes, mSession.getDepartmentGuid())
                .subscribeOn(Schedulers.computation())
                .flatMap(Observable::fromIterable)
                .map(dto -> RestMapper.toRealmObject(dto, personId))
                .collect(() -> new ArrayList<Note>(), (list, note) -> list.add(note))
                .toFlowable()
                .doOnNext(mDataManager::backgroundCopyToRealmOrUpdate)
                .ignoreElements()
                .onErrorComplete(throwable -> {
                    Timber.w(throwable, "Failed updating notes");
                    return true;
                });
    }

    public Observable<ResponseBody> addNote(String personId, String note) {
        return mRestDataPoster.postNote(personId, note);
    }
}
