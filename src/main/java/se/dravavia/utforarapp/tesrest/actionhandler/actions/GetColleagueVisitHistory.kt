/*
 * Builds a request for one colleague's visit history between two dates. The constructor formats
 * the dates into strings. createObservable then passes them, with the id and the inherited
 * departmentGuid, to the service.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Date

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData
import se.dravavia.utforarapp.tesrest.tes.TesService

/**
 * JvmSuppressWildcards keeps the list type free of wildcards in the JVM signature.
 */
open class GetColleagueVisitHistory(id: String, from: Date, to: Date)
    : BaseAction<@JvmSuppressWildcards List<VisitReceivedData>>() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    private val mColleagueId : String
    private val mFrom : String
    private val mTo : String

    init {
        mColleagueId = id
        mFrom = dateFormat.format(from)
        mTo = dateFormat.format(to)
    }

    override fun createObservable(token: String?,
                                  tesService: TesService?): Observable<List<VisitReceivedData>>? {
        // Returns null when tesService is null, so no request is made.
        return tesService?.getColleagueVisitHistory(token, departmentGuid, mColleagueId, mFrom, mTo)
    }
}
