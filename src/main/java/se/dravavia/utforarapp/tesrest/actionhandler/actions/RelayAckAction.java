/*
 * Acknowledges a relay. setSentData builds a new RelayAckSentData from a relay id and time, and
 * createObservable sends its relayId and time fields to TesService.relayAck.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.Date;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.relay.RelayAckSentData;
import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * Acknowledges that a relay was read, with the time it was read.
 */
public class RelayAckAction extends PersistableAction<ResponseBody, RelayAckSentData> {
    /**
     * Builds a fresh request object on each call, so the caller's Date is the only thing shared.
     */
    public void setSentData(long relayId, Date ackTime) {
        mRequest = new RelayAckSentData(relayId, ackTime);
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // Only the two fields go to the service; the request object itself is not passed.
        return tesService.relayAck(token, getDepartmentGuid(), mRequest.relayId, mRequest.time);
    }
}
