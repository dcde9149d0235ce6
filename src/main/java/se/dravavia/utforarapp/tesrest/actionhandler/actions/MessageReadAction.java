package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Marks a message as read. The stored request is the message id itself.
 */
public class MessageReadAction extends PersistableAction<ResponseBody, String> {
    public void setMessageId(String messageId) {
        mRequest = messageId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.messageRead(token, getDepartmentGuid(), mRequest);
    }
}
