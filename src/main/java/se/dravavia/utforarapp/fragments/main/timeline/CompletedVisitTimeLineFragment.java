/*
 * Fragment that shows the timeline of completed visits, with its presenter and view types fixed to
 * the completed-visit ones. It gets its dependencies by handing itself to the fragment component.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.os.Bundle;

import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.mvp.presenters.CompletedVisitTimelinePresenter;
import se.dravavia.utforarapp.mvp.views.CompletedVisitTimelineView;

public class CompletedVisitTimeLineFragment extends TimelineFragment<CompletedVisitTimelinePresenter, CompletedVisitTimelineView> implements CompletedVisitTimelineView{
    /**
     * The flag is stored under the "approve_mode" key, so anything reading it back must use that
     * exact key.
     */
    public static CompletedVisitTimeLineFragment newInstance(boolean approveMode) {
        CompletedVisitTimeLineFragment timelineFragment = new CompletedVisitTimeLineFragment();
        Bundle args = new Bundle();
        args.putBoolean("approve_mode", approveMode);
        timelineFragment.setArguments(args);
        return timelineFragment;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }
}
