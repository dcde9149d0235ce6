package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

/**
 * The second version of the DM80 ping; its answer can tell which network to use.
 */
public class PingDm80v2Action extends BaseAction<CheckConnectionReceivedData> {
    private final String mDm80Uuid;

    public PingDm80v2Action(String dm80Uuid) {
        mDm80Uuid = dm80Uuid;
    }

    @Override
    public Observable<CheckConnectionReceivedData> createObservable(String token, TesService tesService) {
        return tesService.pingDm80v2(token);
    }

    /**
     * Sends the ping only to connections with this uuid.
     */
    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mDm80Uuid);
    }
}
