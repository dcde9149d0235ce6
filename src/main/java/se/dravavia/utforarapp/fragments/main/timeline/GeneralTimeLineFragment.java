package se.dravavia.utforarapp.fragments.main.timeline;

import android.os.Bundle;

import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.mvp.presenters.GeneralTimelinePresenter;
import se.dravavia.utforarapp.mvp.views.GeneralTimelineView;

/**
 * The user's own timeline, in the main pager or on its own from the drawer. It scrolls to the
 * current entry.
 */
public class GeneralTimeLineFragment extends TimelineFragment<GeneralTimelinePresenter, GeneralTimelineView> implements GeneralTimelineView {

    public static GeneralTimeLineFragment newInstance(boolean approveMode) {
        GeneralTimeLineFragment timelineFragment = new GeneralTimeLineFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_APPROVE_MODE, approveMode);
        timelineFragment.setArguments(args);
        return timelineFragment;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public boolean shouldAutoScroll() {
        return true;
    }
}
