/*
 * Declares the calls an AlarmView drives, including accept, forward, send back, acknowledge,
 * actions, reasons, presence, assistance, external apps and NFC scans. Because it extends
 * PersonWithCameraPresenter, it also gets the keychain, person-info and camera callbacks. init
 * takes a person id string, and doForward and doCallback are direct operations rather than click
 * handlers.
 */
package se.dravavia.utforarapp.mvp.presenters;

import android.content.Context;

import java.util.List;

import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.mvp.views.AlarmView;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;

public interface AlarmPresenter extends PersonWithCameraPresenter<AlarmView> {

    void init(String personId);

    void refreshAlarmPositions();

    void onAcceptClick();

    void onForwardClick();

    /**
     * Takes the forward target as a ColleagueInfo object rather than as an id string.
     */
    void doForward(ColleagueInfo colleagueInfo);

    void onActionClick();

    void onReasonClick();

    void onActionsSelected(List<Service> services);

    void onSendBackClick();

    void onAcknowledgeClick();

    void onExternalAppClicked(Context context, ExternalAppConfiguration serviceCode);

    void onPresenceClick();

    void onMoreInformationClick();

    void onCancelServiceListClick();

    void onAssistanceClick();

    void doCallback();

    void onNfcTagScanned(String rfidId);
}
