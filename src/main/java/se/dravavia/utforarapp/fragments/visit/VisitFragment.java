/*
 * Drives the screen for one visit. Launch extras are copied into a Bundle and passed to the
 * presenter's init. From then on the presenter calls back through the VisitView methods to show or
 * hide buttons, times, lists and dialogs. User taps and NFC scans go back to the presenter.
 * Widgets are looked up once in bindView and kept in fields, while optional sections such as
 * co-worker, next visit and description are found in mLayout only when first shown. The NFC
 * listener is set in onResume and removed in onDestroyView.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.delegates.OnPermissionGranted;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.PersonFragment;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionDialog;
import se.dravavia.utforarapp.fragments.visit.personselection.EditActionEditTimeDialog;
import se.dravavia.utforarapp.mvp.presenters.VisitPresenter;
import se.dravavia.utforarapp.mvp.views.VisitView;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.utils.externalapp.ExternalApplication;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class VisitFragment extends PersonFragment<VisitPresenter,VisitView> implements VisitView, NFCListener {
    /**
     * Argument keys, used both as Intent extra names and as Bundle keys. Only ARG_VISIT_ID stays
     * in the arguments after handleBundle runs. The other three are removed, so they take effect
     * only on the first init.
     */
    public static final String ARG_VISIT_ID = "visit_id";
    public static final String ARG_AUTO_START_STOP = "auto_start_stop";
    public static final String ARG_LOCK_ADDRESS = "lock_address";
    public static final String ARG_LOCK_ACTION = "lock_action_perf";
    /**
     * Bound in bindView and null before it runs, so the presenter must not call the show and hide
     * methods before the view exists.
     */
    private Button mMainButton;
    private TextView mTimeStarted;
    private TextView mTimeStopped;
    private TextView mColonTextView;
    private ListView mServicesListView;
    private ImageView mRelay;
    private ImageView mNote;
    private TextView mVisitName;
    private ServiceListAdapter mServiceListAdapter;
    private TitleBar mTitleBar;
    private View mRelayRecord;
    private TextView mAddNote;
    private ImageView mUndoImage;
    private ImageView mDeviations;
    private TextView mActionHeader;
    private Button mAddAction;
    private View mButtonBar;
    private View mVisitException;
    private TextView mVisitExceptionReason;
    private LinearLayout mVisitBlockContainer;
    private Button mEditVisitButton;
    /**
     * Created again on each showFindingLockDialog call and null until the first one, which is why
     * dismissFindingLockDialog checks for null.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Root of the inflated layout, kept so later show methods can find sections that bindView did
     * not cache.
     */
    private View mLayout;
    @Override
    protected void inject(FragmentComponent injector) {
        injector.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_visit;
    }

    @Override
    protected void bindView(View layout, Bundle savedInstanceState) {
        mLayout = layout;

        mEditVisitButton = layout.findViewById(R.id.edit_visit_button);
        mEditVisitButton.setOnClickListener(v -> mPresenter.onEditVisitClick());

        mServicesListView = mLayout.findViewById(R.id.list);
        // Created here, so showActionsNoEditMode's null check only matters if it is called before
        // bindView.
        mServiceListAdapter = new ServiceListAdapter(getActivity());
        mServicesListView.setAdapter(mServiceListAdapter);
        mServicesListView.setOnItemClickListener(new ActionClickListener());
        // Called again after every change to the adapter contents in showActions and
        // removeActionList, so the list's size follows its items.
        Utility.setListViewHeightBasedOnChildren(mServicesListView);
        mTitleBar = layout.findViewById(R.id.titlebar);
        // Opens person info from the title bar. showPersonSelection replaces this with null, so
        // grouped visits lose the shortcut.
        mTitleBar.setOnClickListener((v) -> mPresenter.onPersonInfoClick());
        mTimeStarted = layout.findViewById(R.id.time_started);
        mTimeStopped = layout.findViewById(R.id.time_stopped);
        mColonTextView = layout.findViewById(R.id.time_colon);
        mVisitName = layout.findViewById(R.id.visit_name);
        mVisitName.setOnClickListener(v -> mPresenter.onVisitNameClick());
        mRelay = layout.findViewById(R.id.relay);
        mNote = layout.findViewById(R.id.notes);
        mRelayRecord = layout.findViewById(R.id.record_relay);
        // The presenter is reached only through the callback handed to PermissionDelegate,
        // together with RECORD_AUDIO and its explanation string.
        mRelayRecord.setOnClickListener(v -> {
            PermissionDelegate.doWithPermission(getActivity(),
                    R.string.record_audio_permission_explanation,
                    Manifest.permission.RECORD_AUDIO,
                    () -> mPresenter.onRelayRecordClick());
        });
        mAddNote = layout.findViewById(R.id.add_note);
        mAddNote.setOnClickListener(v -> mPresenter.onAddNoteClick());
        mUndoImage = layout.findViewById(R.id.undo_button);
        mUndoImage.setOnClickListener(view -> mPresenter.onVisitUndo());
        mDeviations = layout.findViewById(R.id.deviations);
        mDeviations.setOnClickListener(v -> mPresenter.onVisitExceptClick());
        mActionHeader = layout.findViewById(R.id.actions_header);

        mAddAction = layout.findViewById(R.id.add);
        mButtonBar = layout.findViewById(R.id.button_bar);
        mMainButton = layout.findViewById(R.id.start_visit);
        mVisitException = layout.findViewById(R.id.visit_exception);
        mVisitExceptionReason = layout.findViewById(R.id.exception_reason);
        mVisitBlockContainer = layout.findViewById(R.id.visit_action_block);
    }

    @Override
    protected void showPersonName(String name) {
        mTitleBar.setTitle(name);
    }

    @Override
    public void onDestroyView() {
        // Pairs with setNFCListener in onResume.
        super.onDestroyView();
        mContract.removeNFCListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the fragment's own arguments, so the one-shot flags removed in handleBundle are
        // gone if the view is created again. That later init gets the stored visit id, false for
        // both booleans and a null lock address.
        handleBundle(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, so NFC scans reach this fragment's presenter while it is in
        // front.
        mContract.setNFCListener(this);
    }

    /**
     * Builds the fragment from a launching Intent. Only the four known extras are carried over
     * into the arguments.
     */
    public static VisitFragment newInstance(Intent startIntent) {
        VisitFragment visitFragment = new VisitFragment();
        Bundle bundle = convertIntentToBundle(startIntent);
        visitFragment.setArguments(bundle);
        return visitFragment;
    }

    @Override
    public void onNfcTagScanned(String nfcId) {
        mPresenter.onNfcTagScanned(nfcId);
    }

    /**
     * Left empty, so Yubico scans have no effect on this screen.
     */
    @Override
    public void onYubicoTagScanned(String yubicoId) {

    }

    @Override
    public String viewName() {
        return "Visit";
    }

    /**
     * Copies the four extras. A missing boolean becomes false and a missing string becomes null.
     * Example: an Intent with only a visit id and auto_start_stop true gives a Bundle holding that
     * id, true, null and false.
     */
    private static Bundle convertIntentToBundle(Intent startIntent) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_VISIT_ID, startIntent.getStringExtra(ARG_VISIT_ID));
        bundle.putBoolean(ARG_AUTO_START_STOP, startIntent.getBooleanExtra(ARG_AUTO_START_STOP,
                false));
        bundle.putString(ARG_LOCK_ADDRESS, startIntent.getStringExtra(ARG_LOCK_ADDRESS));
        bundle.putBoolean(ARG_LOCK_ACTION, startIntent.getBooleanExtra(ARG_LOCK_ACTION, false));
        return bundle;
    }

    /**
     * Reuses a live fragment for a new Intent. Only the visit id is written back into the
     * arguments, so a later view recreation opens the new visit. The flags travel in a fresh
     * Bundle, so the removals in handleBundle never touch the arguments here.
     */
    public void updateFragment(Intent startIntent) {
        getArguments().putString(ARG_VISIT_ID, startIntent.getStringExtra(ARG_VISIT_ID));
        Bundle bundle = convertIntentToBundle(startIntent);
        handleBundle(bundle);
    }

    private void handleBundle(Bundle bundle) {
        // Missing flags default to false, matching convertIntentToBundle.
        mPresenter.init(bundle.getString(ARG_VISIT_ID),
                bundle.getBoolean(ARG_AUTO_START_STOP, false),
                bundle.getString(ARG_LOCK_ADDRESS),
                bundle.getBoolean(ARG_LOCK_ACTION, false));
        // Removed after init so that, when this Bundle is the arguments, auto start/stop and the
        // lock values do not fire again on the next onViewCreated.
        bundle.remove(ARG_AUTO_START_STOP);
        bundle.remove(ARG_LOCK_ADDRESS);
        bundle.remove(ARG_LOCK_ACTION);
    }

    /**
     * Maps a tapped row to its Action through the adapter. It also passes the current row count,
     * so the presenter can decide based on how many actions are listed.
     */
    private class ActionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                long id) {
            Action action = (Action) mServiceListAdapter.getItem(position);
            mPresenter.onActionClick(action, mServiceListAdapter.getCount());
        }

    }

    @Override
    public void showCoWorker(String name, boolean iAmOne) {
        // Hidden until a co-worker exists. Clicking the whole section asks the presenter to call
        // the co-worker.
        mLayout.findViewById(R.id.coop).setVisibility(View.VISIBLE);
        ImageView imageView = mLayout.findViewById(R.id.coop_icon);
        // iAmOne true picks the normal two-user icon and false picks the mirrored one.
        int res = iAmOne ? R.drawable.ic_group_of_two_users : R.drawable
                .ic_group_of_two_users_mirrored;

        imageView.setImageResource(res);
        TextView nameView = mLayout.findViewById(R.id.coop_name);
        nameView.setText(name);
        View v = mLayout.findViewById(R.id.coop);
        v.setOnClickListener((view) -> mPresenter.onCallCoopClick());
    }

    @Override
    public void showNextVisit(Date startTime, String personName, String name) {
        mLayout.findViewById(R.id.next_visit).setVisibility(View.VISIBLE);
        // Formats in the device's default time zone with Locale.US. Example: a start at 09:05 on 3
        // March shows "09:05" and "3/3", because d and M drop leading zeros.
        SimpleDateFormat timeS = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat dateS = new SimpleDateFormat("d/M", Locale.US);

        TextView time = mLayout.findViewById(R.id.next_visit_start);
        time.setText(timeS.format((startTime)));
        TextView date = mLayout.findViewById(R.id.next_visit_date);
        date.setText(dateS.format((startTime)));
        TextView next = mLayout.findViewById(R.id.next_visit_name);
        next.setText(name);
        TextView nextName = mLayout.findViewById(R.id.next_visit_person);
        nextName.setText(personName);
    }

    @Override
    public void showDescription(String description) {
        mLayout.findViewById(R.id.visit_desc).setVisibility(View.VISIBLE);
        TextView desc = mLayout.findViewById(R.id.visit_desc_text);
        desc.setText(description);
    }

    @Override
    public void showPersonSelection(RealmResults<Person> selectedPersons, boolean stopped,
            List<Person> inactive) {
        // Shown only for grouped visits. Each call builds a new adapter from selectedPersons and
        // inactive.
        View groupVisit = mLayout.findViewById(R.id.grouped_visit);
        groupVisit.setVisibility(View.VISIBLE);
        Button add = groupVisit.findViewById(R.id.add_person);
        // Adding people is possible only while the visit is not stopped. A stopped visit hides the
        // button, so no listener is set on it.
        if (!stopped) {
            add.setOnClickListener((v) -> mPresenter.onAddPersonClick());
            // The background depends on whether anyone is already selected. Example: two selected
            // persons give the bottom-rounded drawable, and none gives the fully rounded big one.
            if (selectedPersons.size() > 0) {
                add.setBackgroundResource(R.drawable.rounded_corner_bottom_blue_bg);
            } else {
                add.setBackgroundResource(R.drawable.rounded_corner_blue_bg_big);
            }
        } else {
            add.setVisibility(View.GONE);
        }

        ListView lv = groupVisit.findViewById(R.id.persons_list);
        PersonsSelectedAdapter adapter = new PersonsSelectedAdapter(getActivity(), selectedPersons, inactive);
        lv.setAdapter(adapter);
        // The tapped row's Person comes from the adapter at that position.
        lv.setOnItemClickListener((adapterView, view, position, id) -> mPresenter.onPersonClick(adapter.getItem(position)));
        mTitleBar.setOnClickListener(null);
        Utility.setListViewHeightBasedOnChildren(lv);
    }

    @Override
    public void showAddAction() {
        mAddAction.setVisibility(View.VISIBLE);
        mAddAction.setOnClickListener((v) -> mPresenter.onAddServiceClick());
    }

    @Override
    public void showVisitAlreadyFinished() {
        error(R.string.visit_already_finished);
    }

    @Override
    public void showNotEditableOnPlannedVisit() {
        error(R.string.cant_change_planned);
    }

    @Override
    public void showVisitName(String name, boolean editable) {
        mVisitName.setText(name);
        // The edit icon goes in the right-hand compound slot when editable, and all four slots are
        // cleared otherwise.
        if (editable) {
            mVisitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .ic_list_item_edit, 0);
        } else {
            mVisitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Bold only for a non-empty name. A null or empty name is shown in normal weight.
        if (!TextUtils.isEmpty(name)) {
            mVisitName.setTypeface(null, Typeface.BOLD);

        } else {
            mVisitName.setTypeface(null, Typeface.NORMAL);
        }

    }

    @Override
    public void hideStartStopButton() {
        // The whole bar is GONE but the button is only INVISIBLE. Any later show method that sets
        // the bar VISIBLE (start, stop, exception, relay, notes) brings the bar back, while the
        // button stays hidden until showStartButton or showStopButton runs.
        mButtonBar.setVisibility(View.GONE);
        mMainButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showStopButton() {
        mButtonBar.setVisibility(View.VISIBLE);
        mMainButton.setVisibility(View.VISIBLE);
        // The same button serves as both start and stop. Each call replaces both the background
        // and the click listener, so only the most recently shown action is wired.
        mMainButton.setBackgroundResource(R.drawable.selector_stop_visit);
        mMainButton.setOnClickListener(v -> mPresenter.onStopButtonClicked());
    }

    @Override
    public void showStartButton() {
        mButtonBar.setVisibility(View.VISIBLE);
        mMainButton.setVisibility(View.VISIBLE);
        mMainButton.setBackgroundResource(R.drawable.selector_start_visit);
        mMainButton.setOnClickListener(v -> mPresenter.onStartButtonClicked());
    }

    @Override
    public void hideExceptionButton() {
        mDeviations.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showExceptionButton() {
        // The bar is made visible too, since hideStartStopButton may have removed it.
        mButtonBar.setVisibility(View.VISIBLE);
        mDeviations.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUndoButton() {
        mUndoImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUndoButton() {
        mUndoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVisitOngoing() {
        mTitleBar.setOngoing(true);
    }

    @Override
    public void hideVisitOngoing(boolean planned) {
        // Planned visits get the active blue color, others the patient-info background, before the
        // ongoing state is cleared.
        mTitleBar.setDefaultColor(planned ? R.color.button_blue_color_active
                : R.color.patient_info_bg);
        mTitleBar.setOngoing(false);
    }

    @Override
    public void showTimeStopped(Date endDateTime) {
        String timeStr = CalendarUtil.getFormattedTime(endDateTime);
        mTimeStopped.setText(timeStr);
        mTimeStopped.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeStarted(Date startDateTime) {
        // Hides any stop time, so calling this after showTimeStopped would hide the end time
        // again.
        mTimeStopped.setVisibility(View.GONE);
        String timeStr = CalendarUtil.getFormattedTime(startDateTime);
        mTimeStarted.setText(timeStr);
        mTimeStarted.setVisibility(View.VISIBLE);
        mColonTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActions(List<Action> unplannedActions, boolean planned) {
        // Clears before setList so rows from an earlier call do not remain. The height is then
        // recalculated for the new rows.
        mServiceListAdapter.clear();
        mServiceListAdapter.setList(unplannedActions, planned);
        Utility.setListViewHeightBasedOnChildren(mServicesListView);
    }

    @Override
    public void showVisitStarted() {
        Vibration.vibrate(getActivity(), 100L);
        info(R.string.visit_started);
    }


    @Override
    public void showVisitExceptionSelection() {
        // Secondary button means canceled and primary means missed. The cancel button only closes
        // the dialog.
        new TESDialog(getActivity()).setTitle(R.string.visit_exception)
                .setContent(R.string.visit_exception_reason)
                .showCancelButton()
                .setSecondaryButton(R.string.canceled, v -> mPresenter
                        .onSelectCanceledExceptionClicked())
                .setPrimaryButton(R.string.missed, v -> mPresenter
                        .onSelectMissedExceptionClicked())
                .show();
    }

    private void showManualException() {
        // Kept in a local so the Save callback can read the text typed into the dialog at click
        // time, not when the dialog was built.
        final TESDialog teDialog = new TESDialog(getActivity());
        teDialog.setTitle(R.string.manual_exception)
                .showCancelButton().setPrimaryButton(R.string.save, v -> mPresenter
                        .onManualException(teDialog.getTextValue()))
                .showEditText("")
                .show();
    }

    @Override
    public void leaveView() {
        // Leaves the screen through the activity's normal back handling rather than by finishing
        // it directly.
        getActivity().onBackPressed();
    }

    @Override
    public void showVisitFinished() {
        Vibration.vibrate(getActivity(), Vibration.VISIT_STOP);
        success(R.string.visit_done);
    }

    @Override
    public void showNoPersonSelectedError() {
        error(R.string.must_choose_person);
    }

    @Override
    public void showNotMatchingTagError() {
        error(R.string.rfid_person_wrong_tag);
    }

    @Override
    public void showRelay() {
        mButtonBar.setVisibility(View.VISIBLE);
        mRelay.setVisibility(View.VISIBLE);
        mRelay.setOnClickListener((v) -> mPresenter.onRelayClick());
    }

    @Override
    public void showRecordRelay() {
        mRelayRecord.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddAction() {
        mAddAction.setVisibility(View.GONE);
    }

    @Override
    public void showNoActionsSelectedError() {
        error(R.string.no_actions_selected);
    }

    @Override
    public void hideRelay() {
        mRelay.setVisibility(View.GONE);
    }

    @Override
    public void removeActionList(Action action) {
        // Remove is followed by a notify and a height recalculation so the list shrinks at once.
        mServiceListAdapter.remove(action);
        mServiceListAdapter.notifyDataSetChanged();
        Utility.setListViewHeightBasedOnChildren(mServicesListView);
    }

    @Override
    public void showEditActionDialog(Action action, EditActionDialog.EditActionDialogListener
            actionEditListener, boolean showRemove, boolean editAction) {
        new EditActionDialog((BaseActivity) getActivity(), action, actionEditListener,
                showRemove, editAction).show();
    }

    @Override
    public void showEditActionEditTimeDialog(Action action, EditActionEditTimeDialog
            .EditActionEditTimeDialogListener actionEditTimeListener) {
        new EditActionEditTimeDialog((BaseActivity) getActivity(), action,
                actionEditTimeListener).show();
    }

    @Override
    public void refreshActionList() {
        // Only notifies. It does not resize the list, unlike showActions and removeActionList.
        mServiceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNotes() {
        mButtonBar.setVisibility(View.VISIBLE);
        mNote.setVisibility(View.VISIBLE);
        mNote.setOnClickListener((v) -> mPresenter.onNotesClick());
    }

    @Override
    public void showNotesDialog(List<Note> customerNotes) {

        // One expandable parent per note, in the given order. An empty list opens a dialog with no
        // groups.
        ArrayList<ExpandableNoteListParent> expandableNoteListParents = new ArrayList<>();
        for (Note note : customerNotes) {
            ExpandableNoteListParent noteListParent = new ExpandableNoteListParent(note);
            expandableNoteListParents.add(noteListParent);
        }

        ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(getActivity
                (), expandableNoteListParents);

        ExpandableListView myList = new ExpandableListView(getActivity());
        // A null indicator hides the default expand arrow on each group row.
        myList.setGroupIndicator(null);
        myList.setAdapter(expandableListAdapter);

        TESDialog dialog = new TESDialog(getActivity());
        dialog.setTitle(R.string.notes_title);
        dialog.setContent(myList);
        dialog.setCancelButton(R.string.close);
        dialog.show();
    }

    @Override
    public void showAddNoteDialog(AddNoteDialog.AddNoteListener addNoteListener) {
        new AddNoteDialog((BaseActivity) getActivity(), addNoteListener).show();
    }

    @Override
    public void hideAddNote() {
        mAddNote.setVisibility(View.GONE);
    }

    @Override
    public void hideAddRelay() {
        mRelayRecord.setVisibility(View.GONE);
    }

    @Override
    public void hideVisitName() {
        mVisitName.setVisibility(View.GONE);
    }

    @Override
    public void showExceptionReason(String reason) {
        mVisitExceptionReason.setText(reason);
        mVisitException.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlannedTime(Date startDateTime, Date endDateTime) {
        // Order matters: showTimeStarted hides the stop time, so showing the end time afterwards
        // leaves both start and end visible.
        showTimeStarted(startDateTime);
        showTimeStopped(endDateTime);
    }

    @Override
    public void showAddNote() {
        mAddNote.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActionsNoEditMode() {
        // Guards against a call before bindView. The header appears only when at least one action
        // is listed, so an empty list shows no header.
        if (mServiceListAdapter != null) {
            mServiceListAdapter.hideEditAction();
            if (mServiceListAdapter.getCount() > 0) {
                mActionHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideEditAction() {
        // Unlike showActionsNoEditMode, this assumes the adapter already exists and leaves the
        // header unchanged.
        mServiceListAdapter.hideEditAction();
    }

    @Override
    public void hidePerformedIcon() {
        mServiceListAdapter.hidePerformedIcon();
    }

    @Override
    public void setVisitIsStopped() {
        mServiceListAdapter.setVisitIsStopped();
    }

    @Override
    public void showFindingLockDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getActivity().getString(R.string.finding_lock));
        // Back presses and outside touches do not close it. Only the Cancel button, which also
        // asks the presenter to stop scanning, or dismissFindingLockDialog removes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(R.string
                .cancel), (dialogInterface, which) -> mPresenter.stopScan());

        mProgressDialog.show();
    }

    @Override
    public void dismissFindingLockDialog() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLockNotFound() {
        new TESDialog(getActivity()).setContent(R.string.lock_missing).showCancelButton().show();
    }

    @Override
    public void showMissingPhoneNumber() {
        info(R.string.missing_phone_number);
    }

    @Override
    public void hideEditVisitButton() {
        mEditVisitButton.setVisibility(View.GONE);
    }

    @Override
    public void showEditVisitButton() {
        mEditVisitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTemporaryNote(String note) {
        mLayout.findViewById(R.id.temp_desc).setVisibility(View.VISIBLE);
        TextView desc = mLayout.findViewById(R.id.visit_temp_desc_text);
        desc.setText(note);
    }

    @Override
    public void showAskToStartOrStop(int content) {
        // content is a string resource id chosen by the presenter. Yes and No map to the
        // presenter's primary and secondary handlers.
        new TESDialog(getActivity())
                .setTitle(R.string.visit)
                .setContent(content)
                .setPrimaryButton(R.string.yes, v -> mPresenter.onPrimaryStartOrStopDialogClick())
                .setSecondaryButton(R.string.no, v -> mPresenter.onSecondaryStartOrStopDialogClick())
                .show();
    }

    @Override
    public void ensureLockPermission(OnPermissionGranted doWhenPermissionGranted) {
        // Lock handling needs ACCESS_FINE_LOCATION. The callback is passed through to
        // PermissionDelegate unchanged.
        PermissionDelegate.doWithPermission(getActivity(),
                R.string.locks_need_location_permission,
                Manifest.permission.ACCESS_FINE_LOCATION, doWhenPermissionGranted);
    }

    @Override
    public void addExternalAppItems(List<ExternalAppConfiguration> externalAppConfigurations) {
        LayoutInflater layoutInflater = getActivity()
                .getLayoutInflater();

        // Read once and applied to every item so each item gets the same minimum height.
        int minHeight = (int) getResources().getDimension(R.dimen.external_app_min_height);
        // Walks backwards and inserts each item at index 0, so the items keep the list's order
        // above the container's existing children. Example: for A, B, C, C is inserted first, then
        // B and A in front of it, giving A, B, C followed by the previous views.
        for (int i = externalAppConfigurations.size() - 1; i >= 0; i--) {
            ExternalAppConfiguration conf = externalAppConfigurations.get(i);
            TextView item = (TextView)layoutInflater.inflate(R.layout
                    .external_app_visit_block_item, null);
            item.setMinHeight(minHeight);
            // Copies the add-note text color so these items match it.
            item.setTextColor(mAddNote.getCurrentTextColor());
            item.setText(conf.name);
            mVisitBlockContainer.addView(item, 0);
            // conf is a fresh local on each pass, so each item's listener reports its own
            // configuration.
            item.setOnClickListener(v -> mPresenter.onExternalAppClick(conf));
        }
    }

    @Override
    public void launchExternalApp(ExternalAppConfiguration appConfiguration, String ssn) {
        ExternalApplication externalApplication = new ExternalApplication(appConfiguration);
        Optional<Intent> androidIntent = externalApplication.getApplicationIntent();
        // No launch Intent for the configuration shows a configuration error. If one exists but
        // adding the extra data yields nothing, the app is not launched and no message is shown.
        if(androidIntent.isPresent()) {
            // Adds the session's identifier, its getNatianalId value and ssn to the Intent before
            // launching.
            Optional<Intent> intentWithData = externalApplication.addExtraDataToIntent(androidIntent.get(),
                    mSession.getIdentifier(), mSession.getNatianalId(), ssn);

            intentWithData.ifPresent((Intent withData) -> externalApplication.launchExternalApp
                    (getContext(), withData, appConfiguration.name));
        }else{
            error(R.string.external_app_config_error);
        }
    }
}
