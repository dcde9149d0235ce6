/*
 * Logged-out state for transport DEFAULT, carrying only the configuration, reachability and
 * service held by its base class. The handler builds it when there is no token, and on login
 * reuses its configuration and reachability for the logged-in state.
 */
package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;

/**
 * Logged out, on whatever network the device uses (transport DEFAULT). Ready for login.
 */
public class LoggedOutConnectionState extends ConnectionWithServiceState {
    public LoggedOutConnectionState(ConnectionConfiguration configuration,
                                    Connection.ConnectionToRemoteState connectionToRemoteState,
                                    TesService tesService) {
        super(configuration, connectionToRemoteState, tesService);
    }
}
