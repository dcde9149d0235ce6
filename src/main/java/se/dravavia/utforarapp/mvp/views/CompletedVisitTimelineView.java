/*
 * A distinct type that inherits every TimelineView method unchanged.
 */
package se.dravavia.utforarapp.mvp.views;

public interface CompletedVisitTimelineView extends TimelineView
{
}
