/*
 * Shows one alarm and steps the user through its handling stages: accept, presence, reason, action
 * and acknowledge. A presenter drives it through the AlarmView callbacks, and the buttons call
 * back into that presenter. The stage passed to showAlarmState is stored in mShownAlarmState,
 * which decides the highlighted label, the check marks and what the main button does. The alarm id
 * and the finish flag travel in the fragment arguments from newInstance to initPresenter. NFC
 * scans reach the presenter while the fragment is registered in onResume, until leaveView
 * unregisters it.
 */
package se.dravavia.utforarapp.fragments.alarm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmScheduleAdapter;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.PersonWithCameraFragment;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.mvp.presenters.AlarmPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmView;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.utils.LocationUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.views.dialogs.ServiceSelectionDialog;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.models.ServiceList;

/**
 * Implements AlarmView so the presenter can push state, dialogs and toasts into it, and
 * NFCListener so that scanned tags are passed on to the presenter.
 */
public class AlarmFragment extends PersonWithCameraFragment<AlarmPresenter, AlarmView> implements AlarmView, NFCListener {

    /**
     * Bundle key under which newInstance stores the alarm id that initPresenter hands to the
     * presenter.
     */
    private static final String ARG_ALARM_ID = "alarm_id";
    /**
     * Bundle key for the flag that tells leaveView whether to finish the host activity as well as
     * popping the fragment.
     */
    private static final String ARG_END_ACTIVITY = "end_activity";

    /**
     * One label per handling stage; each is hidden until its matching showXxxState call, then
     * styled by setActive or setInactive and given a check mark once a later stage is reached.
     */
    private TextView mAccept, mPresence, mReason, mAction, mAck;
    private View mAlarmHeader;
    private TextView mType, mRoom, mSSN, mName, mPositive;
    private TextView mAssistance, mForward, mSendBack, mMore, mMoreInformation;
    private TextView mExternalApp, mExternalApp2;
    private LinearLayout mAlarmActionButtons;
    private View mInfoIcon;
    private TextView mCameraOveree;

    /**
     * Last stage passed to showAlarmState; read by the switches in updateTextByAlarmState,
     * updateChecksByAlarmState and clickDependingOnState.
     */
    private AlarmState mShownAlarmState;
    /**
     * Read from the arguments in initPresenter; when true, leaveView also finishes the hosting
     * activity.
     */
    private boolean mEndActivity;

    @Inject
    DeviceManager mDeviceManager;

    @Inject
    protected AlarmReceiverManager mAlarmReceiverManager;

    /**
     * Schedule menu item; it stays null until onCreateOptionsMenu runs, so showHasSchedule checks
     * it before touching it.
     */
    private MenuItem mAlarmSchedule;
    /**
     * Built by showHasSchedule; both onCreateOptionsMenu and showHasSchedule show the menu item
     * only when this adapter exists and is not empty.
     */
    private AlarmScheduleAdapter mScheduleAdapter;

    /**
     * Scroll container that setActive scrolls so that the active stage label is in view on
     * lower-density screens.
     */
    private NestedScrollView mScrollView;

    private TextView mIndoorPositionName;
    /**
     * Shown with a strike-through to mark a position the alarm has moved away from.
     */
    private TextView mPreviousIndoorPositionName;

    /**
     * Computed once in bindView from the screen density; when true, every setActive call scrolls
     * to the newly active label.
     */
    private boolean mRequiresScrolling;

