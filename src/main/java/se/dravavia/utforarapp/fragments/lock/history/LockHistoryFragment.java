/*
 * Displays the lock history list. bindView creates the adapter, and the presenter pushes data in
 * through showItems, which replaces the whole list. An empty placeholder shows when there are no
 * entries, and timeline mode hides the titlebar.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockHistory;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.LockHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.LockHistoryView;

public class LockHistoryFragment extends SessionFragment<LockHistoryPresenter, LockHistoryView> implements LockHistoryView{

    private LockHistoryAdapter mAdapter;
    /**
     * Read only in bindView, so setTimeline has to be called before the view is bound to take
     * effect.
     */
    private boolean mTimeline;

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lock_history;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setAdapter(mAdapter = new LockHistoryAdapter(getActivity()));

        // Timeline does not want a titlebar
        if (mTimeline) {
            view.findViewById(R.id.titlebar).setVisibility(View.GONE);
        }
    }

    @Override
    public void showItems(List<LockHistory> lockHistories) {
        // Needs bindView to have run first, since mAdapter is assigned there. Clearing before
        // adding makes each call a full replacement, not an append.
        mAdapter.clear();
        mAdapter.addAll(lockHistories);
    }

    @Override
    public String viewName() {
        return "Lock History";
    }

    /**
     * Set or unset timeline layout. Layout is the same except a titlebar is included in base layout.
     *
     * @param isTimeline mode
     */
    public void setTimeline(boolean isTimeline) {
        mTimeline = isTimeline;
    }
}
