/*
 * Adapter that shows patient schedule entries using the ongoing-alarm row layout. The base adapter
 * gets a holder from createViewHolder, which looks up the three text views of a row view. It then
 * calls updateView for each position to fill them with the entry name, the performer line and the
 * planned start.
 */
package se.dravavia.utforarapp.fragments.alarm.list

import android.content.Context
import android.view.View
import android.widget.TextView

import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto
import se.dravavia.utforarapp.utils.CalendarUtil
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter

class AlarmScheduleAdapter(context: Context, objects: List<PatientScheduleDto>) : ViewHolderAdapter<PatientScheduleDto, AlarmScheduleAdapter.ViewHolder>(context, R.layout.list_item_ongoing_alarm, objects) {

    override fun updateView(patientScheduleDto: PatientScheduleDto, holder: ViewHolder, position: Int) {
        holder.title?.text = patientScheduleDto.name
        // A null performer, or a performer with a null name, passes null as the format argument.
        holder.subtitle?.text = context.getString(R.string.executed_by, patientScheduleDto.performer?.name)
        // The localized now text and false are passed to CalendarUtil along with plannedStart.
        holder.time?.text = CalendarUtil.getDateWithUnit(patientScheduleDto.plannedStart, context.getString(R.string.now), false)
    }

    override fun createViewHolder(view: View): ViewHolder {
        val holder = ViewHolder()
        // The nullable casts leave a field null when the layout lacks that id, and the safe calls
        // in updateView then skip it.
        holder.time = view.findViewById<View>(R.id.time) as TextView?
        holder.title = view.findViewById<View>(R.id.alarm_type) as TextView?
        holder.subtitle = view.findViewById<View>(R.id.person_name) as TextView?
        return holder
    }

    class ViewHolder {
        internal var time: TextView? = null
        internal var title: TextView? = null
        internal var subtitle: TextView? = null
    }
}
