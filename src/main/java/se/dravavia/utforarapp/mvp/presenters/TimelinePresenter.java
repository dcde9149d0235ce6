/*
 * Generic timeline contract shared by the general and completed-visit timeline presenters. It
 * covers selecting entries by tag or id and clicks on TimelineEntry items, each returning a
 * boolean. It also covers approval mode, approve, cancel, password signing, refresh, and finding a
 * scroll position within an entry list.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.List;

import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandler;
import se.dravavia.utforarapp.mvp.views.TimelineView;
import se.dravavia.utforarapp.views.models.TimelineEntry;

public interface TimelinePresenter<T extends TimelineView> extends Presenter<T> {
    boolean entrySelected(String tag);

    boolean isSelectedId(String id);

    boolean onTimelineEntryClick(TimelineEntry item);

    ApproveHandler.ApproveMode getApproveMode();

    void cancel();

    void approve();

    void sign(String password);

    void onRefreshRequested();

    void findScrollPosition(List<TimelineEntry> entries);

    void setApprovalOngoing(boolean b);
}
