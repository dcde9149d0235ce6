/*
 * Sends a presence pause request. The PausePresenceSentData set here becomes the inherited
 * mRequest, which createObservable passes with the token and the department guid to
 * TesService.pausePresence.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Pauses or resumes a presence, as its pause flag says.
 */
public class PausePresenceAction extends PersistableAction<ResponseBody, PausePresenceSentData> {
    /**
     * Replaces any earlier request. Only the last object set is sent, and it is kept by reference.
     */
    public void setPausePresenceSentData(PausePresenceSentData pausePresenceSentData) {
        mRequest = pausePresenceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.pausePresence(token, getDepartmentGuid(), mRequest);
    }
}
