/*
 * Shows a list of ongoing alarms and, if asked, presences, and passes user actions on to the
 * presenter. newInstance stores the include-presence flag in the arguments, initPresenter reads it
 * back and hands it to the presenter, and onResume uses it to register for NFC so scanned tags
 * reach the presenter. bindView creates the adapter that showItems later fills. Item clicks go to
 * the presenter, external app clicks build and launch an intent from the configuration and
 * session, and refreshActionList redraws and leaves the screen once the list is empty.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import android.app.Fragment;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmPresenceOngoingAdapter;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.utils.externalapp.ExternalApplication;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class OngoingActionListFragment extends
        SessionFragment<OngoingActionsListPresenter, OngoingActionListView>
        implements OngoingActionListView, AlarmPresenceOngoingAdapter.OnItemClickListener, NFCListener {

    /**
     * Key of the boolean argument written by newInstance and read by initPresenter.
     */
    private static final String ARG_INCLUDE_PRESENCE = "include_presence";
    public static final String VIEW_NAME = "Ongoing actions";

    /**
     * Created in bindView; showItems and the click handlers use it, so they rely on the view
     * having been bound.
     */
    private AlarmPresenceOngoingAdapter mAdapter;
    /**
     * Decides in onResume whether this fragment registers as NFC listener.
     */
    private boolean mIncludePresence;

    /**
     * Only fragments made here carry the flag; one made with the plain constructor has no
     * arguments and ends up with false.
     */
    public static Fragment newInstance(boolean includePresence) {
        OngoingActionListFragment ongoingFragment = new OngoingActionListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_INCLUDE_PRESENCE, includePresence);
        ongoingFragment.setArguments(args);
        return ongoingFragment;
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.ongoing_actions_list;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ongoing_actions_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter gets its click listener only in showItems, so items cannot be clicked before
        // the first showItems.
        recyclerView.setAdapter(mAdapter =
                new AlarmPresenceOngoingAdapter());
    }

    @Override
    protected void initPresenter() {
        Bundle arguments = getArguments();
        // Missing arguments or a missing key both leave the flag false.
        mIncludePresence = false;
        if(arguments != null) {
            mIncludePresence = arguments.getBoolean(ARG_INCLUDE_PRESENCE, false);
        }
        mPresenter.setIncludePresence(mIncludePresence);
    }

    @Override
    public String viewName() {
        return VIEW_NAME;
    }

    @Override
    public void showItems(List<Object> ongoingList, List<ExternalAppConfiguration> externalAppConfigurations) {
        // A null list leaves the current items and listener as they are; a non-null list replaces
        // them after clear.
        if(ongoingList != null) {
            mAdapter.clear();
            mAdapter.setListObject(ongoingList);
            mAdapter.addExternalAppConfig(externalAppConfigurations);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void showNoExtraPresenceCanStart() {
        error(getString(R.string.cant_start_more_presence));
    }

    @Override
    public void showPresenceFinished(String alarmCode) {
        info(getString(R.string.presence_finished_at, alarmCode));
        // Vibrates with 300L, shorter than the 600L used in showPresenceStarted.
        Vibration.vibrate(getActivity(), 300L);

        // Remove any previous tag data
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
    }

    @Override
    public void showStartAlarmPresenceInfo() {
        warning(R.string.start_presence_in_alarm_view);
        // Remove any previous tag data
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
    }

    @Override
    public void showEndPresenceInAlarm() {
        warning(R.string.end_presence_in_alarm);
        // Remove any previous tag data
        getActivity().getIntent().removeExtra(NfcAdapter.EXTRA_TAG);
    }

    @Override
    public void showNoAlarmCodeAssociatedWithThisUser() {
        error(R.string.cant_start_presence);
    }

    @Override
    public void showPresenceAlreadyStarted(String alarmCode, String date) {
        error(getString(R.string.presence_already_started, alarmCode, date));
    }

    @Override
    public void showPresenceStarted(String alarmCode) {
        info(getString(R.string.presence_scanned, alarmCode));
        Vibration.vibrate(getActivity(), 600L);
    }

    @Override
    public void refreshActionList() {
        // Redraws whatever the adapter now holds, then pops the fragment if nothing remains.
        mAdapter.notifyDataSetChanged();
        leaveFragmentIfNeeded();
    }

    @Override
    public void onPresenceClicked(Presence presence) {
        mAdapter.notifyDataSetChanged();
        // A tap finishes the presence with VerificationMethod.None, while scanned tags take the
        // onNfcTagScanned path instead.
        mPresenter.finishPresence(presence, VerificationMethod.None);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlarmClicked(Alarm alarm) {
        mAdapter.notifyDataSetChanged();
        mPresenter.onOngoingAlarmItemClick(alarm);
        mAdapter.notifyDataSetChanged();
    }

    private void leaveFragmentIfNeeded() {
        // With zero items the fragment is popped off the back stack; a null adapter, before
        // bindView, leaves it in place.
        if(mAdapter != null && mAdapter.getItemCount() == 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onExternalAppClicked(String personID, ExternalAppConfiguration configuration) {
        ExternalApplication externalApplication = new ExternalApplication(configuration);
        // An empty Optional means the configuration gives no launchable intent, and the error
        // below is shown.
        Optional<Intent> applicationIntent = externalApplication.getApplicationIntent();

        if (applicationIntent.isPresent()) {
            Intent intent = applicationIntent.get();
            // Session identifier, national id and person id are added to the intent; if that step
            // returns empty, nothing is launched and no error is shown.
            externalApplication.addExtraDataToIntent(intent, mSession.getIdentifier(),
                    mSession.getNatianalId(), personID).ifPresent(
                            (intentWithData) -> externalApplication.
                                    launchExternalApp(getContext(), intentWithData, configuration.name));
        }
        else {
            error(R.string.external_app_config_error);
        }
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        mPresenter.onNfcTagScanned(getActivity(), tagId);
    }

    @Override
    public void onYubicoTagScanned(String yubicoCode) {
        // Not used in here
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that includes presences registers for NFC and reports loading finished
        // to the contract; otherwise it does neither.
        if(mIncludePresence) {
            mContract.setNFCListener(this);
            mContract.onFinishLoadingFragment();
        }
    }

    @Override
    public void moreChoicesDialog(List<ExternalAppConfiguration> externalAppConfigurations,
                                  String personID) {

        TESDialog dialog = new TESDialog(getActivity());

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, getExternalAppNames(externalAppConfigurations));

        dialog.setTitle(R.string.more_choices_dialog_title)
                .setList(adapter, (parent, view, position, id) -> {
                    // position indexes the same list the names were built from, so the chosen row
                    // maps to its configuration.
                    onExternalAppClicked(personID, externalAppConfigurations.get(position));
                    dialog.dismiss();
                })
                .showCancelButton()
                .show();
    }

    /**
     * Keeps the list order, which the dialog's click handler relies on to map a row back to its
     * configuration.
     */
    private ArrayList<String> getExternalAppNames(List<ExternalAppConfiguration> externalAppConfigs) {
        ArrayList<String> names = new ArrayList<>();
        for (ExternalAppConfiguration config : externalAppConfigs) {
            names.add(config.name);
        }
        return names;
    }

}
