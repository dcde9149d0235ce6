/*
 * Declares the presenter calls for a ColleaguesListView: a refresh call, plus click, call and chat
 * calls that each name the colleague by a string id.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.ColleaguesListView;

public interface ColleaguesListPresenter extends Presenter<ColleaguesListView> {

    void onColleagueClicked(String id);

    void onUpdateColleagues();

    void onCallColleague(String id);

    void startChatWith(String id);
}
