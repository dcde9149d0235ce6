/*
 * Posts a relay. The caller's RelaySentData is kept as the inherited mRequest and later handed to
 * TesService.postRelay with the token and the department guid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.relay.RelaySentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Leaves a relay for the next performers of a person.
 */
public class PostRelayAction extends PersistableAction<ResponseBody, RelaySentData> {
    /**
     * Stored by reference, so edits the caller makes before the call runs are included.
     */
    public void setRelaySentData(RelaySentData relaySentData) {
        mRequest = relaySentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.postRelay(token, getDepartmentGuid(), mRequest);
    }
}
