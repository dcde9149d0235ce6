/*
 * Holds the login data of a session on the device's default network, together with the service
 * built for it. The handler creates it when the transport is DEFAULT and a token is present. At
 * logout the handler turns it into a logged-out state that keeps the same reachability.
 */
package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;

/**
 * Logged in, on whatever network the device uses (transport DEFAULT).
 */
public class LoggedInConnectionState extends ConnectionWithServiceState implements LoggedIn {
    /**
     * Non-null in every instance the handler builds, because a null token there selects a
     * logged-out state instead.
     */
    private final String mToken;
    private final String mPersonnelId;
    private final boolean mDm80Only;
    private final String mDm80Uuid;

    public LoggedInConnectionState(ConnectionConfiguration configuration,
                                   Connection.ConnectionToRemoteState connectionToRemoteState,
                                   TesService tesService, String token, String personnelId,
                                   boolean dm80Only, String dm80Uuid) {
        super(configuration, connectionToRemoteState, tesService);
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
     * Replaces the base class answer, which is always false, with the flag received at login.
     */
    @Override
    public boolean isDm80Only() {
        return mDm80Only;
    }
}
