/*
 * Declares the presenter for a patient's timeline, started by calling init with an id.
 */
package se.dravavia.utforarapp.mvp.presenters

import se.dravavia.utforarapp.mvp.views.PatientTimelineView

interface PatientTimelinePresenter : TimelinePresenter<PatientTimelineView> {
    fun init(id: String)
}
