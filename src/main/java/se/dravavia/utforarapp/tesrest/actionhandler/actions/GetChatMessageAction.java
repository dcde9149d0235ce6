/*
 * Fetches chat messages between a user and a colleague for the current department, using the
 * Dm80Action timeout. The four setters fill independent query fields. Any field left unset goes
 * out as null, 0 or false when createObservable builds the request.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

public class GetChatMessageAction extends Dm80Action<List<ChatMessageDto>> {

    private String mUserId;
    private String mColleagueId;
    /**
     * Defaults to 0 if setSeq is never called.
     */
    private int mSeq;
    private boolean mOnlyUnseen;


    @Override
    public Observable<List<ChatMessageDto>> createObservable(String token, TesService tesService) {
        return tesService.getChatMessages(token, getDepartmentGuid(), mUserId, mColleagueId, mSeq, mOnlyUnseen);
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setColleagueId(String mColleagueId) {
        this.mColleagueId = mColleagueId;
    }

    public void setSeq(int mSeq) {
        this.mSeq = mSeq;
    }

    public void setOnlyUnseen(boolean mOnlyUnseen) {
        this.mOnlyUnseen = mOnlyUnseen;
    }
}
