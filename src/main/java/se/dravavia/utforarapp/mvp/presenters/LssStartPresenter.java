/*
 * Declares the presenter calls an LssStartView drives: refresh, raw NFC tag ids, Person clicks,
 * and checking, opening or removing shifts.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.mvp.views.LssStartView;

public interface LssStartPresenter extends Presenter<LssStartView> {
    void onRefreshRequested();

    void onNfcTagScanned(String rawId);

    void checkOngoingShift();

    void onPersonClick(Person person);

    void removeUnstartedShift();

    void onOngoingShiftClicked();
}
