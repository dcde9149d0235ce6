/*
 * Starts an activity. The StartActivitySentData stored in the inherited mRequest supplies the
 * instanceId argument and is also passed whole to TesService.startActivity.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Starts an activity. The id used in the call is the request's instanceId.
 */
public class StartActivityAction extends PersistableAction<ResponseBody, StartActivitySentData> {
    /**
     * Must be non-null before createObservable, which reads mRequest.instanceId. Setting again
     * replaces the earlier request.
     */
    public void setStartActivitySentData(StartActivitySentData startActivitySentData) {
        mRequest = startActivitySentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.startActivity(token, getDepartmentGuid(), mRequest.instanceId, mRequest);
    }
}
