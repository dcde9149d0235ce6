/*
 * Sends a chat message. The ChatMessageDto set here becomes the inherited mRequest, which goes
 * with the token and the department guid to TesService.sendChatMessage.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Sends a chat message to a colleague.
 */
public class SendChatMessageAction extends PersistableAction<ResponseBody, ChatMessageDto> {
    /**
     * Replaces any earlier message. The object is kept by reference and sent as it is when the
     * call runs.
     */
    public void setChatMessage(ChatMessageDto chatMessageDto) {
        mRequest = chatMessageDto;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.sendChatMessage(token, getDepartmentGuid(), mRequest);
    }
}
