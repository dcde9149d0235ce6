/*
 * Fetches the alarms for the current department and sends the request only over connections whose
 * uuid matches mDm80Uuid. setDm80Uuid should be called before getConnections runs; otherwise
 * getConnectionsWithUuid receives null.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class GetAlarmsAction extends Dm80Action<List<AlarmDto>> {

    protected String mDm80Uuid;

    @Override
    public Observable<List<AlarmDto>> createObservable(String token, TesService tesService) {
        return tesService.getAlarms(token, getDepartmentGuid());
    }

    public void setDm80Uuid(String mDm80Uuid) {
        this.mDm80Uuid = mDm80Uuid;
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mDm80Uuid);
    }
}
