package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;

/**
 * Logged out, waiting for a network of the configured transport. No requests can be sent.
 */
public class LoggedOutWaitingForTransportConnectionState extends ConnectionState {
    public LoggedOutWaitingForTransportConnectionState(ConnectionConfiguration configuration,
                                                       Connection.ConnectionToRemoteState connectionToRemoteState) {
        super(configuration, connectionToRemoteState);
    }
}
