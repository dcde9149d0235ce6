package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import androidx.annotation.Nullable;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.utforarapp.tesrest.tes.TesService;
import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection.ConnectionToRemoteState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWithTransportConnectionState;

import timber.log.Timber;

/**
 * The transitions between connection states. A configuration with transport DEFAULT uses the
 * device's network and always has a service; any other transport waits for a network of that
 * kind, and gets a service bound to it when one is available. A state whose service cannot be
 * built becomes a {@link DeadConnectionState}, which is built again on the next network event.
 */
public final class ConnectionStateHandler {
    public static final ConnectionStateHandler INSTANCE = new ConnectionStateHandler();

    private ConnectionStateHandler() {
    }

    /** The first state of a new connection: logged out. */
    public ConnectionState nextState(ConnectionConfiguration configuration) {
        return build(configuration, null, null, false, null, null, ConnectionToRemoteState.UNCONNECTED);
    }

    /** The first state of a restored session: logged in. */
    public ConnectionState nextState(ConnectionConfiguration configuration, String token, String personnelId,
                                     boolean dm80Only, String dm80Uuid) {
        return build(configuration, token, personnelId, dm80Only, dm80Uuid, null, ConnectionToRemoteState.UNCONNECTED);
    }

    /** Tries again to build the state that died. */
    public ConnectionState nextState(DeadConnectionState state) {
        return build(state.getConfiguration(), state.mToken, state.mPersonnelId, state.mDm80Only, state.mDm80Uuid,
                null, ConnectionToRemoteState.UNCONNECTED);
    }

    /** A network of the transport became available. */
    public ConnectionState nextState(LoggedOutWaitingForTransportConnectionState state, SSLSocketFactory socketFactory,
                                     ConnectionToRemoteState connectionToRemoteState) {
        return build(state.getConfiguration(), null, null, false, null, socketFactory, connectionToRemoteState);
    }

    /** A network of the transport became available. */
    public ConnectionState nextState(LoggedInWaitingForTransportConnectionState state, SSLSocketFactory socketFactory,
                                     ConnectionToRemoteState connectionToRemoteState) {
        return build(state.getConfiguration(), state.getToken(), state.getPersonnelId(), state.isDm80Only(),
                state.getDM80Uuid(), socketFactory, connectionToRemoteState);
    }

    /** The network of the transport was lost. */
    public ConnectionState nextState(LoggedOutWithTransportConnectionState state,
                                     ConnectionToRemoteState connectionToRemoteState) {
        return build(state.getConfiguration(), null, null, false, null, null, connectionToRemoteState);
    }

    /** The network of the transport was lost. */
    public ConnectionState nextState(LoggedInWithTransportConnectionState state,
                                     ConnectionToRemoteState connectionToRemoteState) {
        return build(state.getConfiguration(), state.getToken(), state.getPersonnelId(), state.isDm80Only(),
                state.getDM80Uuid(), null, connectionToRemoteState);
    }

    /** Logged in. */
    public ConnectionState nextState(LoggedOutConnectionState state, String token, String personnelId,
                                     boolean dm80Only, String dm80Uuid) {
        return build(state.getConfiguration(), token, personnelId, dm80Only, dm80Uuid, null,
                state.getConnectionToRemoteState());
    }

    /** Logged in. */
    public ConnectionState nextState(LoggedOutWithTransportConnectionState state, String token, String personnelId,
                                     boolean dm80Only, String dm80Uuid) {
        return build(state.getConfiguration(), token, personnelId, dm80Only, dm80Uuid, state.getSocketFactory(),
                state.getConnectionToRemoteState());
    }

    /** Logged out. */
    public ConnectionState nextState(LoggedInConnectionState state) {
        return build(state.getConfiguration(), null, null, false, null, null, state.getConnectionToRemoteState());
    }

    /** Logged out. */
    public ConnectionState nextState(LoggedInWithTransportConnectionState state) {
        return build(state.getConfiguration(), null, null, false, null, state.getSocketFactory(),
                state.getConnectionToRemoteState());
    }

    /**
     * @param token         null when logged out
     * @param socketFactory the network of a non-DEFAULT transport, null while waiting for one
     */
    private ConnectionState build(ConnectionConfiguration configuration, @Nullable String token, String personnelId,
                                  boolean dm80Only, String dm80Uuid, @Nullable SSLSocketFactory socketFactory,
                                  ConnectionToRemoteState connectionToRemoteState) {
        boolean defaultTransport = configuration.getTransport() == Connection.Transport.DEFAULT;
        if (!defaultTransport && socketFactory == null) {
            return token == null
                    ? new LoggedOutWaitingForTransportConnectionState(configuration, connectionToRemoteState)
                    : new LoggedInWaitingForTransportConnectionState(configuration, connectionToRemoteState, token,
                    personnelId, dm80Only, dm80Uuid);
        }

        TesService tesService;
        try {
            tesService = TesServiceHandler.getTesService(configuration.getUrl(), token != null && dm80Only,
                    configuration.getUserAgent(), defaultTransport ? null : socketFactory, configuration.isForceDm80Only());
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Could not create the service for %s", configuration);
            return new DeadConnectionState(configuration, token, personnelId, dm80Only, dm80Uuid);
        }

        if (defaultTransport) {
            return token == null
                    ? new LoggedOutConnectionState(configuration, connectionToRemoteState, tesService)
                    : new LoggedInConnectionState(configuration, connectionToRemoteState, tesService, token,
                    personnelId, dm80Only, dm80Uuid);
        }
        return token == null
                ? new LoggedOutWithTransportConnectionState(configuration, connectionToRemoteState, tesService, socketFactory)
                : new LoggedInWithTransportConnectionState(configuration, connectionToRemoteState, tesService,
                socketFactory, token, personnelId, dm80Only, dm80Uuid);
    }
}
