/*
 * Shows one visit for editing and forwards each user action to EditVisitPresenter. The presenter
 * calls back through the EditVisitView methods to fill in the person, the visit name, the start
 * and stop times, the action list and the exception label. newInstance copies the visit id from an
 * Intent into the arguments, and onViewCreated hands that id to the presenter's init. The dialogs
 * for time, actions, signing and exception reasons are created here and report back to the
 * presenter through listeners or lambdas. The mSave flag, set by the save and approve buttons,
 * decides the value onDetach passes to the presenter's rollbackVisit.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PersonFragment;
import se.dravavia.utforarapp.fragments.lss.activity.SignDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;
import se.dravavia.utforarapp.mvp.presenters.EditVisitPresenter;
import se.dravavia.utforarapp.mvp.views.EditVisitView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.helpers.TESDialog;

/**
 * EditVisitFragment is a fragment that allows for editing visits.
 */
public class EditVisitFragment extends PersonFragment<EditVisitPresenter, EditVisitView> implements EditVisitView {
    private ListView mServicesListView;
    public static final String ARG_VISIT_ID = "visit_id";

    private TitleBar mTitleBar;
    private TextView mVisitName;
    private View mLayout;
    private ServiceListAdapter mServiceListAdapter;
    private Button mAddAction;
    private Button mSaveVisit;
    private Button mApproveVisit;
    /**
     * Set to true by the save and approve buttons before the presenter is called, and never reset
     * in this class.
     */
    private boolean mSave;

    private View mTimePanel;
    private TextView mTimeStarted;
    private TextView mTimeStopped;
    private TextView mExceptionName;

    /**
     * Kept so that dismissSignDialog can close the dialog opened by showSignVisitDialog.
     */
    private SignDialog mSignDialog;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.edit_fragment_visit;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mLayout = view;

        mTitleBar = (TitleBar) view.findViewById(R.id.titlebar);
        mVisitName = (TextView) mLayout.findViewById(R.id.visit_name);
        mVisitName.setOnClickListener((v) -> mPresenter.onVisitNameClick());

        mServicesListView = (ListView) mLayout.findViewById(R.id.list);

        // The adapter starts empty; rows arrive through showActions.
        mServiceListAdapter = new ServiceListAdapter(getActivity());
        mServicesListView.setAdapter(mServiceListAdapter);

        mServicesListView.setOnItemClickListener(new ActionClickListener());

        mAddAction = (Button) mLayout.findViewById(R.id.add);
        mAddAction.setOnClickListener((v) -> mPresenter.onAddServiceClick());

        mTitleBar = (TitleBar) mLayout.findViewById(R.id.titlebar);
        mTitleBar.setOnClickListener((v) -> mPresenter.onPersonInfoClick());

        mTimeStarted = (TextView) mLayout.findViewById(R.id.time_started);
        mTimeStopped = (TextView) mLayout.findViewById(R.id.time_stopped);
        mTimePanel = mLayout.findViewById(R.id.start_stop_time);
        mTimePanel.setOnClickListener((v) -> mPresenter.onEditTimeClick());

        mExceptionName = (TextView) mLayout.findViewById(R.id.exception_name);
        // The exception label opens the reason chooser here; only the chosen reason is sent to the
        // presenter.
        mExceptionName.setOnClickListener((v) -> showVisitExceptionSelection());

