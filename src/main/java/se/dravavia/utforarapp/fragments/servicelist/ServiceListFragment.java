/*
 * Hosts the screen where services are picked for one visit. newInstance stores the visit id in the
 * arguments, initPresenter hands it to the presenter, and the presenter calls back into
 * showActions or one of the messages. The search field filters the ServiceSelectionView on each
 * keystroke, and selection changes rewrite the title with the selected count. Done sends the
 * current selection to the presenter, which decides whether to warn or save. The bottom button bar
 * is hidden while the soft keyboard is open.
 */
package se.dravavia.utforarapp.fragments.servicelist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.ServiceListPresenter;
import se.dravavia.utforarapp.mvp.views.ServiceListView;
import se.dravavia.utforarapp.views.ServiceSelectionView;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.layouts.KeyboardLayout;
import se.dravavia.utforarapp.views.models.ServiceList;

public class ServiceListFragment extends SessionFragment<ServiceListPresenter, ServiceListView> implements ServiceListView {

    private static final String ARG_VISIT_ID = "visit_id";

    private ServiceSelectionView mSelectionView;
    private TitleBar mTitle;

    /**
     * The id goes into the arguments bundle, which the framework restores when the fragment is
     * recreated, rather than into a field.
     */
    public static ServiceListFragment newInstance(String visitId) {
        ServiceListFragment fragment = new ServiceListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_VISIT_ID, visitId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mTitle = view.findViewById(R.id.titlebar);

        // The cast requires the layout's root view to be a KeyboardLayout.
        KeyboardLayout rootLayout = (KeyboardLayout) view;

        mSelectionView = view.findViewById(R.id.service_selection);

        final View buttonBar = view.findViewById(R.id.button_bar);

        EditText searchEditText = view.findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSelectionView.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // For a selection of three services, the count 3 is formatted into the
        // nbr_selected_services string.
        mSelectionView.setSelectionChangedListener(selection -> mTitle.setTitle(String.format(getString(R.string.nbr_selected_services), selection.size())));

        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> mPresenter.onCancelServiceListClick());

        Button done = view.findViewById(R.id.done);
        done.setOnClickListener(v -> mPresenter.onSaveServiceListClick(mSelectionView.getSelection()));

        rootLayout.setKeyboardToggleListener(new KeyboardLayout.KeyboardToggleListener() {
            @Override
            public void onKeyboardShow() {
                buttonBar.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide() {
                buttonBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // This relies on the arguments set in newInstance; a fragment built another way has no
        // arguments here.
        mPresenter.init(getArguments().getString(ARG_VISIT_ID));
    }

    @Override
    public void showActions(List<ServiceList> services, List<Action> preSelected) {
        // The last flag is true only when the first group's Type equals the granted_services
        // string, so the list must not be empty; the presenter calls this only for a non-empty
        // result.
        mSelectionView.setServices(services, preSelected, services.get(0).Type.equals(getString(R.string.granted_services)));
    }

    @Override
    public void showNoServicesAvailable() {
        error(R.string.no_services_available);
    }

    @Override
    public void showNoServicesChosen() {
        warning(R.string.no_actions_selected_alarm);
    }

    @Override
    public String viewName() {
        return "Visit Service Selection";
    }
}
