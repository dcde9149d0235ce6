package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Posts a note about a person. The person id travels inside the request object.
 */
public class PostNoteAction extends PersistableAction<ResponseBody, PostNoteSentData> {
    /**
     * This writes personId into the caller's object, which must not be null.
     */
    public void setPostNoteData(String personId, PostNoteSentData postNoteSentData) {
        mRequest = postNoteSentData;
        mRequest.personId = personId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.postNote(token, getDepartmentGuid(), mRequest.personId, mRequest);
    }
}
