/*
 * Starts assistance. The object set here becomes the inherited mRequest, which is passed with the
 * token and the department guid to TesService.startAssistance.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Starts an assistance (LSS) shift. Only the request body is sent, as when it ends.
 */
public class StartAssistanceAction extends PersistableAction<ResponseBody, StartAssistanceSentData> {
    /**
     * Setting it again replaces the earlier request. The object is kept by reference, so later
     * edits by the caller are sent.
     */
    public void setStartAssistancSentData(StartAssistanceSentData startAssistanceSentData) {
        mRequest = startAssistanceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.startAssistance(token, getDepartmentGuid(), mRequest);
    }
}
