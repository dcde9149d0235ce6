/*
 * Declares the calls a VisitView drives, and builds on PersonPresenter, so the keychain and
 * person-info callbacks come with it. They cover the visit's Actions and Persons, notes, relay
 * recording, start and stop buttons with their dialog choices, and manual, missed or canceled
 * exceptions. Editing, undo, stopping a scan, NFC tags and external apps are also handled.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.mvp.views.VisitView;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;

public interface VisitPresenter extends PersonPresenter<VisitView> {
    /**
     * Takes the visit id, a started flag, a person to navigate to, and a verify flag.
     */
    void init(String visitId, boolean started, String navigateToPerson, boolean verify);

    void onActionClick(Action item, int position);

    void onPersonClick(Person item);

    void onAddServiceClick();

    void onNotesClick();

    void onRelayClick();

    void onAddNoteClick();

    void onVisitNameClick();

    void onManualException(String inputErrorString);

    void onStartButtonClicked();

    void onStopButtonClicked();

    void onEditVisitClick();

    void onCallCoopClick();

    void onVisitExceptClick();

    void onAddPersonClick();

    void onRelayRecordClick();

    void stopScan();

    void onVisitUndo();

    void onNfcTagScanned(String rfidId);

    void onSelectMissedExceptionClicked();

    void onSelectCanceledExceptionClicked();

    void onExternalAppClick(ExternalAppConfiguration serviceCode);

    void showActionException(Action action);

    void onPrimaryStartOrStopDialogClick();

    void onSecondaryStartOrStopDialogClick();
}
