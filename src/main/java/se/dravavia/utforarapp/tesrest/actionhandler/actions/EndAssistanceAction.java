/*
 * Ends an assistance session by sending EndAssistanceSentData for the current department. Unlike
 * the visit and activity actions, no id is pulled out of the request for the path; the whole
 * request goes as the body.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class EndAssistanceAction extends PersistableAction<ResponseBody, EndAssistanceSentData> {

    public void setEndAssistanceSentData(EndAssistanceSentData endAssistanceSentData) {
        mRequest = endAssistanceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.endAssistance(token, getDepartmentGuid(), mRequest);
    }
}
