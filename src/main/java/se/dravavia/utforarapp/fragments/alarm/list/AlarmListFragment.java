/*
 * Screen that lists incoming alarms and counts of ongoing alarms and presences. The presenter
 * pushes data and messages in through the AlarmListView methods, and taps, swipes and rejections
 * from the adapter are passed back to the presenter. NFC scans are taken only when the Presence
 * feature allows. The NFC listener is set or removed in the lifecycle methods and by a broadcast,
 * in the order onStart, onResume, onPause, onDestroyView. While resumed, a 10-second timer rebinds
 * the list so relative times stay current, and an adapter observer shows the empty view after each
 * full change.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.AlarmListPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmListView;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class AlarmListFragment
        extends SessionFragment<AlarmListPresenter, AlarmListView>
        implements AlarmListView, NFCListener {

    /**
     * Feature flags decide here whether NFC scans are taken; the adapter also uses them to choose
     * SSN or code.
     */
    @Inject
    public CheckFeature mFeature;

    private TextView mEmptyView;

    private RecyclerView mListView;
    private AlarmListAdapter mAdapter;

    private TESDialog mListDialog;

    private FragmentListener mFragmentListener;

    private View mOngoingActionsView;
    private TextView mOngoingAlarms;
    private TextView mOngoingPresences;

    /**
     * A single instance is registered in bindView and unregistered in onDestroyView, so those
     * calls must stay paired.
     */
    private final PresenceUpDateReceiver mPresenceUpDateReceiver = new PresenceUpDateReceiver();

    /**
     * Interval subscription made in each onResume and disposed in onPause.
     */
    private Disposable subscribe;

    /**
     * Turns NFC scanning on or off from the boolean extra; a broadcast without the extra counts as
     * false and removes the listener.
     */
    public class PresenceUpDateReceiver extends BroadcastReceiver {

        public static final String PRESENCE_ENABLED = "presence_enabled";
        public static final String UPDATE_PRESENCE = "com.dravavia.tesapp.update.presence";

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean mIsEnabled = intent.getBooleanExtra(PRESENCE_ENABLED, false);

            if (mIsEnabled) {
                mContract.setNFCListener(AlarmListFragment.this);
            } else {
                mContract.removeNFCListener(AlarmListFragment.this);
            }
        }
    }

    public interface FragmentListener {
        void onAlarmListInteraction();
        void onAlarmListFragmentResume();
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_alarm_list;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mOngoingActionsView = view.findViewById(R.id.layout_ongoing);
        mOngoingAlarms = view.findViewById(R.id.alarms);
        mOngoingPresences = view.findViewById(R.id.presences);

        mEmptyView = view.findViewById(R.id.empty_list);

        mListView = view.findViewById(R.id.list);
        // The adapter receives the session so its row count drops to zero when there is no
        // session.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(
                mAdapter = new AlarmListAdapter(getActivity(), mFeature, mSession)
        );

        // Registered on the activity, not the fragment, so onDestroyView must unregister it on the
        // same activity.
        getActivity().registerReceiver(mPresenceUpDateReceiver, new IntentFilter(
                        PresenceUpDateReceiver.UPDATE_PRESENCE
                )
        );

        mAdapter.setOnItemClickListener(new AlarmListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Alarm alarm) {
                mPresenter.onIncomingAlarmItemClick(alarm, getActivity());
                mFragmentListener.onAlarmListInteraction();
            }

            @Override
            public void onAlarmRejected(Alarm alarm) {
                mPresenter.onAlarmRejected(alarm, getActivity());
                // Posting defers the full rebind until after the current click handling, which
                // runs inside one of the rows being rebound.
                mListView.post(() -> mAdapter.notifyDataSetChanged());
            }

            @Override
            public void onAlarmSwiped(Alarm alarm, boolean state) {
                mPresenter.onAlarmSwiped(alarm, state);
            }
        });

        // Besides opening the ongoing list, this removes the stored NFC tag from the activity's
        // intent, so later reads of that intent no longer find it.
        mOngoingActionsView.setOnClickListener(view1 -> {
            mPresenter.displayOngoinActionslist();

            getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
        });

        // The adapter reports changes only through notifyDataSetChanged, so onChanged alone covers
        // clear, setList, the swipe actions and the 10-second refresh.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkAdapterIsEmpty();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        ((AlarmActivity) getActivity()).setActiveFragment(this);

        if (mFeature.hasFeature(Dm80Feature.Presence)) {
            mContract.setNFCListener(this);
        }

        mContract.onFinishLoadingFragment();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs after onStart's registration and also removes the listener when Presence is off.
        if (mFeature.hasFeature(Dm80Feature.Presence)) {
            mContract.setNFCListener(this);
        } else {
            mContract.removeNFCListener(this);
        }

        if (mFragmentListener != null) {
            mFragmentListener.onAlarmListFragmentResume();
        }

        // interval ticks off the main thread; observeOn moves refreshList onto the main thread,
        // where view changes must run. Each tick rebinds the rows, so "now" labels and blinking
        // are re-evaluated.
        subscribe = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> refreshList());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops any stored NFC tag from the intent so it is not read again after this screen
        // pauses.
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);

        // A list being replaced pauses after the new screen resumed, so it must not take the tags back.
        if (mFeature.hasFeature(Dm80Feature.Presence) && !isRemoving()) {
            mContract.setNFCListener(this);
        } else {
            mContract.removeNFCListener(this);
        }

        // Null before the first onResume. A new timer is made on the next resume.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Also unregisters the presence broadcast receiver registered in bindView.
        if (mFeature.hasFeature(Dm80Feature.Presence)) {
            mContract.removeNFCListener(this);
        }

        getActivity().unregisterReceiver(mPresenceUpDateReceiver);
    }

    /**
     * Only rebinds rows from the current list; no new data is fetched.
     */
    @Override
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    private void dismissDialog() {
        if (mListDialog != null) {
            mListDialog.dismiss();
            mListDialog = null;
        }
    }

    @Override
    public void showOngoingAlarmsAndPresences(int alarms, int presences) {
        mOngoingActionsView.setVisibility(View.VISIBLE);

        // Each label's text is updated only for a positive count, and a zero count hides that
        // label. For example, alarms=1 and presences=3 gives a singular alarm word and a plural
        // presence word.
        if (alarms > 0) {
            mOngoingAlarms.setText(
                    getString(
                            R.string.ongoing_with_count,
                            alarms,
                            getString(alarms == 1 ? R.string.alarm : R.string.alarms)
                    )
            );
        }
        if (presences > 0) {
            mOngoingPresences.setText(
                    getString(
                            R.string.ongoing_with_count,
                            presences,
                            getString(presences == 1 ? R.string.presence : R.string.presences)
                    )
            );
        }

        mOngoingAlarms.setVisibility(alarms > 0 ? View.VISIBLE : View.GONE);
        mOngoingPresences.setVisibility(presences > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showIncomingAlarms(List<Alarm> alarms) {
        // Two change notifications follow, so the empty-view check runs twice.
        mAdapter.clear();
        mAdapter.setList(alarms);
    }

    @Override
    public void hideOngoingAlarms() {
        mOngoingActionsView.setVisibility(View.GONE);
    }

    @Override
    public void showRequestingAlarm() {
        mContract.progressDialog(R.string.sending_alarm_request);
    }

    @Override
    public void showAssignedToSomeoneElse(String alarmResponsePerson) {
        dismissProgressDialog();
        // An empty responder name is shown as an expired response time; otherwise the message
        // names who took the alarm.
        if (TextUtils.isEmpty(alarmResponsePerson)) {
            info(R.string.response_time_expired);
        } else {
            info(getString(R.string.assigned_to_someone_else, alarmResponsePerson));
        }
    }

    @Override
    public void showRequestedAlarmAssigned() {
        dismissProgressDialog();
    }

    private void checkAdapterIsEmpty() {
        // Rejected alarms render as blank rows, so a list such as [rejected, rejected] also counts
        // as empty.
        if (mAdapter.getItemCount() == 0 || mAdapter.onlyRejectedAlarms()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlarmErrorDialog() {
        dismissProgressDialog();
        new TESDialog(getActivity())
                .setTitle(R.string.warning)
                .setContent(R.string.alarm_message)
                .setCancelButton(R.string.ok)
                .show();
    }

    @Override
    public void dismissProgressDialog() {
        mContract.dismissProgress();
    }

    @Override
    public void showMissingServerConnectionDialog() {
        mContract.showAlertDialog(
            R.string.warning,
            R.string.server_missing_connection
        );
    }

    @Override
    public void showPresenceStarted(String name) {
        info(getString(R.string.presence_scanned, name));
        // Starting a presence vibrates with 600 and finishing with 300, so the two events feel
        // different.
        Vibration.vibrate(getActivity(), 600);
    }

    @Override
    public void showPresenceAlreadyStarted(String pausedPresenceName, String currentPresenceName) {
        error(getString(R.string.presence_already_started, pausedPresenceName, currentPresenceName));
    }

    @Override
    public void showNoExtraPresenceCanStart() {
        error(getString(R.string.cant_start_more_presence));
    }

    @Override
    public void showPresenceFinished(String name) {
        info(getString(R.string.presence_finished_at, name));
        Vibration.vibrate(getActivity(), 300);
        // The tag extra is removed so it is not read again, and any list dialog is closed.
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
        dismissDialog();
    }

    @Override
    public String viewName() {
        return "Alarm List";
    }

    @Override
    public void onNfcTagScanned(String nfcTag) {
        mPresenter.onNfcTagScanned(getActivity(), nfcTag);
    }

    /**
     * Yubico scans are ignored on this screen.
     */
    @Override
    public void onYubicoTagScanned(String yubicoTag) {}

    @Override
    public void showNoAlarmCodeAssociatedWithThisUser() {
        error(R.string.cant_start_presence);
    }

    @Override
    public void showNotMatchingTagError() {
        error(R.string.rfid_no_person_found);
    }

    @Override
    public void showStartAlarmPresenceInfo() {
        warning(R.string.start_presence_in_alarm_view);
        // The tag extra is removed after the warning, as after other scan outcomes.
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
    }

    @Override
    public void showEndPresenceInAlarm() {
        warning(R.string.end_presence_in_alarm);
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }
}
