/*
 * Presenter for the person details screen. init loads the person by ID from DataManager and pushes
 * the SSN, address, relatives, alarm code, key info, camera link and permitted actions to the
 * view. Each click handler turns a view event into a Navigator call built from that stored person.
 * mPerson, kept by the base class, is the shared state, so every handler assumes init has already
 * run. The lock-settings path also passes airplane-mode and location-setting checks before it
 * navigates.
 */
package se.dravavia.utforarapp.fragments.person;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Relative;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.fragments.base.PersonWithCameraPresenterImpl;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.PersonInfoPresenter;
import se.dravavia.utforarapp.mvp.views.PersonInfoView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.views.models.KeyInfo;
import se.dravavia.utforarapp.views.models.RelativeListItem;

public class PersonInfoPresenterImpl extends PersonWithCameraPresenterImpl<PersonInfoView> implements PersonInfoPresenter {
    private CheckPermission mCheckPermission;
    private CheckDeviceSettings mCheckDeviceSettings;
    private ApplicationSettings mApplicationSettings;

    @Inject
    public PersonInfoPresenterImpl(DataManager dataManager, Navigator navigator, CheckPermission checkPermission, RestDataDownloader restDataDownloader, CheckDeviceSettings checkDeviceSettings, ApplicationSettings applicationSettings) {
        super(navigator, dataManager, restDataDownloader, checkPermission);

        mCheckPermission = checkPermission;
        mCheckDeviceSettings = checkDeviceSettings;
        mApplicationSettings = applicationSettings;
    }

    @Override
    public void subscribe() {}

    @Override
    public void init(String personId) {
        // personInit runs before the show steps, so the base-class setup for this person is done
        // before the screen fills its own fields.
        mPerson = mDataManager.getPerson(personId);

        personInit(mPerson);

        showCameraIfNeeded();

        showSSN();

        showAddress();

        showRelatives();

        showAlarmCode();

        showKeyInfo();

        showActions();
    }

    private void showCameraIfNeeded() {
        // The camera link needs both the CameraViewer role, checked without a person, and a person
        // that has a camera; if either is missing the link stays hidden.
        if (mCheckPermission.checkPermission(Role.CameraViewer) && mPerson.isHasCamera()) {
            mView.showCamera();
        }
    }

    private void showActions() {
        // The two checks are separate and tied to this person, so the view may get both actions,
        // one of them, or none.
        if (mCheckPermission.checkPermission(Role.RegisterRfid, mPerson)) {
            mView.showRFIDRegister();
        }
        if (mCheckPermission.checkPermission(Role.LockInstall, mPerson)) {
            mView.showLockSettings();
        }
    }

    private void showKeyInfo() {
        KeyInfo keyInfo = new KeyInfo(mPerson);
        mView.showKeyInfo(keyInfo);
    }

    private void showSSN() {
        mView.showSSN(mPerson.getSSN());
    }

    @Override
    public void onCallClick(RelativeListItem relative) {
        mNavigator.showCallInfo(relative.getNumbers(), relative.name);
    }

    @Override
    public void onCallPersonClick() {
        List<String> mNumbers = new ArrayList<>();
        // Both numbers are collected, then removeAll drops every null and empty entry; for example
        // phone "" and mobile "123" leave just "123", and two missing numbers pass an empty list.
        mNumbers.add(mPerson.getPhoneNo());
        mNumbers.add(mPerson.getMobilePhone());
        mNumbers.removeAll(Arrays.asList(null, ""));
        mNavigator.showCallInfo(mNumbers, mPerson.getName());
    }

    @Override
    public void onImportantInfoClick() {
        mNavigator.showHealthInformationDialog(mPerson.getHealthInformation());
    }

    @Override
    public void onRoadDescriptionClick() {
        mNavigator.showAlert(R.string.road_description, mPerson.getRouteDescription(), R.string.no_route_desc);
    }

    @Override
    public void onLockSettingsClick() {
        // Airplane mode is checked first and only produces a warning. Otherwise the location
        // setting is queried, and navigation happens only in the callback when it reports enabled,
        // so a disabled setting leads nowhere from here.
        if (mCheckDeviceSettings.isOnAirPlaneMode()) {
            mCheckDeviceSettings.showAirplaneModeWarning();
        } else {
            mCheckDeviceSettings.requestDeviceSettingStatus(DeviceSetting.LOCATION, enabled -> {
                if (enabled) {
                    mNavigator.navigateToLockSettingsList(mPerson.getID());
                }
            });
        }
    }

    @Override
    public void onRFIDActionClick() {
        mNavigator.showRFIDDialog(mPerson.getID());
    }

    @Override
    public void onMapClick() {
        mNavigator.showMap(mPerson.getAddress(), mPerson.getZipCode(), mPerson.getCity());
    }

    @Override
    public void onPatientScheduleClick() {
        mNavigator.showPatientSchedule(mPerson.getID());
    }

    @Override
    public boolean isPncMode() {
        return mApplicationSettings.isPncMode();
    }

    private void showAlarmCode() {
        // For a null or empty code the view's showAlarmCode is never called.
        if (!TextUtils.isEmpty(mPerson.getAlarmCode())) {
            mView.showAlarmCode(mPerson.getAlarmCode());
        }
    }


    private void showRelatives() {
        List<RelativeListItem> items = new ArrayList<>();
        // Wraps each Relative in a RelativeListItem in list order and sends the whole list to the
        // view in one call.
        for (Relative relative : mPerson.getRelatives()) {
            items.add(new RelativeListItem(relative));
        }
        mView.showRelatives(items);
    }

    private void showAddress() {
        // Zip and city are joined with one space, so zip "123 45" and city "Ort" give "123 45
        // Ort"; the street address is passed separately.
        String zipCity = String.format("%s %s", mPerson.getZipCode(), mPerson.getCity());
        mView.showAddress(mPerson.getAddress(), zipCity);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
