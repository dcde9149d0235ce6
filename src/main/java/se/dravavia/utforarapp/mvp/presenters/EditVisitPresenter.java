/*
 * Declares the calls an EditVisitView drives for one visit, and builds on PersonPresenter, so the
 * keychain and person-info callbacks come with it. They cover services and Actions, the visit
 * name, its start and end Dates, missed or canceled exceptions, save, approve and rollback.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.mvp.views.EditVisitView;

public interface EditVisitPresenter extends PersonPresenter<EditVisitView> {
    void init(String visit);

    void onAddServiceClick();

    void onActionClick(Action a, int pos);

    void onVisitNameClick();

    void onEditTimeClick();

    void onSaveVisitTime(Date start, Date end);

    void showActionException(Action a);

    void onSavePressed();

    void onSelectMissedExceptionClicked();

    void onSelectCanceledExceptionClicked();

    /**
     * The flag decides whether the rollback also undoes the visit's actions.
     */
    void rollbackVisit(boolean shouldUndoActions);

    void onApprovePressed();
}
