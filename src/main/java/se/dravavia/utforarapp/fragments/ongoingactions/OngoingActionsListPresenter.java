/*
 * Declares the actions the ongoing-actions fragment forwards: alarm item clicks, finishing a
 * presence with a verification method, scanned NFC tags, and whether presences belong in the list.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import android.content.Context;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.mvp.presenters.Presenter;

public interface OngoingActionsListPresenter extends Presenter<OngoingActionListView> {

    void onOngoingAlarmItemClick(Alarm alarm);

    void finishPresence(Presence presence, VerificationMethod verificationMethod);

    /**
     * The fragment passes the scanned tag id as alarmCode.
     */
    void onNfcTagScanned(Context context, String alarmCode);

    void setIncludePresence(boolean presence);
}
