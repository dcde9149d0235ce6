/*
 * Drives the RFID tag registration screen for one person. init loads the person and takeView
 * attaches the view. Each scanned tag is compared with the person's stored tags, and the view is
 * told which register buttons to offer. A register click updates the tag locally through
 * DataManager, posts it as primary or secondary through RestDataPoster, and reports it as sent.
 * init and takeView must run before onTagScanned, and a scan must come before any register click,
 * because mPerson, mView and mLastScannedTag are read without null checks.
 */
package se.dravavia.utforarapp.fragments.person;

import android.text.TextUtils;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.mvp.presenters.RFIDRegistrationPresenter;
import se.dravavia.utforarapp.mvp.views.RFIDRegistrationView;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.utforarapp.utils.NFCUtil;

public class RFIDRegistrationPresenterImpl implements RFIDRegistrationPresenter {

    private final DataManager mDataManager;

    private final RestDataPoster mRestDataPoster;

    private Person mPerson;

    private RFIDRegistrationView mView;

    /**
     * Tag from the most recent scan, read by both register clicks; each new scan overwrites it.
     */
    private String mLastScannedTag;

    @Inject
    public RFIDRegistrationPresenterImpl(DataManager dataManager,
                                         RestDataPoster restDataPoster) {
        this.mDataManager = dataManager;
        this.mRestDataPoster = restDataPoster;
    }

    @Override
    public void onTagScanned(String tag) {
        mLastScannedTag = tag;
        // When NFCUtil reports that the tag matches this person, the view says so and no register
        // button is left visible.
        if(NFCUtil.isMatchingTag(mPerson, tag)) {
            mView.showTagAlreadyRegisteredToThisPerson(tag);
            mView.hideRegisterButtons();
            return;
        }

        // The view receives the new tag, both of the person's current tags, and whether
        // DataManager finds the tag on someone else.
        mView.showTagScanned(tag, mPerson.getRFID(), mPerson.getRFIDSecond(),
                mDataManager.isRFIDToSomeOneElse(mPerson.getID(), tag));
        mView.showRegisterButton();

        // The secondary option appears only when a primary RFID is already set; TextUtils.isEmpty
        // treats both null and "" as unset, so then only the main button shows.
        if(!TextUtils.isEmpty(mPerson.getRFID())) {
            mView.showRegisterSecondaryButton();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void init(String personId) {
        mPerson = mDataManager.getPerson(personId);
    }

    @Override
    public void onRegisterButtonClick() {
        // The tag is removed through DataManager before it is set as this person's primary tag,
        // and the server post follows the local change.
        mDataManager.removeRFIDTag(mPerson.getID(), mLastScannedTag);

        mDataManager.setRFIDTag(mPerson, mLastScannedTag);
        mRestDataPoster.postRFIDRegistration(mPerson.getID(), mLastScannedTag, RegisterRfidSentData.RfidTagType.PRIMARY);
        mView.showRFIDRegistrationSent();
    }

    @Override
    public void onRegisterSecondaryButtonClick() {
        // Same steps as the primary path; only the DataManager setter and the SECONDARY tag type
        // differ.
        mDataManager.removeRFIDTag(mPerson.getID(), mLastScannedTag);

        mDataManager.setSecondaryRFIDTag(mPerson, mLastScannedTag);
        mRestDataPoster.postRFIDRegistration(mPerson.getID(), mLastScannedTag, RegisterRfidSentData.RfidTagType.SECONDARY);
        mView.showRFIDRegistrationSent();
    }

    @Override
    public void takeView(RFIDRegistrationView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Scan and click callbacks use mView directly, so they must not arrive after this.
        mView = null;
    }

}
