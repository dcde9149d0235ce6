package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.model.generaldata.SeenDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Marks the chat from a colleague to the user as seen. It uses the Dm80Action timeouts, like
 * fetching the chat.
 */
public class SendSeenChatMessageAction extends Dm80Action<ResponseBody> {
    private String mUserId;
    private String mColleagueId;

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setColleague(String colleagueId) {
        mColleagueId = colleagueId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.sendSeenChatMessage(token, getDepartmentGuid(), new SeenDto(mUserId, mColleagueId));
    }
}
