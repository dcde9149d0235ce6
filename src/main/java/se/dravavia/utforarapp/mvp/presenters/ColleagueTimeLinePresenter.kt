/*
 * Declares the presenter for a colleague's timeline, started by calling init with the colleague
 * id.
 */
package se.dravavia.utforarapp.mvp.presenters

import se.dravavia.utforarapp.mvp.views.ColleagueTimeLineView

interface ColleagueTimeLinePresenter : TimelinePresenter<ColleagueTimeLineView> {
    fun init(colleagueId: String)
}