        mSaveVisit = (Button) mLayout.findViewById(R.id.save_visit);
        mSaveVisit.setOnClickListener((v) -> {
                mSave = true;
                mPresenter.onSavePressed();
        });
        mApproveVisit = (Button) mLayout.findViewById(R.id.approve_visit);
        mApproveVisit.setOnClickListener((v) -> {
                mSave = true;
                mPresenter.onApprovePressed();
        });

    }

    public static EditVisitFragment newInstance(Intent intent) {
        EditVisitFragment fragment = new EditVisitFragment();
        fragment.setArguments(convertIntentToBundle(intent));
        return fragment;
    }

    @Override
    public String viewName() {
        return "Visit";
    }

    /**
     * Only the visit id extra is carried over. A missing extra gives a null id.
     */
    private static Bundle convertIntentToBundle(Intent intent) {
        Bundle args = new Bundle();
        args.putString(ARG_VISIT_ID, intent.getStringExtra(ARG_VISIT_ID));
        return args;
    }

    private void handleBundle(Bundle bundle) {
        mPresenter.init(bundle.getString(ARG_VISIT_ID));
    }

    @Override
    protected void showPersonName(String personName) {
        mTitleBar.setTitle(personName);
    }

    @Override
    public void showVisitName(String title) {
        mVisitName.setText(title);
        // The edit icon is always shown at the end. Only the weight changes: bold for a non-empty
        // title, normal for a null or empty one.
        mVisitName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_list_item_edit, 0);
        if (!TextUtils.isEmpty(title)) {
            mVisitName.setTypeface(null, Typeface.BOLD);
        } else {
            mVisitName.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void showEditActionDialog(Action action, EditActionDialog.EditActionDialogListener actionEditListener, boolean showRemove, boolean editAction) {
        new EditActionDialog((BaseActivity) getActivity(), action, actionEditListener, showRemove, editAction).show();
    }

    @Override
    public void showEditActionEditTimeDialog(Action action, EditActionEditTimeDialog.EditActionEditTimeDialogListener actionEditTimeListener) {
        new EditActionEditTimeDialog((BaseActivity) getActivity(), action, actionEditTimeListener).show();
    }

    @Override
    public void refreshActionList() {
        mServiceListAdapter.notifyDataSetChanged();
    }
    @Override
    public void removeActionList(Action action) {
        // The list's height is computed from its children by Utility, so it is recomputed after
        // each removal.
        mServiceListAdapter.remove(action);
        mServiceListAdapter.notifyDataSetChanged();
        Utility.setListViewHeightBasedOnChildren(mServicesListView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleBundle(getArguments());
    }

    @Override
    public void showActions(List<Action> actions, boolean hasSigned) {
        // Drops the old rows before setList, then resizes the list to fit the new ones.
        mServiceListAdapter.clear();
        mServiceListAdapter.setList(actions,hasSigned);
        Utility.setListViewHeightBasedOnChildren(mServicesListView);
    }

    @Override
    public void showTimeStopped(Date endDate) {
        String timeEnded = CalendarUtil.getFormattedTime(endDate);
        mTimeStopped.setText(timeEnded);
    }

    @Override
    public void showTimeStarted(Date startDate) {
        String timeStarted = CalendarUtil.getFormattedTime(startDate);
        mTimeStarted.setText(timeStarted);
    }

    @Override
    public void showEditTimeDialog(Visit visit) {
        // mToast shows the end-before-start error from inside the dialog. An accepted range is
        // forwarded to the presenter's onSaveVisitTime.
        new ChangeVisitTimeDialog(getActivity(), mToast, visit, (start, stop) -> {
            mPresenter.onSaveVisitTime(start, stop);
        }).show();
    }

    @Override
    public void showSignVisitDialog(SignDialog.SignListener listener) {
        mSignDialog = new SignDialog(getActivity(), listener, R.string.sign_visits);
        mSignDialog.show();
    }

    @Override
    public void dismissSignDialog() {
        // The null check and reset make repeated calls, or a call with no dialog open, do nothing.
        if(mSignDialog != null) {
            mSignDialog.dismiss();
            mSignDialog = null;
        }
    }

    @Override
    public void showApprovingToast() {
        info(R.string.approving_visits);
    }

    @Override
    public void showPasswordError() {
        ApplicationSettings mAppSettings = TESApp.staticComponent().applicationSettings();
        // Under federated auth this picks the invalid-username message, otherwise the
        // invalid-password one.
        int message = mAppSettings.isFederatedAuth() ? R.string.inactivity_invalid_username : R.string.inactivity_invalid_password;
        error(message);
    }

    @Override
    public void showApproveButton(boolean hasSigned){
        // Visible only when hasSigned is true; otherwise GONE, so it takes no space in the layout.
        if(hasSigned) {
            mApproveVisit.setVisibility(View.VISIBLE);
        }else{
            mApproveVisit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExceptionEdit(boolean show) {
        mExceptionName.setVisibility(show ?  View.VISIBLE : View.GONE);
    }

    @Override
    public void setExceptionText(String exception) {
        mExceptionName.setText(exception);
    }

    private void showVisitExceptionSelection(){
        // The secondary button reports the canceled reason and the primary button the missed
        // reason to the presenter. The cancel button reports nothing.
        new TESDialog(getActivity())
                .setTitle(R.string.visit_exception)
                .setContent(R.string.visit_exception_reason)
                .showCancelButton()
                .setSecondaryButton(R.string.canceled, view -> mPresenter.onSelectCanceledExceptionClicked())
                .setPrimaryButton(R.string.missed, view1 -> mPresenter.onSelectMissedExceptionClicked())
                .show();
    }

    @Override
    public void showTextEmptyError() {
        error(R.string.missing_password);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every detach. The argument is true only when neither save nor approve was
        // pressed while this fragment was shown.
        mPresenter.rollbackVisit(!mSave);
    }

    private class ActionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Passes the tapped action and the current number of rows to the presenter.
            Action action = mServiceListAdapter.getItem(position);
            mPresenter.onActionClick(action, mServiceListAdapter.getCount());
        }
    }


}
