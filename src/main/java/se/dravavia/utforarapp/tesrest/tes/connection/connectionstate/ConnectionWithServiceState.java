/*
 * Holds the TesService a state was built with, next to the configuration and reachability kept by
 * ConnectionState. It exposes the service through HasService, so callers can send requests from
 * any state that has one.
 */
package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

/**
 * Base of the states that hold a {@link TesService} for their server.
 */
public abstract class ConnectionWithServiceState extends ConnectionState implements HasService {
    private final TesService mTesService;

    protected ConnectionWithServiceState(ConnectionConfiguration configuration,
                                         Connection.ConnectionToRemoteState connectionToRemoteState,
                                         TesService tesService) {
        super(configuration, connectionToRemoteState);
        mTesService = tesService;
    }

    @Override
    public TesService getTesService() {
        return mTesService;
    }
}
