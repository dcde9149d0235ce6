/*
 * Main drawer screen, which hosts the view-pager fragment and turns scanned RFID tags into actions
 * for the person they match. A tag from an NFC intent is converted to hex and looked up in the
 * department. With both presence features the intent is forwarded to AlarmActivity, otherwise the
 * base class handles it. Tags reported through onNfcTagScanned open a visit for the matching
 * person.
 */
package se.dravavia.utforarapp.activities;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.main.ViewPagerFragment;
import se.dravavia.utforarapp.utils.NFCUtil;

public class MainActivity extends DrawerActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultFragment(new ViewPagerFragment());
    }

    @Override
    protected void resolveNFCIntent(Intent intent) {
        Tag myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (myTag != null) {
            // The tag's raw id bytes become a hex string, the form used for the person lookup.
            String id = NFCUtil.bytesToHex(myTag.getId());
            Person p = mDataManager.getPersonByRfidInDepartment(id);
            if (hasAlwaysStartPresenceFeature()) {
                if (p != null) {
                    // The same NFC intent is re-targeted to AlarmActivity, whose onCreate handles
                    // NFC actions itself.
                    intent.setClass(this, AlarmActivity.class);
                    startActivity(intent);
                }else
                    error(R.string.rfid_no_person_found);
            } else {
                super.resolveNFCIntent(intent);
            }
        }
    }

    private boolean hasAlwaysStartPresenceFeature() {
        // Both features must be enabled; either one alone leaves the intent to the base class.
        return mFeature.hasFeature(Dm80Feature.RFIDAlwaysStartsPresence) && mFeature.hasFeature(Dm80Feature.Presence);
    }

    @Override
    public void onNfcTagScanned(String tag) {
        startVisitByTag(tag);
    }

    @Override
    public String toString() {
        return "Main Activity";
    }

    private void startVisitByTag(String tagId){
        Person p = mDataManager.getPersonByRfidInDepartment(tagId);
        if (p != null) {
            // A matched person's visit is opened through the visit navigation; no match shows an
            // error instead.
            mActivityComponent.visitNavigation().showVisitForPerson(p.getID(), true, true, null);
        }else
            error(R.string.rfid_no_person_found);
    }
}
