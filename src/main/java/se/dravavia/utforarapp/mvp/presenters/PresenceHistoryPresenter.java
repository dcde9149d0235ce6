/*
 * Binds the base Presenter lifecycle to a PresenceHistoryView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.PresenceHistoryView;

public interface PresenceHistoryPresenter extends Presenter<PresenceHistoryView> {
}
