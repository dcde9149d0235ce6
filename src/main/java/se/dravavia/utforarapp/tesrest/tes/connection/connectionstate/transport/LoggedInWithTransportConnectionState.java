/*
 * Logged-in state for a non-DEFAULT transport once a network of that kind is available; the
 * service sends through the network-bound socket factory. When the network is lost, the handler
 * keeps the login, drops the factory and returns to a waiting state. At logout it passes the same
 * factory on, so the logged-out state stays on that network.
 */
package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;

/**
 * Logged in, with a network of the configured transport. The socket factory is kept for the
 * service built at logout.
 */
public class LoggedInWithTransportConnectionState extends ConnectionWithServiceState implements LoggedIn {
    /**
     * Non-null in every instance the handler builds, because a null factory for a non-DEFAULT
     * transport selects a waiting state instead.
     */
    private final SSLSocketFactory mSocketFactory;
    private final String mToken;
    private final String mPersonnelId;
    private final boolean mDm80Only;
    private final String mDm80Uuid;

    public LoggedInWithTransportConnectionState(ConnectionConfiguration configuration,
                                                Connection.ConnectionToRemoteState connectionToRemoteState,
                                                TesService tesService, SSLSocketFactory socketFactory,
                                                String token, String personnelId, boolean dm80Only,
                                                String dm80Uuid) {
        super(configuration, connectionToRemoteState, tesService);
        mSocketFactory = socketFactory;
        mToken = token;
        mPersonnelId = personnelId;
        mDm80Only = dm80Only;
        mDm80Uuid = dm80Uuid;
    }

    /**
     * Read by the handler at logout, so the logged-out service is built on the same network.
     */
    public SSLSocketFactory getSocketFactory() {
        return mSocketFactory;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public String getPersonnelId() {
        return mPersonnelId;
    }

    @Override
    public String getDM80Uuid() {
        return mDm80Uuid;
    }

    /**
     * The same flag also decided, when the state was built, whether its service was created
     * DM80-only.
     */
    @Override
    public boolean isDm80Only() {
        return mDm80Only;
    }
}