    /**
     * Puts the alarm id and the finish flag into the arguments bundle, so that they survive
     * recreation and are read back in initPresenter.
     */
    public static AlarmFragment newInstance(final String alarmId, final boolean shouldFinishActivity) {
        AlarmFragment fragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALARM_ID, alarmId);
        args.putBoolean(ARG_END_ACTIVITY, shouldFinishActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the schedule menu item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void bindView(View view, final Bundle savedInstanceState) {
        mAccept = view.findViewById(R.id.accept_text);
        mPresence = view.findViewById(R.id.presence_text);
        mReason = view.findViewById(R.id.reason_text);
        mAction = view.findViewById(R.id.action_text);
        mAck = view.findViewById(R.id.acknowledge_text);

        mAlarmHeader = view.findViewById(R.id.alarm_header);

        mType = view.findViewById(R.id.type);
        mRoom = view.findViewById(R.id.room);

        mIndoorPositionName = view.findViewById(R.id.indoor_position);
        mPreviousIndoorPositionName = view.findViewById(R.id.previous_indoor_position);
        // Adds the strike-through flag to the existing paint flags rather than replacing them, so
        // the earlier indoor position reads as outdated.
        mPreviousIndoorPositionName.setPaintFlags(mPreviousIndoorPositionName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mSSN = view.findViewById(R.id.social_security_nbr);
        mInfoIcon = view.findViewById(R.id.launch_info);
        mName = view.findViewById(R.id.name);

        mPositive = view.findViewById(R.id.positive);
        // The single main button's meaning depends on the current stage, so the choice is
        // delegated to clickDependingOnState.
        mPositive.setOnClickListener(v -> {
            clickDependingOnState();
        });

        mAssistance = view.findViewById(R.id.action_alarm_assistance);
        mAssistance.setOnClickListener(v -> {
            // Assistance, send back, forward and camera all need the server, so each first checks
            // for a connection and shows the offline error instead of calling the presenter; more
            // information skips this check.
            if (checkInternetConnectionAndShowToast()) {
                mPresenter.onAssistanceClick();
            }
        });

        mSendBack = view.findViewById(R.id.action_alarm_send_back);
        mSendBack.setOnClickListener(v -> {
            if (checkInternetConnectionAndShowToast()) {
                mPresenter.onSendBackClick();
            }
        });

        mForward = view.findViewById(R.id.action_alarm_forward);
        mForward.setOnClickListener(v -> {
            if (checkInternetConnectionAndShowToast()) {
                mPresenter.onForwardClick();
            }
        });

        mMoreInformation = view.findViewById(R.id.additional_information_dialog);
        mMoreInformation.setOnClickListener(v -> mPresenter.onMoreInformationClick());

        mCameraOveree = view.findViewById(R.id.launch_camera_oversee);
        mCameraOveree.setOnClickListener(v -> {
            if (checkInternetConnectionAndShowToast()) {
                mPresenter.onCameraClick();
            }
        });

        mExternalApp = view.findViewById(R.id.external_app_launch);
        mExternalApp2 = view.findViewById(R.id.external_app_launch_2);
        mMore = view.findViewById(R.id.more_choices_dialog);

        mAlarmActionButtons = view.findViewById(R.id.alarm_action_buttons);

        mScrollView = view.findViewById(R.id.alarm_state_layout);

        // Action buttons start hidden; a later showAlarmActionButtons(true) fades them in.
        showAlarmActionButtons(false);

        ((DrawerActivity) getActivity()).changeToDarkHomeIndicator();

        // Computed here, once per view creation, rather than on every stage change.
        mRequiresScrolling = requiresScrolling();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.alarm_fragment_menu, menu);
        mAlarmSchedule = menu.findItem(R.id.menu_item_alarm);
        // The schedule can arrive before the menu is created, so visibility is decided here from
        // the adapter as well as in showHasSchedule, whichever runs last.
        mAlarmSchedule.setVisible(mScheduleAdapter != null && !mScheduleAdapter.isEmpty());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_alarm) {
            // The item is only visible when mScheduleAdapter is non-null and non-empty, so the
            // dialog always lists at least one schedule row; its OK button just closes it.
            new TESDialog(getActivity())
                    .setTitle(R.string.alarm_schedule_dialog)
                    .setPrimaryButton(R.string.ok, v -> {})
                    .setList(mScheduleAdapter)
                    .show();
        }
        // Always defers to the superclass, even for the schedule item, so the return value comes
        // from there.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Performs a connection check, and displays an offline-toast if no internet connection is available.
     *
     * @return Whether a connection was obtained.
     */
    private boolean checkInternetConnectionAndShowToast() {
        // Returns true on a connection; otherwise shows the server_no_connection error and returns
        // false, and callers then skip the presenter call.
        if (mDeviceManager.hasInternetConnection()) {
            return true;
        } else {
            error(R.string.server_no_connection);
            return false;
        }
    }

    @Override
    protected void initPresenter() {
        // Reads the arguments written by newInstance; the presenter loads the alarm by this id and
        // then calls back into the view.
        mPresenter.init(getArguments().getString(ARG_ALARM_ID));
        mEndActivity = getArguments().getBoolean(ARG_END_ACTIVITY);
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    /**
     * Resets all five stage labels to the secondary colour and normal weight, then makes only the
     * current stage bold and black and sets the main button text to match; for example REASON
     * bolds mReason and labels the button with the reason string. Any other value leaves every
     * label inactive and the button text unchanged.
     */
    private void updateTextByAlarmState() {
        setInactive(mAccept);
        setInactive(mPresence);
        setInactive(mReason);
        setInactive(mAction);
        setInactive(mAck);
        switch (mShownAlarmState) {
            case ACCEPT :
                setActive(mAccept);
                mPositive.setText(R.string.alarm_accept);
                break;
            case PRESENCE:
                setActive(mPresence);
                mPositive.setText(R.string.alarm_presence);
                break;
            case REASON:
                setActive(mReason);
                mPositive.setText(R.string.reason);
                break;
            case ACTION:
                setActive(mAction);
                mPositive.setText(R.string.action);
                break;
            case ACKNOWLEDGE:
                setActive(mAck);
                mPositive.setText(R.string.acknowledge);
                break;
            default:
                break;
        }
    }

    /**
     * True when the screen density is at most DENSITY_XHIGH (320 dpi); on such screens the stage
     * list may not fit, so active labels are scrolled into view.
     */
    private boolean requiresScrolling() {
        final DisplayMetrics displayMetrics = Utility.getScreenMetrics(getActivity());
        return displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH;
    }

    /**
     * Scrolls to the label's absolute location; a null or empty rectangle, as for a view not yet
     * laid out, leaves the scroll position unchanged.
     */
    private void scrollToAlarmStatePosition(final TextView textView) {
        final Rect textViewAbsoluteLocation = Utility.getViewAbsoluteLocation(textView);
        if (textViewAbsoluteLocation != null && !textViewAbsoluteLocation.isEmpty()) {
            mScrollView.scrollTo(textViewAbsoluteLocation.left, textViewAbsoluteLocation.top);
        }
    }

    private void setActive(TextView textView) {
        // Passing a null typeface keeps the default font family and only changes its style to
        // bold.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.BLACK);
        if(mRequiresScrolling) {
            scrollToAlarmStatePosition(textView);
        }
    }

    private void setInactive(TextView textView) {
        textView.setTypeface(null, Typeface.NORMAL);
        // Colour comes from resources through the activity, so this needs the fragment to be
        // attached.
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_secondary_light_bg));
    }

