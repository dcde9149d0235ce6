/*
 * Builds a request for one person's schedule entries between two dates. The dates are formatted
 * once at construction. createObservable then sends them, with the person id and the inherited
 * departmentGuid, to the service.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Date

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto
import se.dravavia.utforarapp.tesrest.tes.TesService

class GetPatientScheduleAction(personId: String, from: Date, to: Date)
    : BaseAction<@JvmSuppressWildcards List<PatientScheduleDto>>() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    private var mPersonId: String
    private var mFrom: String
    private var mTo: String

    /**
     * The strings are fixed here, so later changes to the passed Date objects don't alter the
     * request.
     */
    init {
        mPersonId = personId
        mFrom = dateFormat.format(from)
        mTo = dateFormat.format(to)
    }

    public override fun createObservable(
            token: String?,
            tesService: TesService?): Observable<List<PatientScheduleDto>>? {
        // Yields null when no service is given.
        return tesService?.getPatientSchedule(token, departmentGuid, mPersonId, mFrom, mTo)
    }
}
