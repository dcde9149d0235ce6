/*
 * Screen for picking which persons take part in a visit, keeping the selection in one list that
 * the fragment and its adapter share. onViewCreated passes the visit id from the arguments to the
 * presenter's init. showPersons is the view callback that fills the list with the selectable,
 * already selected and inactive persons. Tapping a row toggles that person and refreshes the
 * checks and the title count. Done hands the list to the presenter, and cancel is left to the
 * presenter too. Search stays disabled until showPersons has built the adapter.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.PersonSelectionPresenter;
import se.dravavia.utforarapp.mvp.views.PersonSelectionView;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.widgets.SearchEditText;

public class PersonSelectionFragment extends SessionFragment<PersonSelectionPresenter, PersonSelectionView> implements PersonSelectionView {

    private TitleBar mTitle;
    private ListView mListView;
    private SearchEditText mInputSearch;

    private PersonSelectionAdapter mPersonSelectionAdapter;

    /**
     * The same list instance is given to the adapter, so the fragment changes it in place with
     * clear and addAll. Assigning a new list would leave the adapter checking the old one.
     */
    private List<Person> mSelectedPersons = new LinkedList<>();

    private static final String ARG_VISIT_ID = "visit_id";

    public static PersonSelectionFragment newInstance(String visitID) {
        PersonSelectionFragment fragment = new PersonSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VISIT_ID, visitID);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showPersons(RealmResults<Person> selectablePersons, List<Person> selectedPersons, List<Person> inactives) {
        // Copies the given selection into the fragment's own list instead of keeping the caller's
        // list, so later toggles act only on this list.
        mSelectedPersons.clear();
        mSelectedPersons.addAll(selectedPersons);
        // The camera viewer permission decides the adapter's camera flag.
        mPersonSelectionAdapter = new PersonSelectionAdapter(getActivity(), selectablePersons, mSelectedPersons, inactives, mPerm.checkPermission(Role.CameraViewer));
        mListView.setAdapter(mPersonSelectionAdapter);
        updateTitle();
        mInputSearch.setEnabled(true);
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_person_selection;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mTitle = (TitleBar) view.findViewById(R.id.titlebar);

        mListView = (ListView) view.findViewById(R.id.list);
        // remove returns true when the person was selected, so one call both deselects and tells
        // whether the person should be added instead.
        mListView.setOnItemClickListener((adapterView, view1, position, id) -> {
            Person p = mPersonSelectionAdapter.getItem(position);

            // This will return true if the item was removed, so that means the item was toggled out
            if (!mSelectedPersons.remove(p)) {
                mSelectedPersons.add(p);
            }

            mPersonSelectionAdapter.notifyDataSetChanged();

            updateTitle();
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> mPresenter.onCancelClick());

        Button done = (Button) view.findViewById(R.id.done);
        done.setOnClickListener(v -> mPresenter.onSaveClick(mSelectedPersons));

        // Shows the current count before any persons are loaded; on a new fragment that count is
        // 0.
        updateTitle();

        mInputSearch = (SearchEditText) view.findViewById(R.id.search);
        // Kept disabled because the text watcher calls into the adapter, which exists only after
        // showPersons.
        mInputSearch.setEnabled(false);
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPersonSelectionAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.init(getArguments().getString(ARG_VISIT_ID));
    }

    private void updateTitle() {
        // Substitutes the selection size into the nbr_selected_persons format string; for example,
        // three selected persons put 3 into the title.
        mTitle.setTitle(String.format(getString(R.string.nbr_selected_persons), mSelectedPersons.size()));
    }

    @Override
    protected boolean shouldHideKeyChain() {
        return true;
    }

    @Override
    public String viewName() {
        return "Person Selection";
    }
}
