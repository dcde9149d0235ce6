/*
 * Declares one presenter call for an LssShiftHistoryView, which shows a given LssWorkShift.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.mvp.views.LssShiftHistoryView;

public interface LssShiftHistoryPresenter extends Presenter<LssShiftHistoryView> {
    void showLssShift(LssWorkShift lssWorkShift);
}
