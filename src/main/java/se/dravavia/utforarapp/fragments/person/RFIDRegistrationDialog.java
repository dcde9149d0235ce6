/*
 * Dialog that registers an NFC tag for one person. newInstance stores the person ID. onViewCreated
 * registers this dialog as the NFC listener and starts the presenter with that ID, and
 * onDestroyView removes the listener again. Scanned serial numbers go to the presenter, which
 * answers through the show and hide methods that rewrite the dialog's text and buttons, and the
 * register buttons call back into the presenter. Tags from the second scan callback only raise a
 * not-supported warning.
 */
package se.dravavia.utforarapp.fragments.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.NFCListener;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.RFIDRegistrationPresenter;
import se.dravavia.utforarapp.mvp.views.RFIDRegistrationView;

public class RFIDRegistrationDialog extends SessionFragment<RFIDRegistrationPresenter, RFIDRegistrationView> implements NFCListener, RFIDRegistrationView {

    private static final String PERSON_ID = "person_id";

    @Override
    public String viewName() {
        return "RFID Registration";
    }

    @Override
    protected void setupDialog(Bundle savedInstanceState) {
        // The dialog has no inflated layout: layoutToInflate returns 0 and bindView does nothing.
        // It is built here from a title, content text and a cancel button, then onViewCreated is
        // called directly with a null view so the listener and presenter get started.
        dialog().setTitle(R.string.register_rfid);
        dialog().setContent(R.string.put_phn_against_tag).showCancelButton();
        dialog().useVerticalLayout();
        onViewCreated(null, savedInstanceState);
    }

    @Override
    public void onNfcTagScanned(String serialNbr) {
        mPresenter.onTagScanned(serialNbr);
    }

    @Override
    public void onYubicoTagScanned(String serialNbr) {
        warning(R.string.yubico_not_supported);
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return 0;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeNFCListener in onDestroyView.
        mContract.setNFCListener(this);
        mPresenter.init(getArguments().getString(PERSON_ID));
    }

    public static RFIDRegistrationDialog newInstance(String personId) {
        RFIDRegistrationDialog dialog = new RFIDRegistrationDialog();

        Bundle args = new Bundle();
        args.putString(PERSON_ID, personId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void showTagAlreadyRegisteredToThisPerson(String tagId) {
        // The tag_scanned line is followed by a blank line and the already-registered note, and
        // together they replace the whole dialog content.
        String content = String.format(getString(R.string.tag_scanned), tagId);
        content += "\n\n" + getString(R.string.tag_already_registered_here);
        dialog().setContent(content);
    }

    @Override
    public void showRegisterButton() {
        dialog().setPrimaryButton(R.string.register_tag, v -> mPresenter.onRegisterButtonClick());
    }

    @Override
    public void showRFIDRegistrationSent() {
        success(R.string.rfid_registration_sent);
    }

    @Override
    public void hideRegisterButtons() {
        // Hides both buttons together, covering whatever showRegisterButton and
        // showRegisterSecondaryButton added.
        dialog().hidePrimaryButton();
        dialog().hideSecondaryButton();
    }

    @Override
    public void showTagScanned(String tagSerialNbr, String primaryRfid, String secondaryRfid, String tagUsedByPerson) {
        StringBuilder content = new StringBuilder();

        // The content is built in this order: a warning if tagUsedByPerson is non-empty, then the
        // scanned serial, then the registered-tags block only when primaryRfid is non-empty.
        // Inside that block an empty secondaryRfid shows the no-tag text. For example, serial
        // "A1", primary "B2" and secondary "" give the scanned line, the heading, primary B2, and
        // secondary with the no-tag text.
        if (!TextUtils.isEmpty(tagUsedByPerson)) {
            content.append(getString(R.string.tag_registered_on_another_person, tagUsedByPerson));
            content.append("\n\n");
        }

        content.append(getString(R.string.tag_scanned, tagSerialNbr));
        content.append("\n\n");

        if (!TextUtils.isEmpty(primaryRfid)) {
            content.append(getString(R.string.rfids_registered));
            content.append("\n");
            content.append(getString(R.string.primary_rfid, TextUtils.isEmpty(primaryRfid) ? getString(R.string.no_tag_registered) : primaryRfid));
            content.append("\n\n");
            content.append(getString(R.string.secondary_rfid, TextUtils.isEmpty(secondaryRfid) ? getString(R.string.no_tag_registered) : secondaryRfid));
        }

        dialog().setContent(content.toString());
    }

    @Override
    public void showRegisterSecondaryButton() {
        dialog().setSecondaryButton(R.string.register_rfid_secondary, v -> mPresenter.onRegisterSecondaryButtonClick());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContract.removeNFCListener(this);
    }
}
