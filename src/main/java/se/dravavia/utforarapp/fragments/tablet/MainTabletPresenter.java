/*
 * Presenter contract for the tablet screen, adding nothing to Presenter.
 */
package se.dravavia.utforarapp.fragments.tablet;

import se.dravavia.utforarapp.mvp.presenters.Presenter;

public interface MainTabletPresenter extends Presenter<MainTabletView> {

}
