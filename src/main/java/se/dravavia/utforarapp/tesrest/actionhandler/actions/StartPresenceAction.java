/*
 * Starts a presence. The StartPresenceSentData set here is kept in the inherited mRequest and
 * handed, with the token and the department guid, to TesService.startPresence.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Starts a presence at a person.
 */
public class StartPresenceAction extends PersistableAction<ResponseBody, StartPresenceSentData> {
    /**
     * Held by reference. If this is never called, mRequest keeps whatever value the base class
     * gives it.
     */
    public void setStartPresenceSentData(StartPresenceSentData startPresenceSentData) {
        mRequest = startPresenceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.startPresence(token, getDepartmentGuid(), mRequest);
    }
}
