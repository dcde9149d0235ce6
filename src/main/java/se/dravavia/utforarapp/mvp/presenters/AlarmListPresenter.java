/*
 * Declares the callbacks an AlarmListView drives: clicks, swipes and rejections on Alarm items,
 * showing ongoing actions, finishing a Presence with a VerificationMethod, and scanned NFC tag
 * strings.
 */
package se.dravavia.utforarapp.mvp.presenters;

import android.content.Context;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.mvp.views.AlarmListView;

public interface AlarmListPresenter extends Presenter<AlarmListView> {

    void onIncomingAlarmItemClick(Alarm item, Context context);

    /**
     * One method covers both swipe outcomes, with the accept flag telling them apart.
     */
    void onAlarmSwiped(Alarm alarm, boolean accept);

    void onAlarmRejected(Alarm alarm, Context context);

    void displayOngoinActionslist();

    void finishPresence(Presence presence, VerificationMethod method);

    void onNfcTagScanned(Context context, String tag);
}
