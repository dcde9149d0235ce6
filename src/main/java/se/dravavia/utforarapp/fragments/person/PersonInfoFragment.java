/*
 * Builds a person details screen as a ListView. Its header holds the name, SSN, address, alarm
 * code, key info and action links, its rows are relatives, and an optional footer opens the visit
 * schedule. newInstance stores the person ID, initPresenter passes it to PersonInfoPresenter.init,
 * and the presenter then pushes data back through the PersonInfoView show methods. Every click is
 * forwarded to the presenter, which holds the person and decides navigation.
 */
package se.dravavia.utforarapp.fragments.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PersonWithCameraFragment;
import se.dravavia.utforarapp.mvp.presenters.PersonInfoPresenter;
import se.dravavia.utforarapp.mvp.views.PersonInfoView;
import se.dravavia.utforarapp.views.models.KeyInfo;
import se.dravavia.utforarapp.views.models.RelativeListItem;

public class PersonInfoFragment extends PersonWithCameraFragment<PersonInfoPresenter, PersonInfoView> implements PersonInfoView {

    /**
     * Argument key for the person ID; the stored key text differs from the constant's name, so
     * always read and write it through this constant.
     */
    public static final String PERSON = "PERSON_ID";
    private RelativeListAdapter mRelativeListAdapter;
    private TextView mName;
    private TextView mSSN;
    private TextView mAlarmCode;
    private TextView mAddress;
    private TextView mZip;
    private TextView mCamera;
    private View mHeader;
    private View mMap;
    private View mLockSettings;
    private View mRFIDAction;
    private View mActionBar;

    public PersonInfoFragment() { /*Requires empty public constructor */ }

    /**
     * Puts the person ID into the arguments, where initPresenter reads it back; an instance made
     * with the empty constructor alone carries no ID to load.
     */
    public static PersonInfoFragment newInstance(String personId) {
        PersonInfoFragment fragment = new PersonInfoFragment();

        Bundle args = new Bundle();
        args.putString(PERSON, personId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // The header is inflated without a parent because it is attached to the list through
        // addHeaderView rather than placed in the fragment layout.
        mHeader = View.inflate(getActivity(), R.layout.fragment_person_info_header, null);
        mName = mHeader.findViewById(R.id.name);
        mSSN = mHeader.findViewById(R.id.social_security_nbr);
        mAlarmCode = mHeader.findViewById(R.id.alarm_code);
        mAddress = mHeader.findViewById(R.id.address);
        mZip = mHeader.findViewById(R.id.zip_code);
        mCamera = mHeader.findViewById(R.id.camera);
        mMap = mHeader.findViewById(R.id.maps);
        mMap.setOnClickListener(v -> mPresenter.onMapClick());

        ListView relativeList = rootView.findViewById(R.id.list);
        // The header and the footer are both added before setAdapter is called.
        relativeList.addHeaderView(mHeader);

        // Reads the presenter during binding, so mPresenter must already be injected by this
        // point; in PNC mode no schedule footer is added.
        if(!mPresenter.isPncMode()) {
            Button button = (Button) View.inflate(getActivity(), R.layout.green_button, null);
            button.setText(R.string.visit_schedule);
            relativeList.addFooterView(button);
            button.setOnClickListener(v -> mPresenter.onPatientScheduleClick());
        }

        mCamera.setOnClickListener(v -> mPresenter.onCameraClick());

        // The adapter gets onCallClick as its callback, so a call tap on a relative goes straight
        // to the presenter as a RelativeListItem.
        relativeList.setAdapter(mRelativeListAdapter = new RelativeListAdapter(getActivity(), mPresenter::onCallClick));

        mHeader.findViewById(R.id.call_layout).setOnClickListener(view -> mPresenter.onCallPersonClick());
        mHeader.findViewById(R.id.important_info).setOnClickListener(view -> mPresenter.onImportantInfoClick());
        mHeader.findViewById(R.id.directions).setOnClickListener(view -> mPresenter.onRoadDescriptionClick());

        mActionBar = rootView.findViewById(R.id.bottom_actionbar);
        mLockSettings = rootView.findViewById(R.id.lock_settings);
        mRFIDAction = rootView.findViewById(R.id.register_nfc_tag);
    }

    @Override
    protected void initPresenter() {
        mPresenter.init(getArguments().getString(PERSON));
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void showRelatives(List<RelativeListItem> relativeListItems) {
        mRelativeListAdapter.addAll(relativeListItems);
    }

    @Override
    public void showAddress(String address, String zip) {
        // A null or empty address shows the no_address text instead; for example "" gives
        // no_address, while "Storgatan 1" is shown as is.
        mAddress.setText(TextUtils.isEmpty(address) ? getString(R.string.no_address) : address);
        mZip.setText(zip);
    }

    @Override
    public void showAlarmCode(String alarmCode) {
        // Visibility is set only here, and the presenter calls this only for a non-empty code,
        // which fills the alarm_code format string.
        mAlarmCode.setVisibility(View.VISIBLE);
        mAlarmCode.setText(getString(R.string.alarm_code, alarmCode));
    }

    @Override
    public void showSSN(String ssn) {
        mSSN.setText(ssn);
    }

    @Override
    public void showKeyInfo(KeyInfo keyInfo) {
        // When KeyInfo.showKeyInfo returns false, the lock info block is hidden and the address
        // box switches to the rounded white background.
        if (!keyInfo.showKeyInfo(getActivity(), mHeader)) {
            mHeader.findViewById(R.id.lock_info).setVisibility(View.GONE);
            mHeader.findViewById(R.id.address_box).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_white_bg));
        }
    }

    @Override
    public String viewName() {
        return "Person Info";
    }

    @Override
    public void showRFIDRegister() {
        // This method and showLockSettings both reveal the shared bottom bar, so either action
        // alone makes it visible.
        mActionBar.setVisibility(View.VISIBLE);
        mRFIDAction.setVisibility(View.VISIBLE);
        mRFIDAction.setOnClickListener(v -> mPresenter.onRFIDActionClick());
    }

    @Override
    public void showLockSettings() {
        mActionBar.setVisibility(View.VISIBLE);
        mLockSettings.setVisibility(View.VISIBLE);
        // The tap goes through PermissionDelegate for fine location, with
        // locks_need_location_permission as the explanation, and reaches the presenter only
        // through the callback it is given.
        mLockSettings.setOnClickListener(view ->
                PermissionDelegate.doWithPermission(getActivity(),
                        R.string.locks_need_location_permission,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        () -> mPresenter.onLockSettingsClick()));
    }

    @Override
    protected void showPersonName(String name) {
        mName.setText(name);
    }

    @Override
    public void showCamera() {
        mCamera.setVisibility(View.VISIBLE);
    }
}
