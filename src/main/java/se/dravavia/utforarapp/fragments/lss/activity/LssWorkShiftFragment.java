/*
 * Shows one LSS work shift. The screen has a list of LssShift rows, a header with start and stop
 * timer controls and their times, a footer with an add button, and a bottom bar with a finish
 * button. Each user action is forwarded to the injected LssWorkShiftPresenter. The presenter calls
 * back the LssWorkShiftView methods here to show times, toggle controls, refill the list or open
 * LssShiftDialog. The presenter is initialised from the arguments set by newInstance, and the auto
 * start/stop flag is consumed once. NFC scans reach the presenter while this fragment is
 * registered, which is from onResume until onDestroyView.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.PersonFragment;
import se.dravavia.utforarapp.mvp.presenters.LssWorkShiftPresenter;
import se.dravavia.utforarapp.mvp.views.LssWorkShiftView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.TitleBar;

public class LssWorkShiftFragment extends PersonFragment<LssWorkShiftPresenter, LssWorkShiftView>
        implements LssWorkShiftView, NFCListener {

    public static final String TAG = "LssWorkShiftFragment";
    /**
     * These are the argument keys written by newInstance and read by initPresenter.
     */
    private static final String ARG_SHIFT_ID = "shift_id";
    private static final String ARG_AUTO_START_STOP = "auto_start_stop";

    private TitleBar mTitleBar;
    private TextView mStartTime;
    private TextView mStopTime;
    private TextView mStart;
    private TextView mStop;
    private TextView mStartTimeLabel;
    private TextView mStopTimeLabel;
    private ListView mListView;
    private View mShiftHeader;
    private Button mAddButton;
    private LssShiftAdapter mAdapter;
    private View mLssStartStopTimeContainer;
    private View mStartStopContainer;
    private View mBottomBar;
    private Button mFinishBtn;

    @Override
    protected void inject(FragmentComponent daggerComponent) {
        daggerComponent.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_lss_workshift;
    }

    @Override
    protected void bindView(final View view, Bundle savedState) {
        mListView = (ListView) view.findViewById(R.id.list);

        // The header and footer are inflated against the list so they get its layout params, but
        // they are not attached until addHeaderView and addFooterView run.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lss_workshift_header, mListView, false);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lss_workshift_footer, mListView, false);

        // Adding the header shifts every list position up by one, and the click listener below
        // undoes that shift. The header and footer are added as not selectable.
        mListView.addHeaderView(header, null, false);
        mListView.addFooterView(footer, null, false);

        mAdapter = new LssShiftAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // Position 0 is the header, so i - 1 converts a list position into an adapter index.
            if (i > 0) {
                LssShift shift = mAdapter.getItem(i - 1);
                mPresenter.onLssShiftClick(shift, false);
            }
        });

        mTitleBar = (TitleBar) view.findViewById(R.id.titlebar);
        mTitleBar.setOnClickListener(v -> {
            mPresenter.onPersonInfoClick();
        });

        mLssStartStopTimeContainer = header.findViewById(R.id.start_stop_time_container);
        mStartTime = (TextView) header.findViewById(R.id.start_time);
        mStartTimeLabel = (TextView) header.findViewById(R.id.start_time_label);
        mStopTime = (TextView) header.findViewById(R.id.stop_time);
        mStopTimeLabel = (TextView) header.findViewById(R.id.stop_time_label);

        mStart = (TextView) header.findViewById(R.id.start);
        mStop = (TextView) header.findViewById(R.id.stop);
        // Stop starts out not clickable, and enableStop is the only method here that makes it
        // clickable again.
        mStop.setClickable(false);
        mStart.setOnClickListener(v -> mPresenter.onStartClick());
        mStop.setOnClickListener(v -> mPresenter.onStopClick());
        mStartStopContainer = header.findViewById(R.id.start_stop_container);

        mShiftHeader = header.findViewById(R.id.add_header);
        mAddButton = (Button) footer.findViewById(R.id.add);
        mAddButton.setOnClickListener(view2 -> mPresenter.onAddShift());

        mBottomBar = view.findViewById(R.id.button_bar);
        mFinishBtn = (Button) view.findViewById(R.id.finish_shift);
        mFinishBtn.setOnClickListener(view1 -> mPresenter.onFinishShift());
    }

    @Override
    protected void initPresenter() {
        Bundle arguments = getArguments();
        // This requires the arguments bundle from newInstance. A missing auto start/stop flag is
        // read as false.
        mPresenter.init(arguments.getString(ARG_SHIFT_ID),
                arguments.getBoolean(ARG_AUTO_START_STOP, false));
        // Fragment arguments survive recreation. Removing the flag means a recreated fragment
        // passes false, so the automatic start or stop is not repeated.
        getArguments().remove(ARG_AUTO_START_STOP);
    }

    @Override
    public void showOngoing() {
        mTitleBar.setOngoing(true);
    }

    @Override
    public void hideOngoing() {
        mTitleBar.setOngoing(false);
    }

    @Override
    public void showTimeStarted(Date start) {
        // Reveals the time container and the start fields only. The stop fields stay as they were
        // until showTimeStopped.
        mLssStartStopTimeContainer.setVisibility(View.VISIBLE);
        mStartTimeLabel.setVisibility(View.VISIBLE);
        mStartTime.setVisibility(View.VISIBLE);

        // A new formatter is built on each call, using the hosting activity for locale.
        mStartTime.setText(CalendarUtil.sdf("EEE HH:mm", getActivity()).format(start));
    }

    @Override
    public void disableStart() {
        mStart.setClickable(false);
        // Disabling changes both the clickability and the top drawable, so the icon matches the
        // state.
        mStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_timer_disabled, 0, 0);
    }

    @Override
    public void disableStop() {
        mStop.setClickable(false);
        mStop.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_timer_disabled, 0, 0);
    }

    @Override
    public void enableStop() {
        mStop.setClickable(true);
        mStop.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_stop_timer, 0, 0);
    }

    @Override
    public void showTimeStopped(Date stop) {
        mStopTime.setVisibility(View.VISIBLE);
        mStopTimeLabel.setVisibility(View.VISIBLE);
        mStopTime.setText(CalendarUtil.sdf("EEE HH:mm", getActivity()).format(stop));
    }

    @Override
    public void hideStartStop() {
        mStartStopContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFinishButton() {
        mBottomBar.setVisibility(View.VISIBLE);
        mFinishBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFinishButton() {
        mBottomBar.setVisibility(View.GONE);
        mFinishBtn.setVisibility(View.GONE);
    }

    @Override
    public void showFinished() {
        success(R.string.done);
        ((LssActivity) getActivity()).onLssFinished();
    }

    @Override
    public void showAddShift() {
        mAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShifts(List<LssShift> shifts) {
        mShiftHeader.setVisibility(View.VISIBLE);
        // The adapter is cleared first, so repeated calls replace the rows instead of adding
        // duplicates. The adapter's overlap tinting is then computed against this new set.
        mAdapter.clear();
        mAdapter.addAll(shifts);
    }

    @Override
    public void showEditLssShift(LssWorkShift workShift, final LssShift shift, List<Parameter> workTypes, final boolean newShift) {
        // newShift is captured for the callbacks, so one dialog class serves both adding and
        // editing a shift.
        LssShiftDialog dialog = new LssShiftDialog(getActivity(), workShift, mToast, shift, workTypes, new LssShiftDialog.EditLssShiftCallback() {
            @Override
            public void onSave(LssShift shift, String id, String type, Date from, Date to) {
                mPresenter.onSaveShift(shift, id, type, from, to, newShift);
            }

            @Override
            public void onRemove(LssShift shift) {
                // For a new shift, Remove does nothing here. Only an existing shift is passed to
                // the presenter for removal.
                if (!newShift) {
                    mPresenter.onRemoveShift(shift);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showDeleteShiftNotPossible() {
        error(R.string.workshift_delete_not_possible);
    }

    @Override
    public void workShiftStopped() {
        error(R.string.workshift_already_stopped);
    }

    @Override
    public void showTimeMeasuringStarted() {
        success(R.string.time_started);
    }

    @Override
    public void showTimeMeasuringStopped() {
        success(R.string.time_stopped);
    }

    @Override
    public void showAlreadyStopped() {
        warning(R.string.time_already_stopped);
    }

    @Override
    public void showNfcTagNotMatching() {
        error(R.string.rfid_person_wrong_tag);
    }

    @Override
    public void hideEditIcon() {
        // The presenter may call this before bindView has created the adapter, so the null check
        // avoids an exception.
        if (mAdapter != null) {
            mAdapter.hideEditImage();
        }
    }

    @Override
    public void showShiftOverlapError() {
        error(R.string.shift_overlap);
    }

    @Override
    public void showNegativeTimeError() {
        error(R.string.cannot_stop_before_start);
    }

    @Override
    public String viewName() {
        return "LSS Work Shift";
    }

    @Override
    protected void showPersonName(String name) {
        mTitleBar.setTitle(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume but removal only in onDestroyView, so scans can still
        // arrive while the fragment is paused.
        mContract.setNFCListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContract.removeNFCListener(this);
    }

    /**
     * Builds the fragment with the arguments that initPresenter reads. The auto start/stop flag
     * applies only to the first initialisation.
     */
    public static Fragment newInstance(String workShiftId, boolean autoStartStop) {
        LssWorkShiftFragment fragment = new LssWorkShiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHIFT_ID, workShiftId);
        args.putBoolean(ARG_AUTO_START_STOP, autoStartStop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        mPresenter.onNfcTagScanned(tagId);
    }

    /**
     * Yubico tag scans are ignored on this screen.
     */
    @Override
    public void onYubicoTagScanned(String yubicoTag) {

    }
}
