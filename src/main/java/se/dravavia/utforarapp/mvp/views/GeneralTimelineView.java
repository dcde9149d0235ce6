/*
 * A distinct type that inherits every TimelineView method unchanged.
 */
package se.dravavia.utforarapp.mvp.views;

public interface GeneralTimelineView extends TimelineView
{
}