    /**
     * The switch deliberately falls through: a stage marks every earlier visible stage as done.
     * For ACKNOWLEDGE, action, reason, presence and accept all get ic_success; for REASON only
     * presence and accept do; ACCEPT marks nothing. Labels that are not visible are skipped, and
     * check marks are added but never removed.
     */
    private void updateChecksByAlarmState() {
        switch (mShownAlarmState) {
            case ACKNOWLEDGE:
                if (isVisible(mAction)) {
                    mAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_success, 0);
                }
            case ACTION:
                if (isVisible(mReason)) {
                    mReason.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_success, 0);
                }
            case REASON:
                if (isVisible(mPresence)) {
                    mPresence.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_success, 0);
                }
            case PRESENCE :
                if (isVisible(mAccept)) {
                    mAccept.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_success, 0);
                }
                break;
            default:
                break;
        }
    }

    private boolean isVisible(TextView view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Only accepting checks the connection first; presence, reason, action and acknowledge go
     * straight to the presenter, which handles them itself.
     */
    private void clickDependingOnState() {
        switch (mShownAlarmState) {
            case ACCEPT:
                if (checkInternetConnectionAndShowToast()) {
                    mPresenter.onAcceptClick();
                }
                break;
            case PRESENCE:
                mPresenter.onPresenceClick();
                break;
            case REASON:
                mPresenter.onReasonClick();
                break;
            case ACTION:
                mPresenter.onActionClick();
                break;
            case ACKNOWLEDGE:
                mPresenter.onAcknowledgeClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void displayHomeAddress(final String address) {
        // The room view only becomes visible once an address has been supplied.
        mRoom.setText(address);
        mRoom.setVisibility(View.VISIBLE);
    }

    @Override
    public void showForwarding(boolean forwarding) {
        mPositive.setEnabled(!forwarding);
        if (forwarding) {
            mPositive.setText(R.string.forward_alarm);
        } else {
            updateTextByAlarmState();
        }
    }

    @Override
    public void enablePersonInfoClick() {
        // When the camera button is not shown, the info icon goes on the name itself; otherwise
        // the separate info view is used. This relies on enableVideoCameraView having been called
        // before this method if a camera is present.
        if (shouldDisplayPersonInfoAsActionButton()) {
            mName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_info, 0);
            mName.setOnClickListener(v -> {
                // The 200 ms post delays the presenter call until after the click has been handled
                // by the view.
                mName.postDelayed(() -> mPresenter.onPersonInfoClick(), 200);
            });
        } else {
            mInfoIcon.setVisibility(View.VISIBLE);
            mInfoIcon.setOnClickListener(v -> {
                mInfoIcon.postDelayed(() -> mPresenter.onPersonInfoClick(), 200);
            });
        }
    }

    private boolean shouldDisplayPersonInfoAsActionButton() {
        return mCameraOveree.getVisibility() != View.VISIBLE;
    }

    @Override
    public void disablePersonInfoClick() {
        // Hides the separate info view; any listener already set on the name is left in place.
        mInfoIcon.setClickable(false);
        mInfoIcon.setVisibility(View.GONE);
    }

    @Override
    public void showPersonInfo(String patientName, String patientSSNOrType) {
        mName.setText(patientName);
        mSSN.setText(patientSSNOrType);
    }

    @Override
    public void showAlarmType(String type) {
        mType.setText(type);
    }

    @Override
    public void showAlarmState(AlarmState alarmState) {
        // Stores the stage first, because both update methods switch on it; check marks are
        // updated before the label text and highlight.
        mShownAlarmState = alarmState;
        updateChecksByAlarmState();
        updateTextByAlarmState();
    }

    @Override
    public void leaveView() {
        // The NFC listener is removed before the fragment is popped, so no scan reaches a
        // presenter for an alarm that has been left.
        mContract.removeNFCListener(this);
        getFragmentManager().popBackStack();
        // Finishing the activity is optional and comes from the ARG_END_ACTIVITY argument.
        if (mEndActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void showMustSelectAlarmReason() {
        warning(R.string.must_choose_reason);
    }

    @Override
    public void showPresenceState() {
        mPresence.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAcceptState() {
        mAccept.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReasonState() {
        mReason.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActionState() {
        mAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotMatchingTagError() {
        error(R.string.rfid_person_wrong_tag);
    }

    @Override
    public ProgressDialog getWaitingForCallDialog() {
        String waitMessage = getResources().getString(R.string.waiting_for_call);
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", waitMessage, true, true);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return progressDialog;
    }

    @Override
    public void showWaitingForAlarmAccept() {
        mContract.progressDialog(R.string.sending_alarm_request);
    }

    @Override
    public void showAssignedToSomeoneElse(String name) {
        mContract.dismissProgress();

        if (TextUtils.isEmpty(name)) {
            info(R.string.response_time_expired);
        } else {
            info(getString(R.string.assigned_to_someone_else, name));
        }
    }

    @Override
    public void showRequestedAlarmAssigned() {
        mContract.dismissProgress();
    }

    @Override
    public void showAlarmErrorDialog() {
        mContract.showAlertDialog(R.string.warning, R.string.call_not_received);
    }

    @Override
    public void showActionSelection(List<ServiceList> planned) {
        final ServiceSelectionDialog serviceSelectionDialog = new ServiceSelectionDialog((BaseActivity) getActivity(), planned, new ServiceSelectionDialog.ServiceSelectionDialogCallback() {
            @Override
            public void onCancelServiceListClick() {
                mPresenter.onCancelServiceListClick();
            }

            @Override
            public void onSaveServiceListClick(List<Service> selectedServices) {
                if(selectedServices.size() == 0) {
                    warning(R.string.no_actions_selected_alarm);
                } else {
                    mPresenter.onActionsSelected(selectedServices);
                }
            }
        });
        serviceSelectionDialog.show();
    }

    @Override
    public void indicatePresenceStart() {
        info(R.string.presence_started);
        Vibration.vibrate(getActivity(), Vibration.ALARM_PRESENCE_START);
    }

    @Override
    public void indicatePresenceStop() {
        info(R.string.alarm_finished);
        Vibration.vibrate(getActivity(), 100);
    }

    @Override
    public void enableVideoCameraView() {
        mCameraOveree.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDefaultAlarmType() {
        mType.setText(R.string.medical_alarm);
    }

    @Override
    public void showScanRFID() {
        error(R.string.presence_with_rfid);
    }

    @Override
    public void showErrorOnScanRFID() {
        error(R.string.acknowledge_with_rfid);
    }

    @Override
    public void showAssistanceFailedToast() {
        error(R.string.assistance_request_failed);
    }

    @Override
    public void showAssistanceButton(boolean show) {
        mAssistance.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showForwardButton(boolean show) {
        mForward.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSendBackButton(boolean show) {
        mSendBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdditionalInformationButton(boolean show) {
        mMoreInformation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The fade-in (alpha 0 to 1 over 700 ms) only starts when the buttons are not already visible,
     * so repeated show calls do not restart the animation; hiding is immediate.
     */
    @Override
    public void showAlarmActionButtons(boolean show) {
        if (show) {
            if (mAlarmActionButtons.getVisibility() != View.VISIBLE) {
                mAlarmActionButtons.setAlpha(0f);
                mAlarmActionButtons.setVisibility(View.VISIBLE);
                mAlarmActionButtons.animate().alpha(1).setDuration(700);
            }
        } else {
            mAlarmActionButtons.setVisibility(View.GONE);
        }
    }

    @Override
    public void showColleagueDownloadFail() {
        error(R.string.colleagues_not_available);
    }

    @Override
    public void revokeFromAlarmManager(String alarmId) {
        // Cancels the timer that AlarmReceiverManager keeps for this alarm id, using the activity
        // as context.
        mAlarmReceiverManager.cancelRevokeTimer(getActivity(), alarmId);
    }

    @Override
    public void showHasSchedule(List<PatientScheduleDto> schedule) {
        mScheduleAdapter = new AlarmScheduleAdapter(getActivity(), schedule);
        if (mAlarmSchedule != null) {
            mAlarmSchedule.setVisible(!mScheduleAdapter.isEmpty());
        }
    }

    @Override
    public void showPresenceStarted(String employeeName) {
        info(getString(R.string.presence_scanned, employeeName));
        Vibration.vibrate(getActivity(), 600);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).clearKeyguard();
        ((AlarmActivity) getActivity()).setActiveFragment(this);
        ((BaseActivity) getActivity()).clearKeyguard();
        mContract.setNFCListener(this);
        ((ToolbarActivity) getActivity()).setAlternateActionBar(true);
        mPresenter.refreshAlarmPositions();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ToolbarActivity) getActivity()).setAlternateActionBar(false);
    }

    @Override
    public String viewName() {
        return "Alarm";
    }

    @Override
    public void onNfcTagScanned(String fullTag) {
        mPresenter.onNfcTagScanned(fullTag);
    }

    @Override
    public void onYubicoTagScanned(String checksum) {

    }

    @Override
    public void showNoExtraPresenceCanStart() {
        error(getString(R.string.cant_start_more_presence));
    }

    @Override
    public void showForwardDialog(List<ColleagueInfo> colleagues) {
        if (colleagues.isEmpty()) {
            error(R.string.no_colleagues);
            return;
        }

        final TESDialog colleagueDialog = new TESDialog(getActivity());
        List<String> colleagueNames = new ArrayList<>();
        for (final ColleagueInfo colleagueInfo : colleagues) {
            colleagueNames.add(colleagueInfo.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, colleagueNames);


        colleagueDialog
                .setTitle(R.string.forward_alarm_title)
                .showCancelButton()
                .setList(adapter, (parent, view, position, id) -> {
                    // After forwarding, the dialog closes and the view is put into the forwarding
                    // state: the main button is disabled and the send back, forward, assistance
                    // and action buttons are hidden.
                    mPresenter.doForward(colleagues.get(position));
                    showSuccessToast(R.string.forward_alarm);
                    colleagueDialog.dismiss();
                    showForwarding(true);
                    showSendBackButton(false);
                    showForwardButton(false);
                    showAssistanceButton(false);
                    showAlarmActionButtons(false);
                })
                .show();
    }

    @Override
    public void showSuccessToast(int resId) {
        success(resId);
    }

    @Override
    protected void showPersonName(String name) {
        mName.setText(name);
    }

    @Override
    public void showCamera() {
        enableVideoCameraView();
    }

    @Override
    public void showDoCallbackDialog() {
        TESDialog callbackDialog = new TESDialog(getActivity())
                .setTitle(R.string.callback_dialog_title)
                .setContent(R.string.callback_dialog)
                .setCancelButton(R.string.no)
                .setPrimaryButton(R.string.call, (view) -> mPresenter.doCallback());
        callbackDialog.show();
    }

    @Override
    public void addLaunchAppButtonItems(List<ExternalAppConfiguration> externalApps) {
        if (!externalApps.isEmpty()) {
            switch (getConfigQuantum(externalApps.size())) {
                case SINGLE:
                    mExternalApp.setVisibility(View.VISIBLE);
                    mExternalApp.setText(externalApps.get(0).name);
                    mExternalApp.setOnClickListener(v -> mPresenter.onExternalAppClicked(getContext(), externalApps.get(0)));
                    break;
                case PAIR:
                    mExternalApp.setVisibility(View.VISIBLE);
                    mExternalApp.setText(externalApps.get(0).name);
                    mExternalApp.setOnClickListener(v -> mPresenter.onExternalAppClicked(getContext(), externalApps.get(0)));

                    mExternalApp2.setVisibility(View.VISIBLE);
                    mExternalApp2.setText(externalApps.get(1).name);
                    mExternalApp2.setOnClickListener(v -> mPresenter.onExternalAppClicked(getContext(), externalApps.get(1)));
                    break;
                case MULTIPLE:
                    mMore.setVisibility(View.VISIBLE);
                    mMore.setOnClickListener(v -> {
                        openExternalAppDialog(externalApps);
                    });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Lists the app names in list order, so a tapped position maps straight to the configuration
     * at the same index before the dialog is dismissed.
     */
    private void openExternalAppDialog(List<ExternalAppConfiguration> externalApps) {
        final TESDialog externalAppDialog = new TESDialog(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getExternalAppNames(externalApps));
        externalAppDialog
                .setTitle(R.string.more_choices_dialog_title)
                .setList(adapter, (parent, view, position, id) -> {
                    mPresenter.onExternalAppClicked(getContext(), externalApps.get(position));
                    externalAppDialog.dismiss();
                })
                .showCancelButton()
                .show();
    }

    /**
     * Keeps the input order so that positions in the list dialog match externalApps indices.
     */
    private ArrayList<String> getExternalAppNames(List<ExternalAppConfiguration> externalApps) {
        ArrayList<String> names = new ArrayList<>();
        for (ExternalAppConfiguration config : externalApps) {
            names.add(config.name);
        }
        return names;
    }

    /**
     * Maps 1 to SINGLE, 2 to PAIR and every other size to MULTIPLE; a size of 0 would also give
     * MULTIPLE, but addLaunchAppButtonItems never asks for an empty list.
     */
    ExternalAppQuantum getConfigQuantum(int size) {
        if (size == 1) {
            return ExternalAppQuantum.SINGLE;
        } else if (size == 2) {
            return ExternalAppQuantum.PAIR;
        } else {
            return ExternalAppQuantum.MULTIPLE;
        }
    }

    @Override
    public void displayExternalAppError() {
        error(R.string.external_app_config_error);
    }

    @Override
    public void applyHeaderColor(final String alarmColor) {
        if (mAlarmHeader != null) {
            final int headerColor = Utility.getColorAsInt(getContext(), alarmColor);
            mAlarmHeader.setBackgroundColor(headerColor);
            applyHeadersElementsColor(headerColor);
        }
    }

    private void applyHeadersElementsColor(final int headerColor) {
        // Picks the text colour by contrast against the header colour; the same colour tints the
        // type and current-position icons with SRC_IN, so only the icon shapes take the new
        // colour.
        final int correspondingTextColor = StringUtil.getTextColorByContrast(headerColor);
        mType.setTextColor(correspondingTextColor);
        mIndoorPositionName.setTextColor(correspondingTextColor);
        mPreviousIndoorPositionName.setTextColor(correspondingTextColor);
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(correspondingTextColor, PorterDuff.Mode.SRC_IN);
        // getCompoundDrawablesRelative has null entries for empty sides, so nulls are filtered out
        // before tinting; the previous-position label has its text coloured but its icons are not
        // tinted.
        Arrays.stream(mType.getCompoundDrawablesRelative()).filter(o -> Objects.nonNull(o))
                .forEach(drawable -> drawable.setColorFilter(colorFilter));
        Arrays.stream(mIndoorPositionName.getCompoundDrawablesRelative()).filter(o -> Objects.nonNull(o))
                .forEach(drawable -> drawable.setColorFilter(colorFilter));
    }

    @Override
    public void showIndoorPosition(final Alarm alarm) {
        final String currentPositionName = alarm.getIndoorPositionName();
        final String lastKnownPositionName = alarm.getLastKnownIndoorPosition();

        if (!TextUtils.isEmpty(currentPositionName)) {
            mIndoorPositionName.setVisibility(View.VISIBLE);
            mIndoorPositionName.setText(currentPositionName);
        }

        if (LocationUtil.INSTANCE.isLocationUpdate(currentPositionName, lastKnownPositionName)) {
            mPreviousIndoorPositionName.setText(lastKnownPositionName);
            mPreviousIndoorPositionName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOutdoorPosition(final String outdoorPositionName) {
        // Update the text view compound drawable to match the new position name type
        mType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_geo_pin, 0, 0, 0);
        mType.setBackgroundResource(R.drawable.rounded_button_location);
        mType.setClickable(true);
        mType.setFocusable(true);
        addOutdoorLocationOnClickListener(outdoorPositionName);
    }

    @Override
    public void updateIndoorPosition(final Alarm alarm) {
        showIndoorPosition(alarm);
    }

    @Override
    public void updateOutdoorPosition(final Alarm alarm) {
        final String geoCoordinates = alarm.getGeoCoordinates();
        final String lastKnownGeoCoordinates = alarm.getLastKnownGeoCoordinates();

        if (LocationUtil.INSTANCE.isLocationUpdate(geoCoordinates, lastKnownGeoCoordinates)) {
            addOutdoorLocationOnClickListener(alarm.getGeoCoordinates());
        } else if (!TextUtils.isEmpty(geoCoordinates)) {
            showOutdoorPosition(geoCoordinates);
            applyHeaderColor(alarm.getColor());
        }
    }

    private void addOutdoorLocationOnClickListener(final String geoCoordinates) {
        // The coordinates are captured when the listener is set, so each later update has to
        // replace the listener.
        mType.setOnClickListener(v -> {
            final Intent mapIntent = LocationUtil.INSTANCE.getMapIntent(geoCoordinates);
            // The map intent is only started if an activity can handle it; otherwise the tap does
            // nothing.
            if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        });
    }

    /**
     * How many external-app launch options exist, as chosen by getConfigQuantum and switched on in
     * addLaunchAppButtonItems.
     */
    enum ExternalAppQuantum {
        SINGLE, PAIR, MULTIPLE
    }
}
