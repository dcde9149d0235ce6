/*
 * Declares the presenter calls for a ViewPagerView: updating ongoing items, showing the
 * ongoing-actions list, and opening an ongoing LSS shift.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.ViewPagerView;

public interface ViewPagerPresenter extends Presenter<ViewPagerView> {
    void updateOngoing();

    void onDisplayOngoingActionsList();

    void onOngoingLssClick();
}
