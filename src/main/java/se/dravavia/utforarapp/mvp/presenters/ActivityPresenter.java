/*
 * Declares the presenter calls an ActivityView uses: init with an activity string, plus start and
 * stop calls that each take a Date.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.Date;

import se.dravavia.utforarapp.mvp.views.ActivityView;

public interface ActivityPresenter extends Presenter<ActivityView> {
    void init(String activity);

    void startActivity(Date time);

    void stopActivity(Date time);

    void onChooseActivityClick();
}
