/*
 * Builds a request for one colleague's personnel schedule between two dates. The constructor turns
 * both dates into strings once. createObservable then sends them, with the colleague id and the
 * inherited departmentGuid, to the service.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Date

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule
import se.dravavia.utforarapp.tesrest.tes.TesService

class GetColleagueScheduleAction(colleagueId: String, from: Date, to: Date) :
        BaseAction<PersonnelSchedule>() {

    /**
     * Formats in the device's default time zone and writes the zone offset in the Z field.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    private var mColleagueId: String
    private var mFrom: String
    private var mTo: String

    init {
        mColleagueId = colleagueId
        mFrom = dateFormat.format(from)
        mTo = dateFormat.format(to)
    }

    /**
     * Yields null when no service is given, because of the safe call.
     */
    override fun createObservable(token: String?, tesService: TesService?): Observable<PersonnelSchedule>? {
        return tesService?.getColleagueSchedule(token, departmentGuid, mColleagueId, mFrom, mTo)
    }
}
