/*
 * Marks the timeline view shown for a patient; it adds nothing to TimelineView.
 */
package se.dravavia.utforarapp.mvp.views

interface PatientTimelineView : TimelineView
