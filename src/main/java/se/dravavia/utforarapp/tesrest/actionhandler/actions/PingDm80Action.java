package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;
import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

/**
 * The first version of the DM80 ping, for servers without the newer ones.
 */
public class PingDm80Action extends BaseAction<ResponseBody> {
    private final String mDm80Uuid;

    public PingDm80Action(String dm80Uuid) {
        mDm80Uuid = dm80Uuid;
    }

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.pingDm80(token);
    }

    /**
     * Sends the ping only to connections with this uuid.
     */
    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(mDm80Uuid);
    }
}
