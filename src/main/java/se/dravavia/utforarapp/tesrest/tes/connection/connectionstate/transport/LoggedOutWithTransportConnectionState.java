package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;

/**
 * Logged out, with a network of the configured transport. Its service sends over that network
 * through the socket factory, which is kept for the service built at login.
 */
public class LoggedOutWithTransportConnectionState extends ConnectionWithServiceState {
    private final SSLSocketFactory mSocketFactory;

    public LoggedOutWithTransportConnectionState(ConnectionConfiguration configuration,
                                                 Connection.ConnectionToRemoteState connectionToRemoteState,
                                                 TesService tesService, SSLSocketFactory socketFactory) {
        super(configuration, connectionToRemoteState, tesService);
        mSocketFactory = socketFactory;
    }

    public SSLSocketFactory getSocketFactory() {
        return mSocketFactory;
    }
}
