/*
 * Gives access to performer relays for a person. It reads them from the local DataManager store,
 * fetches a missing one from the server through ServerHandler and caches it, and acknowledges them
 * to the server. It also exposes live Realm queries as RxJava streams. The Session supplies the
 * department guid sent with the server request.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmResults;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.PerformerRelay;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.Preconditions;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetRelayAction;

public class RelayInteractor {
    private DataManager mDataManager;
    private RestDataPoster mRestDataPoster;
    private ServerHandler mServerHandler;
    private final Session mSession;

    @Inject
    public RelayInteractor(DataManager dataManager, RestDataPoster dataPoster, ServerHandler serverHandler, Session session) {
        mDataManager = dataManager;
        mRestDataPoster = dataPoster;
        mServerHandler = serverHandler;
        mSession = session;
    }

    /**
     * Returns a locally stored relay at once if there is one. Otherwise it sends a GetRelayAction
     * for the person in the session's department, converts the reply with RestMapper, stores it
     * with copyToRealmOrUpdate and emits the stored copy. The switch to the main thread comes
     * before both maps, so the conversion and the Realm write run there.
     */
    public Maybe<PerformerRelay> getPerformerRelay(String personId) {
        PerformerRelay relayInfo = mDataManager.getPerformerRelay(Preconditions.notEmpty(personId, "person id"));
        if (relayInfo != null) {
            return Maybe.just(relayInfo);
        }

        GetRelayAction getRelayAction = new GetRelayAction();
        getRelayAction.setPersonId(personId);
        return mServerHandler.addActionMaybe(getRelayAction, mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .map(dto -> RestMapper.toRealmObject(dto, personId))
                .map(mDataManager::copyToRealmOrUpdate);
    }

    public void ackRelay(String personId) {
        // The relay's id is read before removeRelay runs, because the ack needs it and the local
        // relay is gone afterwards.
        PerformerRelay relay = mDataManager.getPerformerRelay(personId);
        mRestDataPoster.postRelayAck(relay.getId());
        mDataManager.removeRelay(personId);
    }

    /**
     * RealmResults.asFlowable emits on each change of the query. The filter lets through only
     * emissions where the list is empty, so subscribers hear when the last relay is gone.
     */
    public Flowable<RealmResults<PerformerRelay>> waitForZeroRelays(String personId) {
        return mDataManager.getPerformerRelays(personId)
                .asFlowable()
                .filter(r -> r.size() == 0);
    }

    /**
     * Emits true or false again on every change to the person's relays, not only when the answer
     * flips.
     */
    public Flowable<Boolean> hasRelays(String personId) {
        return mDataManager.getPerformerRelays(personId)
                .asFlowable()
                .map(r -> r.size() > 0);
    }
}
