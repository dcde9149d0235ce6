package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

/**
 * A connection whose service could not be built. It keeps what is needed to build it again on
 * the next network event: the configuration and the login, if any (a null token means logged out).
 */
public class DeadConnectionState extends ConnectionState {
    final String mToken;
    final String mPersonnelId;
    final boolean mDm80Only;
    final String mDm80Uuid;

    DeadConnectionState(ConnectionConfiguration configuration, String token, String personnelId,
                        boolean dm80Only, String dm80Uuid) {
        super(configuration, Connection.ConnectionToRemoteState.UNCONNECTED);
        mToken = token;
        mPersonnelId = personnelId;
        mDm80Only = dm80Only;
        mDm80Uuid = dm80Uuid;
    }
}
