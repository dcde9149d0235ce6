/*
 * Shows the timeline of one colleague. newInstance stores the colleague id in the fragment
 * arguments with approve mode off. Once the view exists, the id is read back and passed to the
 * presenter's init, which looks up the colleague and starts loading entries.
 */
package se.dravavia.utforarapp.fragments.main.timeline

import android.os.Bundle
import android.view.View

import se.dravavia.utforarapp.di.fragment.FragmentComponent
import se.dravavia.utforarapp.mvp.presenters.ColleagueTimeLinePresenter
import se.dravavia.utforarapp.mvp.views.ColleagueTimeLineView

open class ColleagueTimeLineFragment : TimelineFragment<ColleagueTimeLinePresenter, ColleagueTimeLineView>(), ColleagueTimeLineView {
    companion object {

        /**
         * The returned fragment is typed as the generic base, so callers can treat it like any
         * other timeline fragment.
         */
        fun newInstance(id: String): TimelineFragment<*, *> {
            val fragment = ColleagueTimeLineFragment()
            val arg = Bundle()
            arg.putBoolean("approve_mode", false)
            arg.putString("ARG_COLLEAGUE_ID", id)
            fragment.arguments = arg
            return fragment
        }

    }

    override fun inject(component: FragmentComponent?) {
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the id argument is missing, init is never called and the presenter stays without a
        // colleague.
        arguments.getString("ARG_COLLEAGUE_ID")?.let {
            mPresenter.init(it)
        }
    }

}
