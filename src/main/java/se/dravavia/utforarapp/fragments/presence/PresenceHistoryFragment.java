/*
 * Screen that lists the presence history and serves as the PresenceHistoryView for a
 * PresenceHistoryPresenter. bindView finds the list in the fragment_presence_history layout and
 * connects it to a PresenceHistoryAdapter and an empty-state view. showItems replaces the
 * adapter's contents with whatever list the presenter passes in.
 */
package se.dravavia.utforarapp.fragments.presence;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.PresenceHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.PresenceHistoryView;

public class PresenceHistoryFragment extends SessionFragment<PresenceHistoryPresenter, PresenceHistoryView>
                                        implements PresenceHistoryView {

    private PresenceHistoryAdapter mAdapter;

    @Override
    protected void inject(FragmentComponent component) {
        // Passes this fragment to the Dagger component so its injectable fields are filled.
        component.inject(this);
    }

    @Override
    public String viewName() {
        return "Presence History";
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_presence_history;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void bindView(View content, Bundle savedInstanceState) {
        ListView listView = (ListView) content.findViewById(R.id.list);
        // ListView shows this view whenever the adapter holds no items, both before the first
        // showItems and for an empty history.
        listView.setEmptyView(content.findViewById(R.id.empty));

        mAdapter = new PresenceHistoryAdapter(getActivity());
        listView.setAdapter(mAdapter);
    }

    /**
     * Clearing first makes each call a full replacement, so repeated calls do not pile up
     * duplicates; mAdapter exists only after bindView, so this must not be called before it.
     */
    @Override
    public void showItems(List<Presence> presenceList) {
        mAdapter.clear();
        mAdapter.addAll(presenceList);
    }
}
