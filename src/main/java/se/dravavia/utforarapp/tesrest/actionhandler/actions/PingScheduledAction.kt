/*
 * Sends a scheduled ping through only the connections tied to one uuid. createObservable requests
 * the ping with the token. getConnections replaces the inherited lookup with the server handler's
 * connections for that uuid.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions

import io.reactivex.Observable

import se.dravavia.utforarapp.tesrest.ServerHandler
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction
import se.dravavia.utforarapp.tesrest.model.generaldata.SchedulePingDto
import se.dravavia.utforarapp.tesrest.tes.TesService
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState

class PingScheduledAction(private val dm80Uuid: String): BaseAction<SchedulePingDto>() {

    override fun createObservable(token: String,
                                  tesService: TesService): Observable<SchedulePingDto> {
        return tesService.scheduledPing(token)
    }

    override fun getConnections(serverHandler: ServerHandler?): List<ConnectionState>? {
        // Null when serverHandler is null.
        return serverHandler?.getConnectionsWithUuid(dm80Uuid)
    }
}
