package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

/**
 * A state of a {@link Connection}. States are made by {@link ConnectionStateHandler}; only the
 * reachability of the remote may change in place.
 */
public abstract class ConnectionState {
    private final ConnectionConfiguration mConfiguration;
    private volatile Connection.ConnectionToRemoteState mConnectionToRemoteState;

    protected ConnectionState(ConnectionConfiguration configuration, Connection.ConnectionToRemoteState connectionToRemoteState) {
        mConfiguration = configuration;
        mConnectionToRemoteState = connectionToRemoteState;
    }

    public ConnectionConfiguration getConfiguration() {
        return mConfiguration;
    }

    public Connection.ConnectionToRemoteState getConnectionToRemoteState() {
        return mConnectionToRemoteState;
    }

    public void setConnectionToRemoteState(Connection.ConnectionToRemoteState connectionToRemoteState) {
        mConnectionToRemoteState = connectionToRemoteState;
    }

    /**
     * True when the server said at login that only DM80 requests may be sent.
     */
    public boolean isDm80Only() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mConfiguration + ", " + mConnectionToRemoteState + "}";
    }
}
