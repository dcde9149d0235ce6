/*
 * Sends a pushed ping through only the connections tied to one uuid. createObservable asks the
 * service for the ping with the token. getConnections replaces the inherited connection lookup and
 * asks the server handler for the connections matching the uuid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions

import io.reactivex.Observable

import se.dravavia.utforarapp.tesrest.ServerHandler
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData
import se.dravavia.utforarapp.tesrest.tes.TesService
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState

class PingPushedAction(private val dm80uuid: String): BaseAction<CheckConnectionReceivedData>() {

    override fun createObservable(token: String,
                                  tesService: TesService): Observable<CheckConnectionReceivedData> {
        return tesService.pushedPing(token)
    }

    /**
     * Returns null when no server handler is given.
     */
    override fun getConnections(serverHandler: ServerHandler?): List<ConnectionState>? {
        return serverHandler?.getConnectionsWithUuid(dm80uuid)
    }
}
