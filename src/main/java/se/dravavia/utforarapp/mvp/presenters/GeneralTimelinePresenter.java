/*
 * Specialises TimelinePresenter for a GeneralTimelineView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.GeneralTimelineView;

public interface GeneralTimelinePresenter extends TimelinePresenter<GeneralTimelineView> {
}
