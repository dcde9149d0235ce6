/*
 * Shows a cancellable dialog that asks the user to hold the phone to a tag, then replaces its text
 * with the ID of each scanned NFC or Yubico tag. The fragment registers itself as the contract's
 * NFC listener on resume and removes itself on detach, so scans reach it only between those two
 * points.
 */
package se.dravavia.utforarapp.fragments.settings;

import android.os.Bundle;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.fragments.base.BaseContract;
import se.dravavia.utforarapp.fragments.base.BaseFragment;
import se.dravavia.utforarapp.fragments.base.NFCListener;

/**
 * Shows a Dialog and listens to NFC chips that is placed on the device.
 */
public class TagReaderDialog extends BaseFragment<BaseContract> implements NFCListener {

    @Override
    public void onDetach() {
        // Unregisters here so later scans stop writing into a dialog that is going away.
        mContract.removeNFCListener(this);
        super.onDetach();
    }

    @Override
    public String viewName() {
        return "Tag Reader";
    }

    @Override
    public void onResume() {
        super.onResume();
        mContract.setNFCListener(this);
    }

    @Override
    protected void setupDialog(Bundle savedInstanceState) {
        dialog().setTitle(R.string.scan_tag);
        dialog().setContent(R.string.put_phn_against_tag).showCancelButton();
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        dialog().setContent(String.format(getString(R.string.tag_scanned), tagId));
    }

    @Override
    public void onYubicoTagScanned(String yubico) {
        dialog().setContent(String.format(getString(R.string.yubico_scanned), yubico));
    }

}
