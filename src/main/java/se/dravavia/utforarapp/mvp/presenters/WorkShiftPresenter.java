/*
 * Declares the presenter calls for a WorkShiftView, adding start and stop click callbacks.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.WorkShiftView;

public interface WorkShiftPresenter extends Presenter<WorkShiftView> {
    void onStartClick();
    void onStopClick();
}
