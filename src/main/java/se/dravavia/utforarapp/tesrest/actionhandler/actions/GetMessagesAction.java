package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Fetches the messages since a date, or all of them when no date is set.
 */
public class GetMessagesAction extends BaseAction<List<MessageDto>> {
    private String mFromDate;

    /**
     * The date is formatted here, the same way as in the other dated requests.
     */
    public void setFromDate(Date fromDate) {
        mFromDate = fromDate != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(fromDate) : null;
    }

    @Override
    public Observable<List<MessageDto>> createObservable(String token, TesService tesService) {
        return tesService.getMessages(token, getDepartmentGuid(), mFromDate);
    }
}
