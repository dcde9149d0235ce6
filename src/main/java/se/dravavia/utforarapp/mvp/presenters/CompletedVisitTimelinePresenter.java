/*
 * Specialises TimelinePresenter for a CompletedVisitTimelineView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.CompletedVisitTimelineView;

public interface CompletedVisitTimelinePresenter extends TimelinePresenter<CompletedVisitTimelineView> {
}
