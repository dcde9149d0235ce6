/*
 * Keeps a session's login data while no network of the configured transport is available, and
 * holds no service. The handler builds it only for a non-DEFAULT transport with no socket factory
 * and a token present. When a network arrives, these fields are copied into the
 * logged-in-with-transport state.
 */
package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;

/**
 * Logged in, waiting for a network of the configured transport. No requests can be sent, and
 * logout must wait for the network.
 */
public class LoggedInWaitingForTransportConnectionState extends ConnectionState implements LoggedIn {
    /**
     * Kept so the same session resumes when the network returns, with no new login.
     */
    private final String mToken;
    private final String mPersonnelId;
    private final boolean mDm80Only;
    private final String mDm80Uuid;

    public LoggedInWaitingForTransportConnectionState(ConnectionConfiguration configuration,
                                                      Connection.ConnectionToRemoteState connectionToRemoteState,
                                                      String token, String personnelId,
                                                      boolean dm80Only, String dm80Uuid) {
        super(configuration, connectionToRemoteState);
        mToken = token;
        mPersonnelId = personnelId;
        mDm80Only = dm80Only;
        mDm80Uuid = dm80Uuid;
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
     * The handler passes this flag on when the network arrives, so the next service is built
     * DM80-only if the login said so.
     */
    @Override
    public boolean isDm80Only() {
        return mDm80Only;
    }
}
